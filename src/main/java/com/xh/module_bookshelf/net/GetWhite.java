/*
 * Fetches the white list with a GET request to Constant.WHITE. On success it replaces the stored
 * White records with one that holds the raw response string. On failure it shows an error toast,
 * logs the error code and message, and reports a caught exception to Bugly.
 */
package com.xh.module_bookshelf.net;

import com.tencent.bugly.crashreport.CrashReport;
import com.xh.library.data.DBFactory;
import com.xh.library.data.entity.White;
import com.xh.module_base.http.HttpEngin;
import com.xh.module_bookshelf.common.Constant;
import com.xh.module_bookshelf.utils.VToast;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.util.XHLog;

@Deprecated
public class GetWhite {
	@Deprecated
	public static void getWhite() {
		HttpEngin.httpReq(
				Constant.WHITE,
				"",
				"GET", new XHRequestCallBack.HttpCallBack<String>() {
					@Override
					public void success(String bean) {
						try {
							White white = new White();
							white.setParams(bean);
							// The old records are deleted before the insert. If the insert throws,
							// the catch only logs the error and the previous list is already gone.
							DBFactory.getWhiteService().deleteAll();
							DBFactory.getWhiteService().insert(white);
						} catch (Exception e) {
							XHLog.e("Exception", e.toString());
						}
					}

					@Override
					public void failed(int errorNo, String strMsg) {
						VToast.showErro(errorNo, strMsg);
						XHLog.e(Constant.TAG, errorNo + "----" + strMsg);
						// The try keeps an error thrown during crash reporting inside this
						// callback.
						try {
							CrashReport.postCatchedException(new Exception(Constant.WHITE + "====" + errorNo + "----" + strMsg));
						} catch (Exception e) {
							XHLog.e("Exception", e.toString());
						}
					}

				}, false);

	}

}
