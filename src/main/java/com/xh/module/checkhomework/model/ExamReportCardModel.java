/*
 * Builds the data behind an exam report card. The student's per-question answer records come from
 * the task API. The matching question content comes from the local question cache, with a network
 * fallback that also refills the cache. The two are joined into a map from question index to
 * wrapped questions, sorted by index. The steps are RxJava functions meant to be chained on one
 * TaskExamReportCardWarpBean: checkHomework fills the bean's homework, totalScore and score, then
 * checkQuestionMap builds and stores the question map, which fails if the homework is still null.
 */
package com.xh.module.checkhomework.model;

import android.text.TextUtils;

import com.xh.library.data.DBFactory;
import com.xh.library.data.bean.QuestionDetail;
import com.xh.library.data.bean.QuestionWork;
import com.xh.library.data.bean.question.Questions;
import com.xh.library.data.entity.CacheQuestion;
import com.xh.library.data.entity.question.Question;
import com.xh.library.data.utils.ListUtils;
import com.xh.module.checkhomework.bean.TaskExamReportCardWarpBean;
import com.xh.module.checkhomework.contract.ExamReportCardContract;
import com.xh.module.checkhomework.model.entity.HomeWorkDetailEntity;
import com.xh.module.checkhomework.model.entity.ModifyQuestionScore;
import com.xh.module.checkhomework.model.service.CheckHomeworkService;
import com.xh.module.checkhomework.net.api.TaskApi;
import com.xh.module.checkhomework.net.params.TaskHomeWorkDetailSearchParam;
import com.xh.module_base.helper.NumberHelper;
import com.xh.module_base.helper.ObjectHelper;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHStringUtil;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 考试报告单的网络请求集合
 */
public class ExamReportCardModel implements ExamReportCardContract.Model {


    public static final String TAG = "ExamReportCardModel";

    @Override
    public Single<HomeWorkDetailEntity> getTaskHomeWorkDetail(String homeWorkDetailId) {
        // 获取学生做题信息
        return TaskApi.getTaskHomeWorkDetail(new TaskHomeWorkDetailSearchParam(homeWorkDetailId));
    }

    @Override
    public Single<List<Questions>> getQuestions(String bookId, List<String> needGetQuestionIds) {
        // The local cache is tried first. Any error from it, including questions the cache lacks,
        // switches the whole request to getCacheQuestionByNet for the same ids. Both paths then go
        // through the same conversion to Questions, keeping list order.
        return CheckHomeworkService.getCacheQuestion(bookId, needGetQuestionIds)
                // 如果查本地出错，有些题目本地没有直接从网络获取
                .onErrorResumeNext(throwable -> getCacheQuestionByNet(bookId, needGetQuestionIds))
                .map(ListUtils::safeNoNullList)
                .map(questions -> {
                    List<Questions> questionsList = new ArrayList<>(questions.size());
                    for (CacheQuestion cache : questions) {
                        questionsList.add(CheckHomeworkService.convertToQuestions(cache));
                    }
                    return ListUtils.safeNoNullList(questionsList);
                });
    }

    /**
     * Fetches question details by id and converts each one with the given bookId. It writes them
     * into the local cache before emitting, so later lookups for the same ids can be answered
     * locally. The database write runs inside map, on whatever thread emits the network result.
     */
    private Single<List<CacheQuestion>> getCacheQuestionByNet(String bookId, List<String> needGetQuestionIds) {
        return TaskApi.getQuestionByQuestions(needGetQuestionIds)
                .map(ListUtils::safeNoNullList)
                .map(details -> {
                    List<CacheQuestion> cacheQuestions = new ArrayList<>(details.size());
                    for (QuestionDetail detail : details) {
                        cacheQuestions.add(CheckHomeworkService.convertToCacheQuestion(bookId, detail));
                    }

                    // 插入下题目
                    DBFactory.getCacheQuestionService().insertOrUpdate(cacheQuestions);
                    return cacheQuestions;
                });
    }

