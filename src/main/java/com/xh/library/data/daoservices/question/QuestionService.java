/*
 * Loads questions and their nested sub-questions from the question table and decrypts stem text
 * with ExamBookManager.decrypt. getQuestions reads the first row for an id and, when asked, calls
 * getSons, which recurses by ParentQuestionId with one query per node and a menu index that grows
 * by one per level. getContent returns only decrypted stem text. getList and getQuestion return
 * raw entities without decrypting them.
 */
package com.xh.library.data.daoservices.question;

import android.util.Log;

import com.xh.library.data.bean.question.Questions;
import com.xh.library.data.entity.question.Question;
import com.xh.library.gen.QuestionDao;
import com.xh.storageclient.ExamBookManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * 问题数据操作
 */
public class QuestionService extends BaseService<Question, String> {
    public QuestionService(AbstractDao mDao) {
        super(mDao);
    }

    /**
     * 根据题目编号获取问题对象
     *
     * @param question_id 题目编号
     * @return 问题对象
     */
    public Questions getQuestions(String question_id) {
        // Includes sub-questions by default.
        return getQuestions(question_id, true);
    }

    /**
     * 根据题目编号获取问题对象
     *
     * @param question_id   题目编号
     * @param containsChild 是否包含子问题
     * @return 问题对象
     */
    public Questions getQuestions(String question_id, boolean containsChild) {
        //根据题目编号查询题目数据
        List<Question> list = null;
        try {
            // Several rows may share an Id. They are sorted by QuestionIndex and only the first is
            // used.
            list = mDao.queryBuilder()
                    .where(QuestionDao.Properties.Id.eq(question_id))
                    .orderAsc(QuestionDao.Properties.QuestionIndex)
                    .build().list();
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }

        Questions questions = null;

        if (list == null || list.size() == 0) {
            // Returns null both when no row is found and when the query threw.
            return null;
        }

        questions = new Questions();
        Question question = list.get(0);
        // The decrypted stem replaces the encrypted one on the entity object itself. It is not
        // written back to the database here.
        question.setStemContent(ExamBookManager.decrypt(question.getStemContent()));
        // The top question has index 0, its children 1 and grandchildren 2, following the
        // menu_index + 1 passed at each level.
        questions.setIndex(0);
        questions.setQuestion(question);

        if (containsChild) {
            //查询当前问题是否有子问题
            questions.setSons(getSons(question.getId(), 1));
        }
        return questions;
    }


    /**
     * 根据父题目编号获取子问题列表信息,并转码
     *
     * @param parent_id  父题目编号
     * @param menu_index 子菜单
     * @return 子问题列表
     */
    public List<Questions> getSons(String parent_id, int menu_index) {
        // Never returns null. A failed query or a question with no children gives an empty list,
        // which also ends the recursion.
        List<Questions> questionss = new ArrayList<>();

        List<Question> list = null;
        try {
            list = mDao.queryBuilder()
                    .where(QuestionDao.Properties.ParentQuestionId.eq(parent_id))
                    .orderAsc(QuestionDao.Properties.QuestionIndex)
                    .build().list();
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }

        if (list == null || list.size() == 0)
            return questionss;

        for (Question question : list) {
            //获取加密的题目
            String content = question.getStemContent();
            //对题目进行解码
            content = ExamBookManager.decrypt(content);
            question.setStemContent(content);

            Questions questions = new Questions();
            questions.setIndex(menu_index);
            questions.setQuestion(question);

            //获取子问题列表
            questions.setSons(getSons(question.getId(), menu_index + 1));
            questionss.add(questions);
        }
        return questionss;
    }


    /**
     * Returns the decrypted stem text, or an empty string when the query fails or the question is
     * missing. An empty result therefore does not mean empty content.
     */
    public String getContent(String id) {
        Question question = null;
        try {
            question = mDao.queryBuilder()
                    .where(QuestionDao.Properties.Id.eq(id))
                    .build()
                    .unique();
        } catch (Exception e) {
            Log.e("Exception", e.toString());
            return "";
        }

        if (question == null) {
            Log.e("Exception", "题目id:" + id + ",本地找不到数据");
            return "";
        }


        // The stored stem is encrypted and is decrypted before it is returned. The entity's field
        // is left unchanged here.
        String content = question.getStemContent();

        content = ExamBookManager.decrypt(content);

        return content;
    }

    /**
     * Direct children only, without recursion. The stems are returned still encrypted. The result
     * is never null; a failure gives an empty list.
     */
    public List<Question> getList(String id) {
        try {
            List<Question> list = mDao.queryBuilder()
                    .where(QuestionDao.Properties.ParentQuestionId.eq(id))
                    .build()
                    .list();
            if (list == null) {
                list = new ArrayList<>();
            }
            return list;
        } catch (Exception e) {
            Log.e("Exception", e.toString());
            return new ArrayList<>();
        }
    }

    /**
     * Returns the raw entity with its stem still encrypted. Returns null when the question is
     * missing or the query throws, for example when several rows share the id.
     */
    public Question getQuestion(String id) {
        try {
            return mDao.queryBuilder()
                    .where(QuestionDao.Properties.Id.eq(id))
                    .unique();
        } catch (Exception e) {
            Log.e("Exception", e.toString());
            return null;
        }
    }
}
