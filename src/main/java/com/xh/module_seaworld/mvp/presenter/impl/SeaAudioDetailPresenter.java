/*
 * Loads the first question stored for one catalog of a book and passes it to the audio detail
 * view, and changes the audio playback rate on request. initData reads the book id, catalog id and
 * catalog name from the launching intent, so getCatalogName returns null until initData has run.
 * When the database gives no questions, the view is asked to close itself with a message instead.
 */
package com.xh.module_seaworld.mvp.presenter.impl;

import android.content.Intent;
import android.os.Build;

import com.xh.library.data.entity.question.Question;
import com.xh.module_base.media.MediaWraper;
import com.xh.module_seaworld.common.db.SeaDBUtil;
import com.xh.module_seaworld.common.util.SeaWorldUtils;
import com.xh.module_seaworld.mvp.presenter.ISeaAudioDetailPresenter;
import com.xh.module_seaworld.mvp.ui.ISeaAudioDetailView;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHLog;

import java.util.List;

public class SeaAudioDetailPresenter extends XhBasePresenter<ISeaAudioDetailView> implements ISeaAudioDetailPresenter {
    private static final String TAG = "SeaAudioDetailPresenter";
    private String catalogId;
    private String bookId;
    private String catalogName;
    private Question mQuestion;

    @Override
    public void initData(Intent intent) {
        catalogId = intent.getStringExtra("CATALOG_ID");
        catalogName = intent.getStringExtra("CATALOG_NAME");
        bookId = intent.getStringExtra("BOOK_ID");

        List<Question> questions = SeaDBUtil.getQuestions(bookId, catalogId);

        // Only the first question is kept. An empty result skips the category check and closes the
        // view.
        if (!SeaWorldUtils.isListEmpty(questions)) {
            mQuestion = questions.get(0);

            SeaWorldUtils.checkCategoryType(bookId);

            if (mView != null) {
                mView.initData(bookId, mQuestion);
            }

        } else {
            if (mView != null) {
                mView.killSelf("题目暂未录入，请稍候再试");
            }
        }
    }

    /**
     * checkId chooses the rate: 272 gives 1f, 273 gives 1.1f and 274 gives 1.2f. Any other id does
     * nothing. Below API level 23, only an error is logged and the rate stays unchanged.
     */
    public void changeRate(int checkId, String path) {
        if (Build.VERSION.SDK_INT >= 23) {
            switch (checkId) {
                case 272:
                    MediaWraper.changeRate(1f, path);
                    break;
                case 273:
                    MediaWraper.changeRate(1.1f, path);
                    break;
                case 274:
                    MediaWraper.changeRate(1.2f, path);
                    break;
            }
        } else {
            XHLog.e(TAG, "系统版本太低,方法changeRate()无法执行");
        }
    }

    public String getCatalogName() {
        return catalogName;
    }
}
