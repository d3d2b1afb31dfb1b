/*
 * Assembles Questions trees for a book from its local question-property, question and answer
 * services. Each public getter finds question ids through the property service and loads each
 * question. It attaches all the question's answers, the first becoming the main answer, and stamps
 * catalog and book details. It then calls setSons, which fills in child questions and their
 * answers recursively. The constructor calls SubjectDBUtil.dropBookId before fetching the three
 * services for bookId.
 */
package com.xh.module_bookshelf.book.model.impl;

import com.google.gson.Gson;
import com.xh.library.data.SubjectDBUtil;
import com.xh.library.data.bean.question.Questions;
import com.xh.library.data.daoservices.question.AnswerService;
import com.xh.library.data.daoservices.question.QuestionPropertyService;
import com.xh.library.data.daoservices.question.QuestionService;
import com.xh.library.data.entity.question.Answer;
import com.xh.library.data.entity.question.AnswerDetail;
import com.xh.library.data.entity.question.Question;
import com.xh.library.data.entity.question.QuestionProperty;
import com.xh.module_base.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 提问model
 *
 */
public class QuestionModel {
    private QuestionService qservice;
    private AnswerService aservice;
    private QuestionPropertyService qpservice;
    private String bookId;
    private String bookName;

    public QuestionModel(String bookId, String bookTitle) {
        this.bookId = bookId;
        this.bookName = bookTitle;

        SubjectDBUtil.dropBookId();
        // The services are created once here and every getter reads through them, so an instance
        // serves only this bookId.
        qpservice = SubjectDBUtil.getQuestionPropertyService(bookId);
        qservice = SubjectDBUtil.getQuestionService(bookId);
        aservice = SubjectDBUtil.getAnswerService(bookId);
    }

    /**
     * 根据catalogID获取提问列表
     *
     */
    public List<Questions> getQuestions(String catalogId, String catalogName) {
        List<Questions> questions = new ArrayList<>();
        List<QuestionProperty> qplist = qpservice.getPropertys(catalogId);
        // A catalog with no properties gives an empty list, not null.
        if (qplist == null || qplist.size() == 0) {
            return questions;
        }

        for (QuestionProperty qp : qplist) {
            Questions q = qservice.getQuestions(qp.getQuestionId());
            List<Answer> answers = aservice.getAnswers(qp.getQuestionId());
            // Only the first answer becomes the main answer; the full list, even an empty one, is
            // still attached.
            if (answers.size() > 0) {
                q.setAnswer(answers.get(0));
            }
            q.setAnswerList(answers);
            q.setCatalogId(catalogId);
            q.setName(catalogName);
            q.setBookId(bookId);
            q.setBookName(bookName);
            questions.add(q);

            // setSons runs after the question is added and fills its children in place, so the
            // returned list holds the completed tree.
            setSons(q);
        }

        return questions;
    }

    public List<Questions> getQuestions() {
        List<Questions> questions = new ArrayList<>();
        // Uses the single property from getProperty instead of a catalog lookup, so the result
        // holds at most one question and has no catalog id or name set.
        QuestionProperty qp = qpservice.getProperty();
        if (qp == null) {
            return questions;
        }
        Questions q = qservice.getQuestions(qp.getQuestionId());
        List<Answer> answers = aservice.getAnswers(qp.getQuestionId());
        if (answers.size() > 0) {
            q.setAnswer(answers.get(0));
        }
        q.setAnswerList(answers);
        q.setBookId(bookId);
        q.setBookName(bookName);
        questions.add(q);

        setSons(q);

        return questions;
    }

    /**
     * 获取提问列表
     *
     */
    public List<Questions> getQuestions(String catalogId, String catalogName, String questionId) {
        List<Questions> questions = new ArrayList<>();

        List<QuestionProperty> qplist = qpservice.getPropertys(catalogId);
        if (qplist == null || qplist.size() == 0) {
            return questions;
        }

        for (QuestionProperty qp : qplist) {
            Questions q = qservice.getQuestions(qp.getQuestionId());

            // A question matches when one of its loaded sons has questionId, or, when it has no
            // sons, when its own id equals questionId. For example, a parent whose son has the
            // given id is returned whole, with all its sons.
            boolean isNoSon = Utils.isListEmpty(q.getSons());
            boolean isSon = false;
            if (!isNoSon) {
                for (Questions son : q.getSons()) {
                    if (son.getQuestion().getId().equals(questionId)) {
                        isSon = true;
                    }
                }
            } else {
                if (questionId.equals(q.getQuestion().getId())) {
                    isSon = true;
                }
            }

            // Non-matching questions are skipped before their answers are loaded, so only matches
            // are stamped and returned.
            if (!isSon) {
                continue;
            }

            List<Answer> answers = aservice.getAnswers(qp.getQuestionId());
            if (answers.size() > 0) {
                q.setAnswer(answers.get(0));
            }
            q.setAnswerList(answers);
            q.setCatalogId(catalogId);
            q.setName(catalogName);
            q.setBookId(bookId);
            q.setBookName(bookName);
            questions.add(q);

            setSons(q);
        }

        return questions;
    }

    /**
     * Children already on the question are kept. Only when there are none are they loaded through
     * getSons, with the question id and a fixed 1, and stored on the parent.
     */
    public void setSons(Questions questions) {
        List<Questions> qs = questions.getSons();
        if (qs == null || qs.size() == 0) {
            qs = qservice.getSons(questions.getQuestion().getId(), 1);
            if (qs == null || qs.size() == 0) {
                return;
            } else {
                questions.setSons(qs);
            }
        }

        if (qs.size() == 0) {
            return;
        }

        // Each child gets its answers and the parent's catalog id, then recurses, so depth follows
        // the stored hierarchy; book id and name are not copied to children.
        for (Questions q : qs) {
            List<Answer> answers = aservice.getAnswers(q.getQuestion().getId());
            if (answers.size() > 0) {
                q.setAnswer(answers.get(0));
            }
            q.setAnswerList(answers);
            q.setCatalogId(questions.getCatalogId());
            setSons(q);
        }

    }

    @Deprecated
    public Question getQuestion(String questionId) {
        if (qservice == null) {
            return null;
        }

        // Returns a single Question rather than a tree; a null qservice gives null before any
        // lookup.
        Question question = qservice.getQuestion(questionId);
        List<Answer> answers = aservice.getAnswers(question.getId());
        if (answers.size() > 0) {
            question.setAnswer(answers.get(0));
        }

        // Replaces the main answer's content with the answerContent field parsed from that content
        // as JSON. Any exception, including one from a missing answer, is caught, and the content
        // is left as stored.
        try {
            Gson gson = new Gson();
            question.getAnswer().setContent(gson.fromJson(question.getAnswer().getContent(), AnswerDetail.class)
                    .getAnswerContent());
        } catch (Exception e) {
        }

        return question;
    }
}