    /**
     * 将网络请求到的做题情况数据和题目的信息相结合
     *
     * @param bookId 书籍ID
     * @return 转换结果
     */
    @Override
    public Function<TaskExamReportCardWarpBean, SingleSource<Map<Integer, List<Questions>>>> createQuestionMap(String bookId) {
        // Runs as a flatMap step. It reads the bean's homework, collects every parent and question
        // id it references, loads those questions, then groups and wraps them by index. An
        // exception thrown by either check ends the chain with an error. Because each record adds
        // at least its parent id, the id list is empty only when the homework list is empty.
        return bean -> {

            List<QuestionWork> studentAnswerList = bean.getHomework();
            ObjectHelper.requireNonNull(studentAnswerList, "学生做题数据为空");

            List<String> needGetQuestionIds = getLostQuestionIds(studentAnswerList);
            ObjectHelper.requireNonEmpty(needGetQuestionIds, "学生做题数据为空");

            return getQuestions(bookId, needGetQuestionIds)
                    .flatMap(getQuestionsMap(bookId, studentAnswerList));

        };
    }

    /**
     * 检查是否已经有做题情况
     *
     * @param forceRefresh 是否强制刷新
     * @return 检查结果，是否需要下载数据
     */
    @Override
    public Function<TaskExamReportCardWarpBean, SingleSource<TaskExamReportCardWarpBean>> checkHomework(boolean forceRefresh) {
        // With forceRefresh false and homework already on the bean, no request is made. Otherwise
        // the homework detail is fetched by the exam's id, and the bean itself is filled and
        // re-emitted, so callers see the updated fields on the same object.
        return (bean -> {

            // bean中包含了已经获取到了的做题数据
            if (bean.getHomework() != null && !forceRefresh) {
                LogUtils.i("checkHomework", "本地已经有数据，直接返回");
                return Single.just(bean);
            } else {
                // bean包含的考试信息
                String homeworkDetailId = bean.getExamsBean().getId();
                LogUtils.i("checkHomework", "本地暂无数据，从网络中获取 homeworkDetailId = " + homeworkDetailId);

                // 从网络加载数据
                return getTaskHomeWorkDetail(homeworkDetailId).map(taskHomeWorkDetailBean -> {
                    // 向bean中填充学生做题数据
                    bean.setHomework(taskHomeWorkDetailBean.getHomework());
                    bean.setTotalScore(taskHomeWorkDetailBean.getTotalScore());
                    bean.setScore(taskHomeWorkDetailBean.getScore());
                    return bean;
                });
            }
        });
    }

    // 检查是否已经将所有做题情况与题目数据建立关联
    @Override
    public Function<TaskExamReportCardWarpBean, SingleSource<TaskExamReportCardWarpBean>> checkQuestionMap(String bookId, boolean forceRefresh) {
        // Builds the map only when none exists or forceRefresh is true, and needs checkHomework to
        // have filled the homework first. The built map is numbered by appendTitleNumber before it
        // is stored on the bean.
        return bean -> {
            // bean是否包含了已经加工过的做题-题目关联数据
            if (bean.getQuestionMap() == null || forceRefresh) {
                // 尚未关联
                return Single.just(bean)
                        .flatMap(createQuestionMap(bookId))
                        .map(questionsMap -> {
                            bean.setQuestionMap(appendTitleNumber(questionsMap));
                            return bean;
                        })
                        ;
            }

            // 已经有了直接返回
            return Single.just(bean);
        };
    }

    // 在每个题目的名字前面添加上序号
    private Map<Integer, List<Questions>> appendTitleNumber(Map<Integer, List<Questions>> questionsMap) {
        // 在每个题目的name前面添加上对应的序号
        int size = questionsMap.size();
        // Only keys 0 to size-1 are visited, and each maps to a numeral one higher. With keys
        // {0,1,2}, the first question under key 1 named "阅读" becomes "二、阅读". Missing keys and
        // empty lists are skipped, and the name is changed on the stored object itself.
        for (int i = 0; i < size; i++) {
            List<Questions> tempQuestions = questionsMap.get(i);
            if (tempQuestions == null || tempQuestions.isEmpty()) {
                continue;
            }
            Questions questions = tempQuestions.get(0);
            if (questions != null) {
                String name = questions.getName();
                name = String.format(Locale.getDefault(), "%s、%s", getTitle(i), name);
                questions.setName(name);
            }
        }
        return questionsMap;
    }

    // 获取序号对应的中文，如：一
    private String getTitle(int index) {
        return NumberHelper.toCH(index + 1);
    }

    @Override
    public Single<String> changeHomeWorkScore(ModifyQuestionScore modifyQuestionScore) {
        return TaskApi.changeHomeWorkScore(modifyQuestionScore);
    }

