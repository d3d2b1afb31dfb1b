/*
 * Checks that a search for questions returned one detail per requested question ID, as an RxJava
 * Single-to-Single step. The constructor keeps the requested IDs, with a null list replaced
 * through ListUtils.safeNoNullList. apply either passes the details through or fails with a
 * LoseQuestionException that names every requested ID no detail matches.
 */
package com.xh.module.checkhomework.rx.funtions;

import com.xh.library.data.bean.QuestionDetail;
import com.xh.library.data.utils.ListUtils;
import com.xh.module.checkhomework.exception.LoseQuestionException;
import com.xh.xhcore.common.util.XHStringUtil;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class CheckSearchQuestionAllFunction implements Function<List<QuestionDetail>, SingleSource<List<QuestionDetail>>> {

    private List<String> questionIds;

    public CheckSearchQuestionAllFunction(List<String> questionIds) {
        this.questionIds = ListUtils.safeNoNullList(questionIds);
    }

    @Override
    public SingleSource<List<QuestionDetail>> apply(List<QuestionDetail> questionDetails) {
        // Success is decided by comparing counts alone: three requested IDs and three details pass
        // the list through unchanged, without matching any ID.
        if (questionIds.size() == questionDetails.size()) {
            return Single.just(questionDetails);
        } else {
            // Counts differ, for example three IDs and two details, so each requested ID is looked
            // up in the details and the unmatched ones are gathered.
            List<String> lose = new ArrayList<>();
            for (String questionId : questionIds) {
                if (!containsQuestionId(questionId, questionDetails)) {
                    lose.add(questionId);
                }
            }
            return Single.error(new LoseQuestionException("没有找到对应的问题").setLoseQuestionIds(lose));
        }
    }

    /**
     * Linear scan that skips null entries and compares IDs with XHStringUtil.equals, stopping at
     * the first match.
     */
    private boolean containsQuestionId(String questionId, List<QuestionDetail> questionDetails) {
        for (QuestionDetail questionDetail : questionDetails) {
            if (questionDetail != null && XHStringUtil.equals(questionDetail.getQuestionId(), questionId)) {
                return true;
            }
        }
        return false;
    }
}
