/*
 * Background worker that acts only on the clear-temp action. On API 18 and above it reads free
 * storage as text and runs the temp-file cleanup when that text ends in MB; otherwise it only logs
 * the value.
 */
package com.xh.module_seaworld.common.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.xh.module_seaworld.common.constants.SWConstants;
import com.xh.module_seaworld.common.util.SeaFileUtil;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHSDCardUtil;

public class SeaWorldIntentService extends IntentService {
	private static final String TAG = "SeaWorldIntentService";
	private final IntentFilter matcher;

	public SeaWorldIntentService() {
		super("SeaWorldIntentService");
		matcher = new IntentFilter();
		matcher.addAction(SWConstants.ACTION_CLEAR_TMP);
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		// Null intents and intents whose action is not in the filter are dropped without any log.
		if (intent!=null&&matcher.matchAction(intent.getAction())){
			if (TextUtils.equals(intent.getAction(),SWConstants.ACTION_CLEAR_TMP) && Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2){
				String freeSpace = XHSDCardUtil.getFreeSpace();
				// Free space shown in MB is taken to mean less than 1 GB is left; empty text or
				// any other unit skips the cleanup.
				if (!TextUtils.isEmpty(freeSpace)&&freeSpace.endsWith("MB")){
					XHLog.d(TAG,"剩余空间不足1GB,开始清理临时文件:"+freeSpace);
					SeaFileUtil.cleanTmpFiles();
				}else{
					XHLog.d(TAG,"剩余空间充足:"+freeSpace);
				}
			}else{
				// Since the action already matched, this branch is reached only on devices below
				// API 18.
				XHLog.e(TAG,"unknown"+intent);
			}
		}
	}
}