    /**
     * Returns every distinct id in first-seen order, parent before child. For records (parent 0, q
     * 11), (5, 12), (5, 13) the result is [0, 11, 5, 12, 13], so the placeholder parent id "0" is
     * requested too. The contains check makes this quadratic in the number of records.
     */
    private List<String> getLostQuestionIds(List<QuestionWork> studentAnswerList) {
        List<String> returnList = new ArrayList<>();
        for (QuestionWork questionWork : studentAnswerList) {

            // 获取父题的题目id
            String parentId = questionWork.getParentId();

            // 获取本题的题目id
            String questionId = questionWork.getQuestionId();

            if (!returnList.contains(parentId)) {
                // 添加父题id
                // 部分子题没有父题，父题Id = 0
                returnList.add(parentId);
            }

            if (!returnList.contains(questionId)) {
                // 添加子题id
                returnList.add(questionId);
            }
        }
        return returnList;
    }


    /**
     * Groups the answer records by their index and wraps each group into one Questions. Groups
     * that wrap to null are dropped, and the result is ordered by ascending index. The wrapping
     * writes scores and texts onto the loaded Questions objects themselves.
     */
    private Function<List<Questions>, SingleSource<Map<Integer, List<Questions>>>> getQuestionsMap(String bookId, List<QuestionWork> studentAnswerList) {
        return questions -> {
            // 返回结果
            Map<Integer, List<Questions>> map = new HashMap<>();

            for (Map.Entry<Integer, List<QuestionWork>> data : ListUtils.groupBy(studentAnswerList, QuestionWork::getIndex).entrySet()) {

                // 将当前题号
                Integer index = data.getKey();

                // 该题号下的所有小题
                List<QuestionWork> questionWorks = data.getValue();

                // 建立关联数据
                List<Questions> warpQuestions = warpQuestionsNew(bookId, questionWorks, questions);
                // 已经关联后的数据存入关联map
                if (warpQuestions != null) {
                    map.put(index, warpQuestions);
                }
            }

            return Single.just(sortMapByKey(map));
        };
    }


    /**
     * Walks the records one at a time. A record with parent "0" copies its score, max score, text
     * and audio path onto its own question. Any other record attaches its question as a son of the
     * parent question, creating the sons list on first use. A parent that cannot be found fails
     * the check at requireNonNull, while a missing question is only logged.
     */
    private List<Questions> warpQuestions(String bookId, List<QuestionWork> questionWorks, List<Questions> allQuestions) {
        // 返回的列表
        List<Questions> returnList = new ArrayList<>();

        for (QuestionWork work : questionWorks) {
            // 这里的question就是做题情况列表中的每一个小题
            String questionId = work.getQuestionId();
            String parentId = work.getParentId();

            /* **************************************************************************
             * 处理的题目类型分为两种
             * 非复合题，对象封装成一个Questions对象即可
             * 复合题，包含一个父题，一个子题，需要封装成一个Questions对象
             *************************************************************************** */

            // 如果parentId为0，则这是一道非复合题
            if (XHStringUtil.equals(parentId, "0")) {
                // 从question中找到对应的本题，并所要上面数据关联

                // 在所有问题信息中搜索当前题目
                Questions target = findQuestionWrapById(questionId, allQuestions);

                // 非复合题
                if (target.getQuestion() != null) {
                    // 找到了当前题目，建立关联
                    target.setQuestionScore(work.getScore());
                    target.setBookId(bookId);
                    target.setMaxScore(work.getTotalScore());
                    target.setText(work.getTextContent());
                    target.setPath(work.getSafeAudioFile());
                    returnList.add(target);
                } else {
                    XHLog.e(TAG, "未找到题目(%s)", questionId);
                }
                continue;
            } else {
                /* **************************************************************************
                 * 复合题，需要建立父题和子题的联系
                 *************************************************************************** */

                // 在所有问题中搜索当前题目的父题
                Questions mother = findQuestionWrapById(parentId, allQuestions);

                // 父题必须要找到！
                ObjectHelper.requireNonNull(mother.getQuestion(), "未找到题目 " + parentId);

                List<Questions> sons = mother.getSons();

                if (sons == null) {
                    sons = new ArrayList<>();
                }

                mother.setSons(sons);

                // 从父题中找到子题并预处理好相关数据
                Questions son = findQuestionWrapById(questionId, allQuestions);
                if (son.getQuestion() != null) {
                    // 将子题的数据关联到父题和子题
                    son.setText(work.getTextContent());
                    son.setPath(work.getSafeAudioFile());

                    int systemTopic = work.getSystemTopic();

                    if (isSpecial(systemTopic)) {
                        // 设置分值的数据：如果是作决策且有子题，则父题取子题个数*每个子题分值、子题只取每个子题的分值
                        int length = mother.getSons().size();//我们数据库中存的子题个数
                        if (length != 0) {
                            mother.setMaxScore(work.getTotalScore() * length);
                        } else {
                            mother.setMaxScore(work.getTotalScore());
                            son.setMaxScore(work.getTotalScore());
                        }
                        float score = work.getScore();

                        mother.setQuestionScore(score);
                        float realScore = score * 100;
                        son.setQuestionScore(realScore);
                        son.setMaxScore(work.getTotalScore());
                    } else {
                        mother.setMaxScore(work.getTotalScore());
                        son.setMaxScore(work.getTotalScore());
                    }
                    mother.setQuestionScore(work.getScore());
                    mother.setBookId(bookId);

                    son.setBookId(bookId);
                    sons.add(son);
                } else {
                    XHLog.e(TAG, "未找到题目(%s)", questionId);
                }
                mother.setSons(sons);

                // Both branches leave the parent as the last element. A parent already present (by
                // Questions.equals) is removed and re-added, so the list order follows the latest
                // record of each parent.
                if (returnList.contains(mother)) {
                    // 新的做题情况数据中，可能包含两条小题所属的父题为同一个，此时将该父题替换为最新的那个父题（确保子题是所有子题都做完了的数据）
                    returnList.remove(mother);
                    returnList.add(mother);
                } else {
                    // 去重，如果这是那道题目的第一条数据，直接添加进去即可
                    returnList.add(mother);
                }
            }

        }

        return returnList;
    }


