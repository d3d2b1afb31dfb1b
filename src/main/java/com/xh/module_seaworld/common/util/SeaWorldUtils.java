/*
 * Static helpers for the sea world. Resources, services and the Android context come from the
 * application's static mContext. The book category type is asked from the bookshelf module over a
 * CC call. Scene and dialogue counts come from the book's own catalog table.
 */
package com.xh.module_seaworld.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.library.data.entity.question.Answer;
import com.xh.library.data.entity.question.AnswerDetail;
import com.xh.library.gen.CatalogDao;
import com.xh.module_base.helper.AnswerHelper;
import com.xh.module_base.util.TimeUtil;
import com.xh.module_base.util.Utils;
import com.xh.module_seaworld.common.bean.SeaChaterCountEntity;
import com.xh.module_seaworld.common.db.DaoFactory;
import com.xh.module_seaworld.common.widget.SimpleDividerDecoration;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.util.XHLog;

import java.util.List;

/**
 * 海洋世界的通用方法
 */
public class SeaWorldUtils {

    private static final String TAG = "SeaWorldUtils";

    public static String getString(@StringRes int resId) {
        // Uses the application context, so any locale or theme of a single activity is not
        // applied.
        return XhBaseApplication.mContext.getString(resId);
    }

    public static int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(XhBaseApplication.mContext, resId);
    }

    public static boolean isListEmpty(List list) {
        return Utils.isListEmpty(list);
    }

    public static boolean isURL(String path) {
        return Utils.isURL(path);
    }

    public static AnswerDetail getAnswerDetail(Answer answer) {
        return AnswerHelper.getAnswerDetail(answer);
    }

    public static List<AnswerDetail> getAnswerDetails(Answer answer) {
        return AnswerHelper.getAnswerDetails(answer);
    }

    /**
     * 书本的栏目类型（场景对话、海象音频…），由书架模块按书本的题型判断；无法判断时为 null
     */
    public static String checkCategoryType(String bookId) {
        // Calls the bookshelf module's checkCategoryType action by name with the bookId. call()
        // waits for the result, so this blocks the calling thread.
        CCResult result = CC.obtainBuilder("module_bookshelf")
                .setActionName("checkCategoryType")
                .addParam("bookId", bookId)
                .build()
                .call();
        if (!result.isSuccess()) {
            XHLog.e(TAG, "checkCategoryType:" + result.getErrorMessage());
            // Any failure, such as an empty bookId or an unknown type, is logged and turned into
            // null.
            return null;
        }
        // On success the type is the single result stored without a key.
        return result.getDataItemWithNoKey();
    }

    public static void bindService(Intent intent, ServiceConnection conn) {
        // BIND_AUTO_CREATE keeps the service created for as long as this binding exists.
        XhBaseApplication.mContext.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    public static void unBindService(ServiceConnection conn) {
        // A null connection is ignored, so callers may unbind without checking.
        if (conn == null) {
            return;
        }
        try {
            XhBaseApplication.mContext.unbindService(conn);
        } catch (IllegalArgumentException e) {
            // 未绑定过
            XHLog.e(TAG, e.toString());
        }
    }

    /**
     * 毫秒 -> "mm:ss"
     */
    public static String formatDateToMMss(long millis) {
        return TimeUtil.getMinuSecond2(millis);
    }

    /**
     * 竖向列表，条目间以 dividerRes 高、colorRes 色的分割线隔开；layoutManager 为 null 时用竖向线性布局
     */
    public static void configRecycleView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager,
                                         @DimenRes int dividerRes, @ColorRes int colorRes) {
        // A vertical LinearLayoutManager is used when layoutManager is null.
        recyclerView.setLayoutManager(layoutManager != null ? layoutManager
                : new LinearLayoutManager(recyclerView.getContext()));
        // Each call adds one more divider decoration, so configuring the same view twice draws two
        // lines.
        recyclerView.addItemDecoration(new SimpleDividerDecoration(recyclerView.getContext(), dividerRes, colorRes));
    }

    /**
     * 书本的场景数（一级目录）与对话组数（二级目录）
     */
    public static SeaChaterCountEntity getStatisticsInfo(String bookId) {
        SeaChaterCountEntity entity = new SeaChaterCountEntity();
        entity.setBookId(bookId);
        try {
            // Each book has its own catalog table, opened through DaoFactory by bookId.
            CatalogDao catalogDao = DaoFactory.getCatalogDao(bookId);
            // Top-level rows have ParentId 0 and child rows any other value; both counts include
            // only rows whose DeleteType is 2.
            entity.setChatorCount((int) catalogDao.queryBuilder()
                    .where(CatalogDao.Properties.ParentId.eq(0))
                    .where(CatalogDao.Properties.DeleteType.eq(2)).count());
            entity.setChatorSonCount((int) catalogDao.queryBuilder()
                    .where(CatalogDao.Properties.ParentId.notEq(0))
                    .where(CatalogDao.Properties.DeleteType.eq(2)).count());
        } catch (Exception e) {
            // On any failure the entity is still returned with its bookId, but the counts stay
            // unset.
            XHLog.e("Exception", e.toString());
        }
        return entity;
    }

    /**
     * 清理临时录音
     */
    public static void cleanTmpDatas(Context context) {
        // Removes only the temporary recordings; kept recordings stay.
        SeaFileUtil.cleanTmpFiles();
    }
}
