/*
 * Supplies the data for an exam report card: a homework detail from the task API, and question
 * content read from a local cache with a network fallback. It also builds a map from question
 * index to wrapped questions that carry the student's scores. checkHomework and checkQuestionMap
 * return Rx functions meant for flatMap chains, and both fill the same
 * TaskExamNormalReportCardWarpBean. checkHomework must run first, because building the question
 * map needs the homework list it stores. Score and state changes go straight to the APIs.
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
import com.xh.module.checkhomework.bean.TaskExamNormalReportCardWarpBean;
import com.xh.module.checkhomework.contract.ExamNormalReportCardContract;
import com.xh.module.checkhomework.model.entity.HomeWorkDetailEntity;
import com.xh.module.checkhomework.model.entity.ModifyQuestionScore;
import com.xh.module.checkhomework.model.service.CheckHomeworkService;
import com.xh.module.checkhomework.net.api.HomeWorkApi;
import com.xh.module.checkhomework.net.api.TaskApi;
import com.xh.module.checkhomework.net.params.HomeWorkChangeStateParam;
import com.xh.module.checkhomework.net.params.TaskHomeWorkDetailSearchParam;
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
import java.util.Map;
import java.util.TreeMap;

public class ExamNormalReportCardModel implements ExamNormalReportCardContract.Model {

    public static final String TAG = "ExamReportCardModel";

    @Override
    public Single<HomeWorkDetailEntity> getTaskHomeWorkDetail(String homeWorkDetailId) {
        // Wraps the id in a search param and returns the API Single unchanged; nothing is cached
        // here.
        return TaskApi.getTaskHomeWorkDetail(new TaskHomeWorkDetailSearchParam(homeWorkDetailId));
    }

    @Override
    public Single<List<Questions>> getQuestions(String bookId, List<String> questionIds) {
        // The network path is taken only when the cache Single signals an error. A cache that
        // succeeds with an empty or partial list is used as it is. Each CacheQuestion is then
        // converted to a Questions, keeping the order of the list.
        return CheckHomeworkService.getCacheQuestion(bookId, questionIds)
                .onErrorResumeNext(e -> getCacheQuestionByNet(bookId, questionIds))
                .map(ListUtils::safeNoNullList)
                .map(cacheQuestions -> {
                    List<Questions> questionList = new ArrayList<>(cacheQuestions.size());
                    for (CacheQuestion cacheQuestion : cacheQuestions) {
                        questionList.add(CheckHomeworkService.convertToQuestions(cacheQuestion));
                    }
                    return ListUtils.safeNoNullList(questionList);
                });
    }

    /**
     * Fetches the questions by id and converts each one with the given bookId. It saves them to
     * the cache before returning them, so the next getQuestions call for the same ids can be
     * served locally.
     */
    private Single<List<CacheQuestion>> getCacheQuestionByNet(String bookId, List<String> questionIds) {
        return TaskApi.getQuestionByQuestions(questionIds)
                .map(ListUtils::safeNoNullList)
                .map(questionDetails -> {
                    List<CacheQuestion> cacheQuestions = new ArrayList<>(questionDetails.size());
                    for (QuestionDetail questionDetail : questionDetails) {
                        cacheQuestions.add(CheckHomeworkService.convertToCacheQuestion(bookId, questionDetail));
                    }
                    // The database write runs inside map, so it happens on whatever scheduler the
                    // chain subscribes on, and a failure here fails the whole Single.
                    DBFactory.getCacheQuestionService().insertOrUpdate(cacheQuestions);
                    return cacheQuestions;
                });
    }

    @Override
    public Function<TaskExamNormalReportCardWarpBean, SingleSource<Map<Integer, List<Questions>>>> createQuestionMap(String bookId) {
        // The returned function reads bean.getHomework(), so checkHomework must have filled the
        // bean first. A null homework list, or a list that yields no ids, is rejected through
        // ObjectHelper before any request is made.
        return bean -> {
            List<QuestionWork> homework = bean.getHomework();
            ObjectHelper.requireNonNull(homework, "学生做题数据为空");
            List<String> lostQuestionIds = getLostQuestionIds(homework);
            ObjectHelper.requireNonEmpty(lostQuestionIds, "学生做题数据为空");
            // Both parent ids and question ids are requested, so the grouping step can find a
            // parent's content as well as its sub-questions.
            return getQuestions(bookId, lostQuestionIds)
                    .flatMap(getQuestionsMap(bookId, homework));
        };
    }

    @Override
    public Function<TaskExamNormalReportCardWarpBean, SingleSource<TaskExamNormalReportCardWarpBean>> checkHomework(boolean forceRefresh) {
        // The homework is reused from the bean unless it is null or forceRefresh is set. The
        // network result overwrites the homework, total score and score on the same bean instance,
        // which is then returned, so callers see the input object mutated.
        return warpBean -> {
            if (warpBean.getHomework() != null && !forceRefresh) {
                LogUtils.i("checkHomework", "本地已经有数据，直接返回");
                return Single.just(warpBean);
            }
            String achieveDetailId = warpBean.getDetail().getId();
            LogUtils.i("checkHomework", "本地暂无数据，从网络中获取 homeworkDetailId = " + achieveDetailId);
            return getTaskHomeWorkDetail(achieveDetailId).map(homeWorkDetailEntity -> {
                warpBean.setHomework(homeWorkDetailEntity.getHomework());
                warpBean.setTotalScore(homeWorkDetailEntity.getTotalScore());
                warpBean.setScore(homeWorkDetailEntity.getScore());
                return warpBean;
            });
        };
    }

    @Override
    public Function<TaskExamNormalReportCardWarpBean, SingleSource<TaskExamNormalReportCardWarpBean>> checkQuestionMap(String bookId, boolean forceRefresh) {
        // The map is rebuilt when it is null or forceRefresh is true. The new map is stored on the
        // same bean that is passed in and returned.
        return warpBean -> {
            if (warpBean.getQuestionMap() != null && !forceRefresh) {
                return Single.just(warpBean);
            }
            return Single.just(warpBean)
                    .flatMap(createQuestionMap(bookId))
                    .map(questionsMap -> {
                        warpBean.setQuestionMap(questionsMap);
                        return warpBean;
                    });
        };
    }

    @Override
    public Single<String> changeHomeWorkScore(ModifyQuestionScore changes) {
        return TaskApi.changeHomeWorkScore(changes);
    }

    /**
     * Collects the ids to fetch, in first-seen order and without duplicates. For works (parent
     * "0", id "a") and (parent "p", id "b"), then (parent "p", id "c"), the result is
     * ["0","a","p","b","c"]. A top-level work's parent id "0" is added as well. Each contains
     * check scans the list, so the cost grows with the square of the homework size.
     */
    private List<String> getLostQuestionIds(List<QuestionWork> homework) {
        List<String> lostQuestionIds = new ArrayList<>();
        for (QuestionWork questionWork : homework) {
            String parentId = questionWork.getParentId();
            String questionId = questionWork.getQuestionId();
            if (!lostQuestionIds.contains(parentId)) {
                lostQuestionIds.add(parentId);
            }
            if (!lostQuestionIds.contains(questionId)) {
                lostQuestionIds.add(questionId);
            }
        }
        return lostQuestionIds;
    }

    private Function<List<Questions>, SingleSource<Map<Integer, List<Questions>>>> getQuestionsMap(String bookId, List<QuestionWork> homework) {
        // Works are grouped by getIndex, and each group becomes at most one wrapped question. A
        // group that yields nothing (null) gets no key, so gaps in the indexes are possible.
        return questions -> {
            Map<Integer, List<Questions>> questionsMap = new HashMap<>();
            Map<Integer, List<QuestionWork>> questionWorkMap = ListUtils.groupBy(homework, QuestionWork::getIndex);
            for (Map.Entry<Integer, List<QuestionWork>> captureEntry : questionWorkMap.entrySet()) {
                Integer index = captureEntry.getKey();
                List<Questions> questionsList = warpQuestionsNew(bookId, captureEntry.getValue(), questions);
                if (questionsList != null) {
                    questionsMap.put(index, questionsList);
                }
            }
            // An empty result comes back as an empty HashMap. Otherwise keys are returned in
            // ascending order: indexes 3, 1 and 2 iterate as 1, 2, 3.
            return Single.just(sortMapByKey(questionsMap));
        };
    }

    /**
     * 数据封装
     */
    private List<Questions> warpQuestions(String bookId, List<QuestionWork> questionWorks, List<Questions> questions) {
        List<Questions> questionsList = new ArrayList<>();
        for (QuestionWork questionWork : questionWorks) {
            String questionId = questionWork.getQuestionId();
            String parentId = questionWork.getParentId();
            if (XHStringUtil.equals(parentId, "0")) {
                //1. 如果题目是父结构题
                Questions parentQuestion = findQuestionWrapById(questionId, questions);
                if (parentQuestion.getQuestion() != null) {
                    parentQuestion.setQuestionScore(questionWork.getScore());
                    parentQuestion.setBookId(bookId);
                    parentQuestion.setMaxScore(questionWork.getTotalScore());
                    parentQuestion.setText(questionWork.getTextContent());
                    parentQuestion.setPath(questionWork.getSafeAudioFile());
                    questionsList.add(parentQuestion);
                } else {
                    XHLog.e(TAG, "未找到题目(%s)", questionId);
                }
            } else {
                //2. 作为子题目
                Questions parentQuestion = findQuestionWrapById(parentId, questions);
                ObjectHelper.requireNonNull(parentQuestion.getQuestion(), "未找到题目 " + parentId);
                List<Questions> sons = parentQuestion.getSons();
                if (sons == null) {
                    sons = new ArrayList<>();
                }
                parentQuestion.setSons(sons);
                Questions sonQuestion = findQuestionWrapById(questionId, questions);
                if (sonQuestion.getQuestion() != null) {
                    sonQuestion.setText(questionWork.getTextContent());
                    sonQuestion.setPath(questionWork.getSafeAudioFile());

                    //系统题型 14、16、17 按已有小题个数计算父题满分
                    int topic = questionWork.getSystemTopic();
                    if (14 == topic || 16 == topic || 17 == topic) {
                        int sonQuestionNumber = parentQuestion.getSons().size();
                        if (sonQuestionNumber != 0) {
                            parentQuestion.setMaxScore(questionWork.getTotalScore() * sonQuestionNumber);
                        } else {
                            parentQuestion.setMaxScore(questionWork.getTotalScore());
                            sonQuestion.setMaxScore(questionWork.getTotalScore());
                        }
                        parentQuestion.setQuestionScore(questionWork.getScore());
                        sonQuestion.setQuestionScore(questionWork.getScore() * 100);
                        sonQuestion.setMaxScore(questionWork.getTotalScore());
                    } else {
                        parentQuestion.setMaxScore(questionWork.getTotalScore());
                        sonQuestion.setMaxScore(questionWork.getTotalScore());
                    }
                    parentQuestion.setQuestionScore(questionWork.getScore());
                    parentQuestion.setBookId(bookId);
                    sonQuestion.setBookId(bookId);
                    sons.add(sonQuestion);
                } else {
                    XHLog.e(TAG, "未找到题目(%s)", questionId);
                }
                parentQuestion.setSons(sons);
                if (questionsList.contains(parentQuestion)) {
                    questionsList.remove(parentQuestion);
                    questionsList.add(parentQuestion);
                } else {
                    questionsList.add(parentQuestion);
                }
            }
        }
        return questionsList;
    }

    /**
     * 查找包装后的题目
     */
    private Questions findQuestionWrapById(String questionId, List<Questions> questions) {
        Questions questionsFind = new Questions();
        if (questions == null) {
            return questionsFind;
        } else {
            for (Questions question : questions) {
                Question questionTemp = question.getQuestion();
                if (questionTemp == null) {
                    continue;
                }
                if (XHStringUtil.equals(questionTemp.getId(), questionId)) {
                    XHLog.d(TAG, "查询到匹配的题目:target--%s,find--%s", questionId, questionTemp.getId());
                    questionsFind = question;
                    break;
                }
            }
        }
        return questionsFind;
    }


    /**
     * 给map中对象的key 按照从小到大排序
     */
    private Map<Integer, List<Questions>> sortMapByKey(Map<Integer, List<Questions>> map) {
        if (map == null || map.isEmpty()) {
            return new HashMap<>();
        }
        // The TreeMap orders keys ascending. A null key is not allowed here, so a work whose index
        // is null would fail when putAll runs.
        Map<Integer, List<Questions>> sortMap = new TreeMap<>(new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o1 - o2;
            }
        });
        sortMap.putAll(map);
        return sortMap;
    }

    /**
     * The result holds one element at most. Arrays.asList gives a fixed-size list, so callers
     * cannot add to or remove from a map entry. An empty group, or a question that cannot be
     * found, yields null, and the caller drops the index.
     */
    private List<Questions> warpQuestionsNew(String bookId, List<QuestionWork> questionWorks, List<Questions> questions) {
        if (questionWorks.isEmpty()) {
            return null;
        } else {
            Questions questionWork;
            if (questionWorks.size() == 1) {
                //当questionWorks里只有一个时
                questionWork = warpQuestionsNewOne(bookId, questionWorks.get(0), questions);
            } else {
                //当questionWorks里有多个时
                questionWork = warpQuestionsNewMore(bookId, questionWorks, questions);
            }
            if (questionWork != null) {
                return Arrays.asList(questionWork);
            }
        }
        return null;
    }

    /**
     * A work whose parent id is "0" is returned as a standalone question carrying its own scores,
     * text and audio path. Otherwise the parent is looked up with no work, so only bookId is set
     * on it. The parent then takes its max score and score from its single sub-question.
     */
    private Questions warpQuestionsNewOne(String bookId, QuestionWork item, List<Questions> questions) {
        String questionId = item.getQuestionId();
        String parentId = item.getParentId();
        if (XHStringUtil.equals(parentId, "0")) {
            return searchQuestionsById(questionId, item, bookId, questions);
        } else {
            //2. 作为子题目
            Questions parentQuestion = searchQuestionsById(parentId, null, bookId, questions);
            if (parentQuestion != null) {
                Questions sonQuestion = searchQuestionsById(questionId, item, bookId, questions);
                if (sonQuestion != null) {
                    // singletonList is immutable, so later code cannot add sons to this parent.
                    parentQuestion.setSons(Collections.singletonList(sonQuestion));
                    parentQuestion.setMaxScore(sonQuestion.getMaxScore());
                    parentQuestion.setQuestionScore(sonQuestion.getQuestionScore());
                    return parentQuestion;
                }
            }
        }
        return null;
    }

    /**
     * A group with several works is treated as the sub-questions of one parent. That parent is the
     * first non-"0" parent id in the group; a group in which every work has parent "0" gives null.
     */
    private Questions warpQuestionsNewMore(String bookId, List<QuestionWork> questionWorks, List<Questions> questions) {
        String parentId = getParentIdByQuestionWorks(questionWorks);
        if (TextUtils.isEmpty(parentId)) {
            return null;
        }
        // The parent is found with no work attached, so its score fields are set only from the
        // loop below.
        Questions findQuestion = searchQuestionsById(parentId, null, bookId, questions);
        List<Questions> sonList = new ArrayList<>();
        if(findQuestion != null) {
            //求分数
            float maxScore = 0, questionScore = 0, perSonMaxScore = 0;
            //遍历questionWorks，找到持有的小题
            for (QuestionWork questionWork : questionWorks) {
                // Each sub-question found takes its score, total, text and audio path from its
                // work. A sub-question that is not found is skipped and counts nothing toward the
                // parent.
                Questions sonQuestions =  searchQuestionsById(questionWork.getQuestionId(), questionWork, bookId, questions);
                if(sonQuestions != null){
                    perSonMaxScore = sonQuestions.getMaxScore();
                    maxScore += sonQuestions.getMaxScore();
                    // The parent's score is the sum over the sub-questions found, for example 3
                    // and 4 give 7.
                    questionScore += sonQuestions.getQuestionScore();
                    sonList.add(sonQuestions);
                }
            }
            //小题按照index排序
            Collections.sort(sonList, (o1, o2) -> o1.getIndex() - o2.getIndex());
            findQuestion.setSons(sonList);
            findQuestion.setMaxScore(maxScore);
            findQuestion.setMaxScore(perSonMaxScore);
            findQuestion.setQuestionScore(questionScore);
        }
        // Gives null when no sub-question was found. That also covers the case where the parent
        // itself was not found, since sonList then stays empty.
        if (sonList.isEmpty()) {
            return null;
        }
        return findQuestion;
    }

    /**
     * Returns the first parent id that is not "0". A work with a null parent id also counts as
     * non-"0", so null can be returned from inside the loop, and the caller treats that like no
     * parent.
     */
    private String getParentIdByQuestionWorks(List<QuestionWork> questionWorks) {
        for (QuestionWork questionWork : questionWorks) {
            if (!"0".equals(questionWork.getParentId())) {
                return questionWork.getParentId();
            }
        }
        return null;
    }


    /**
     * 根据id查询到包装后的Questions
     */
    private Questions searchQuestionsById(String targetId, QuestionWork questionWork, String bookId, List<Questions> questions) {
        Questions findQuestion = findQuestionWrapByIdNew(targetId, questions);
        if (findQuestion != null && findQuestion.getQuestion() != null) {
            findQuestion.setBookId(bookId);
            if (questionWork != null) {
                findQuestion.setQuestionScore(questionWork.getScore());
                findQuestion.setMaxScore(questionWork.getTotalScore());
                findQuestion.setText(questionWork.getTextContent());
                findQuestion.setPath(questionWork.getSafeAudioFile());
            }
            return findQuestion;
        } else {
            return null;
        }
    }

    /**
     * 查找包装后的题目
     */
    private Questions findQuestionWrapByIdNew(String questionId, List<Questions> questions) {
        // The list must not be null. The first entry whose inner Question id matches is returned,
        // entries without a Question are skipped, and no match gives null.
        for (Questions question : questions) {
            Question questionTemp = question.getQuestion();
            if (questionTemp == null) {
                continue;
            }

            if (XHStringUtil.equals(questionTemp.getId(), questionId)) {
                XHLog.d(TAG, "查询到匹配的题目:questionId--%s", questionId);
                return question;
            }
        }
        XHLog.d(TAG, "没有查询到匹配的题目:questionId--%s", questionId);
        return null;
    }

    @Override
    public Single<String> changeHomeWorkState(HomeWorkChangeStateParam param) {
        // Passes the param straight to the homework API and returns its Single as it is.
        return HomeWorkApi.changeHomeWorkState(param);
    }

    private boolean isSpecial(int systemTopic) {
        return 14 == systemTopic || 16 == systemTopic || 17 == systemTopic;
    }
}