    /**
     * 在所有问题之中查询当前id对应的题目并返回
     *
     * @param questionId   当前查询的的目标问题ID
     * @param allQuestions 所有问题set
     * @return 如果参数合法，且找到了目标，则返回目标问题数据；否则返回空对象
     */
    private Questions findQuestionWrapById(String questionId, List<Questions> allQuestions) {
        // Never returns null. A missing list or id yields a new empty Questions whose
        // getQuestion() is null, which is how callers detect a miss. A hit returns the element of
        // allQuestions itself, so later setters change the shared entry.
        Questions target = new Questions();

        if (allQuestions == null) {
            // 参数异常
            return target;
        }

        for (Questions questions : allQuestions) {
            Question question = questions.getQuestion();
            if (question == null) {
                continue;
            }

            if (XHStringUtil.equals(question.getId(), questionId)) {
                target = questions;
                XHLog.d(TAG, "查询到匹配的题目:target--%s,find--%s", questionId, question.getId());
                break;
            }
        }

        return target;
    }

    /**
     * Null or empty input gives a new empty HashMap. Otherwise the entries are copied into a
     * TreeMap, so iteration follows ascending index.
     */
    private Map<Integer, List<Questions>> sortMapByKey(Map<Integer, List<Questions>> map) {
        if (map == null || map.isEmpty()) {
            return new HashMap<>();
        }
        // 升序
        Map<Integer, List<Questions>> sortMap = new TreeMap<>(new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o1 - o2;     //升序
            }
        });

        sortMap.putAll(map);

        return sortMap;
    }


    /**
     * A single record is handled as one question or as a one-son composite, and several records
     * are treated as sons of one parent. The result is one Questions in a fixed-size list, or null
     * when nothing could be matched.
     */
    private List<Questions> warpQuestionsNew(String bookId, List<QuestionWork> questionWorks, List<Questions> allQuestions) {
        if (questionWorks.isEmpty()) {
            return null;
        }
        Questions questions = null;
        if (questionWorks.size() == 1) {
            questions = warpQuestionsNewOne(bookId, questionWorks.get(0), allQuestions);
        } else {
            questions = warpQuestionsNewMore(bookId, questionWorks, allQuestions);
        }
        return questions == null ? null : Arrays.asList(questions);

    }


    /**
     * A record with parent "0" is matched directly and takes the record's scores and texts.
     * Otherwise the parent is looked up without a record, so only its bookId is set, and it gets
     * an immutable one-element sons list plus the son's max and earned score. Null is returned
     * when the question, parent or son is missing.
     */
    private Questions warpQuestionsNewOne(String bookId, QuestionWork work, List<Questions> allQuestions) {
        // 这里的question就是做题情况列表中的每一个小题
        String questionId = work.getQuestionId();
        String parentId = work.getParentId();


        // 非复合题
        if (XHStringUtil.equals(parentId, "0")) {
            // 从question中找到对应的本题，并所要上面数据关联
            //在所有问题信息中搜索当前题目
            return searchQuestionsById(questionId, work, bookId, allQuestions);
        } else {
            // 复合题
            Questions parent = searchQuestionsById(parentId, null, bookId, allQuestions);

            if (parent != null) {
                Questions son = searchQuestionsById(questionId, work, bookId, allQuestions);
                if (son != null) {
                    parent.setSons(Collections.singletonList(son));
                    parent.setMaxScore(son.getMaxScore());
                    parent.setQuestionScore(son.getQuestionScore());
                    return parent;//复合题
                }
            }
        }

        return null;
    }

    private Questions warpQuestionsNewMore(String bookId, List<QuestionWork> questionWorks, List<Questions> allQuestions) {
        // Uses the first parent id that is not "0". A group in which every record has parent "0"
        // produces null and is left out of the map.
        String parentId = getParentIdByQuestionWorks(questionWorks);

        if (TextUtils.isEmpty(parentId)) {
            return null;
        }
        Questions parent = searchQuestionsById(parentId, null, bookId, allQuestions);

        List<Questions> sons = new ArrayList<>();

        if (parent != null) {

            float maxScore = 0;

            float last = 0;

            float questionScore = 0;


            // Sons not found in allQuestions are skipped. The earned score is the sum over the
            // found sons, for example 2 and 3 giving 5.
            for (QuestionWork work : questionWorks) {

                Questions son = searchQuestionsById(work.getQuestionId(), work, bookId, allQuestions);


                if (son != null) {
                    maxScore = son.getMaxScore();

                    last += son.getMaxScore();
                    questionScore += son.getQuestionScore();

                    sons.add(son);
                }
            }

            // Sons are ordered by their own index, not by record order. The result is null if no
            // son was found, even when the parent exists.
            Collections.sort(sons, (o1, o2) -> o1.getIndex() - o2.getIndex());


            parent.setSons(sons);

            parent.setMaxScore(last);

            parent.setMaxScore(maxScore);

            parent.setQuestionScore(questionScore);


        }


        if (sons.isEmpty()) {
            return null;
        }

        return parent;
    }


    private String getParentIdByQuestionWorks(List<QuestionWork> questionWorks) {
        for (QuestionWork questionWork : questionWorks) {
            if (!"0".equals(questionWork.getParentId())) {
                return questionWork.getParentId();
            }
        }
        return null;
    }



    private boolean isSpecial(int systemTopic) {
        // 是否是作决策的题目
        return 14 == systemTopic || 16 == systemTopic || 17 == systemTopic;
    }


    /**
     * Returns null when the id has no entry with a Question. bookId is always set. Score, max
     * score, text and audio path are copied only when a record is given, so a parent looked up
     * with null keeps the scores it already had.
     */
    private Questions searchQuestionsById(String questionId, QuestionWork work, String bookId, List<Questions> allQuestions) {
        Questions target = findQuestionWrapByIdNew(questionId, allQuestions);
        if (target == null || target.getQuestion() == null) {
            return null;
        } else {
            target.setBookId(bookId);
            if (work != null) {
                target.setQuestionScore(work.getScore());
                target.setMaxScore(work.getTotalScore());
                target.setText(work.getTextContent());
                target.setPath(work.getSafeAudioFile());
            }
            return target;
        }
    }


    /**
     * 在所有问题之中查询当前id对应的题目并返回
     *
     * @param questionId   当前查询的的目标问题ID
     * @param allQuestions 所有问题set
     * @return 找到了目标则返回目标问题数据；否则返回null
     */
    private Questions findQuestionWrapByIdNew(String questionId, List<Questions> allQuestions) {
        // Unlike findQuestionWrapById, a miss returns null here. The list must be non-null because
        // it is iterated without a check, and the first entry whose Question id matches wins.
        for (Questions questions : allQuestions) {
            Question question = questions.getQuestion();
            if (question == null) {
                continue;
            }

            if (XHStringUtil.equals(question.getId(), questionId)) {
                XHLog.d(TAG, "查询到匹配的题目:questionId--%s", questionId);
                return questions;
            }
        }
        XHLog.d(TAG, "没有查询到匹配的题目:questionId--%s", questionId);
        return null;
    }
}
