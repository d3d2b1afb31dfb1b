/*
 * Static navigation helpers for the sea-world screens. Most of them take the activity currently in
 * front from AppUtils and, if there is one, start the target activity with extras under fixed
 * string keys; when no activity is in front, the call does nothing beyond its log line.
 * toBookStore calls another component through CC instead, and toReportDetail hands off to
 * AppUtils.startActivity.
 */
package com.xh.module_seaworld.common.util;

import android.app.Activity;
import android.content.Intent;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.book.entity.Book;
import com.xh.library.data.bean.Category;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.util.AppUtils;
import com.xh.module_seaworld.mvp.ui.SeaCatalogManageAct;
import com.xh.module_seaworld.mvp.ui.impl.SeaAudioDetailActivity;
import com.xh.module_seaworld.mvp.ui.impl.SeaCatalogActivity;
import com.xh.module_seaworld.mvp.ui.impl.SeaChatRoomActivity;
import com.xh.module_seaworld.mvp.ui.impl.SeaDialogueDetailActivity;
import com.xh.module_seaworld.mvp.ui.impl.SeaReportActivity;
import com.xh.module_seaworld.mvp.ui.impl.SeaReportDetailActivity;
import com.xh.module_seaworld.mvp.ui.impl.SeaStatisticsActivity;
import com.xh.xhcore.common.util.XHLog;

public class RoutManager {
	private static final String TAG = "RoutManager";
	public static void toCatalog(Book book,Category plate) {
		XHLog.d(TAG,"跳转到目录界面");
		Activity activity = AppUtils.getCurrentActivity();
		if (activity!=null){
			Intent intent=new Intent(activity, SeaCatalogActivity.class);
			// The catalog screen has to read these objects back under the keys BOOK and CATALOG.
			intent.putExtra("BOOK", book);
			intent.putExtra("CATALOG", plate);
			activity.startActivity(intent);
		}
	}

	public static void toCatalogManage(Book book) {
		XHLog.d(TAG, "跳转到目录管理界面");
		Activity activity = AppUtils.getCurrentActivity();
		if (activity != null) {
			// Only the book's id and name are passed on, so book must be non-null.
			SeaCatalogManageAct.Companion.open(activity, book.getBookId(), book.getBookName());
		}
	}


	public static void toBookStore(int pNum) {
        // call() runs synchronously and waits for the bookshelf component's result; pNum travels
        // as an int under the key catalogId.
        CCResult ccResult = CC.obtainBuilder("module_bookshelf")
                .setActionName("book_shelf_action")
                .addParam("catalogId", pNum)
                .build()
                .call();
        // A toast appears only on failure; success shows nothing here.
        if (!ccResult.isSuccess()) {
            MessageHelper.showToast(ccResult.getErrorMessage());
        }
	}

	public static void toAudioDetail(String bookId, String catalogId, String catalogName) {
		XHLog.d(TAG,"跳转到音频详情页");
		Activity activity = AppUtils.getCurrentActivity();
		if (activity!=null){
			Intent intent=new Intent(activity, SeaAudioDetailActivity.class);
			// CATALOG_ID, CATALOG_NAME and BOOK_ID are the same keys used by the dialogue detail,
			// statistics and chat-room helpers, so each receiving screen must read these exact
			// names.
			intent.putExtra("CATALOG_ID", catalogId);
			intent.putExtra("CATALOG_NAME", catalogName);
			intent.putExtra("BOOK_ID", bookId);
			activity.startActivity(intent);
		}
	}

	public static void toManMachineDetail(String bookId, String catalogId, String catalogName) {
		XHLog.d(TAG,"跳转到人机对话详情页");
		Activity activity = AppUtils.getCurrentActivity();
		if (activity!=null){
			Intent intent=new Intent(activity, SeaDialogueDetailActivity.class);
			intent.putExtra("CATALOG_ID", catalogId);
			intent.putExtra("CATALOG_NAME", catalogName);
			intent.putExtra("BOOK_ID", bookId);
			activity.startActivity(intent);
		}
	}

	/**
	 * 跳转到报告界面
	 * @param catalogName 目录名称
	 * @param examScore 考试分数
	 */
	public static void toReportPage(String catalogName, int examScore) {
		XHLog.d(TAG,"跳转到音频详情页");
		Activity activity = AppUtils.getCurrentActivity();
		if (activity!=null){
			Intent intent=new Intent(activity,SeaReportActivity.class);
			// The score goes as an int under KEY_TOTAL_SCORE, next to the catalog name.
			intent.putExtra("KEY_TOTAL_SCORE",examScore);
			intent.putExtra("CATALOG_NAME", catalogName);
			activity.startActivity(intent);
		}
	}

	/**
	 * 跳转到统计页面
	 * @param bookId 书籍id
	 * @param catalogId  目录id
	 * @param catalogName  目录名称
	 */
	public static void toSeaStatis(String bookId, String catalogId, String catalogName) {
		XHLog.d(TAG,"dev===跳转到统计页面==bookId=="+bookId+"==catalogId=="+catalogId);
		Activity activity = AppUtils.getCurrentActivity();
		if (activity!=null){
			Intent intent=new Intent(activity, SeaStatisticsActivity.class);
			intent.putExtra("BOOK_ID", bookId);
			intent.putExtra("CATALOG_ID", catalogId);
			intent.putExtra("CATALOG_NAME", catalogName);
			activity.startActivity(intent);
		}
	}

	/**
	 * 跳转到智能语音聊天室界面
	 * @param bookId 书籍id
	 * @param catalogName 目录名称
	 * @param catalogId 目录id
	 */
	public static void toChatRoom(String bookId, String catalogName, String catalogId) {
		// Parameter order here is bookId, catalogName, catalogId, unlike the other helpers, so
		// callers have to pass the last two in this order.
		XHLog.d(TAG,"跳转到智能语音聊天室");
		Activity activity = AppUtils.getCurrentActivity();
		if (activity!=null){
			Intent intent=new Intent(activity, SeaChatRoomActivity.class);
			intent.putExtra("CATALOG_NAME", catalogName);
			intent.putExtra("CATALOG_ID", catalogId);
			intent.putExtra("BOOK_ID", bookId);
			activity.startActivity(intent);
		}
	}

	/**
	 * 跳转到报告详情页
	 */
	public static void toReportDetail(){
		XHLog.d(TAG,"跳转到报告详情页");
		// No extras are passed, so the report detail screen gets no data from this call.
		AppUtils.startActivity(SeaReportDetailActivity.class);
	}


}
