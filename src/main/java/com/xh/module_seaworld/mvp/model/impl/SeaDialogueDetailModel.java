/*
 * Builds the dialogue list for a book from local database queries over two levels. It first finds
 * the questions under the given parent, then collects the questions whose parents are those, and
 * pairs each of these second-level questions with its answers. Every query returns a plain list,
 * so the work runs on the calling thread.
 */
package com.xh.module_seaworld.mvp.model.impl;

import com.xh.library.data.entity.question.Answer;
import com.xh.library.data.entity.question.Question;
import com.xh.module_seaworld.common.bean.XHDialogueEntity;
import com.xh.module_seaworld.common.db.SeaDBUtil;
import com.xh.module_seaworld.mvp.model.ISeaDialogueDetailModel;

import java.util.ArrayList;
import java.util.List;

public class SeaDialogueDetailModel implements ISeaDialogueDetailModel {

    /**
     * 获取古海世界对话列表 找出所有二级问题即可
     * @param bookId
     * @param parentId
     * @return
     */
    @Override
    public List<XHDialogueEntity> getXHDialogues(String bookId, String parentId) {
        List<XHDialogueEntity> lists = new ArrayList<>();

        List<Question> parentQuestions = SeaDBUtil.getParentQuestions(bookId,parentId);
        List<String> parentIds = new ArrayList<>();
        for(Question question:parentQuestions){
            parentIds.add(question.getId());
        }

        List<Question> questions = SeaDBUtil.getQuestionsByParentIds(bookId,parentIds);
        for(Question question:questions){
            // Runs one answers query per second-level question, so the number of queries grows
            // with the question count.
            List<Answer> answers = SeaDBUtil.getAnswersByQuestionId(bookId,question.getId());
            XHDialogueEntity entity = new XHDialogueEntity(question,answers);
            lists.add(entity);
        }

        return lists;
    }
}
