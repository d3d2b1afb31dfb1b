/*
 * Runs an exam-book update as a chain of Handler messages: requestExamBookUrls builds a
 * package-versions URL and posts message 0, and the GET response is parsed into PackageVersionDTO
 * entries that are handed to the client through toChangeBoxUrl. The client then calls
 * downloadExamBook, which posts message 1 to download package number index into outDir. The
 * download callback posts message 2, which unpacks that package natively and, from the second
 * package on, merges it into download.db before completing or advancing to the next package. The
 * callbacks and the handler share index, total, pvList, isMerge, id and isStop, and stop() sets
 * isStop so the next handled message ends the chain. Static helpers copy a downloaded book,
 * encrypt, decrypt and read the version through the native libraries.
 */
package com.xh.storageclient;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.xh.logutils.Log;
import com.xh.networkclient.HttpRequest;
import com.xh.networkclient.NetworkCallback;
import com.xh.storageclient.bean.PackageVersionDTO;
import com.xh.xhcore.common.util.XHLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamBookManager {

	private ExamCallback callback = null;					//错误码输出回调

	private String httpUrl = null;							//题库服务器地址
	private String bookId = null;							//题库ID
	private long userId = 0;								//用户ID
	private int appId = 0;									//应用ID
	private String outDir = null;							//输出路径

	/**
	 * Replaced wholesale by the URL-response parser and by downloadExamBook; the handler reads
	 * entry index - 1 for the current package.
	 */
	private ArrayList<PackageVersionDTO> pvList = new ArrayList<PackageVersionDTO>();				//存储下载的题库资源压缩包下载地址实体列表
	private int total = 0;									//压缩包总数
	/**
	 * One-based so it doubles as the file name of the downloaded package, outDir/index, and as the
	 * "index/total" progress text.
	 */
	private int index = 1;									//当前处理的压缩包序号（从1开始）
	@SuppressWarnings("unused")
	private boolean isFullUpdate = false;					//是否全量更新
	private Message myMsg = null;
	/**
	 * Built with Android's no-argument Handler constructor, so messages run on the Looper of the
	 * thread that constructs the manager, and construction fails on a thread without one.
	 */
	private final MyHandler mHandler = new MyHandler();
	private boolean isMerge = false;						//增量更新，本地更新资源是否需要合并
	private String downloadDbName = "download.db";			//下载资源合并后的新题库的名字
	private String dbFullPath = null;						//合并过程中，原始题库路径
	private String dbTmpFullPath = null;					//合并过程中，临时题库路径
	private String ExamBookUrl = null;						//网络请求题库下载地址

	private String version = null;

	/**
	 * Task id of the most recent network request, kept so stop() can cancel it; values of zero or
	 * less mean the request could not be queued.
	 */
	private int id = 0;
	private boolean isStop = false;							//用户是否执行了停止动作
	/**
	 * Text substituted for "books.example" in ExamBookUrl when the URL request is retried.
	 */
	private String examIp = "203.0.113.10/package";

	static {
		// Loaded in a static block so the static native helpers work before any instance exists.
		System.loadLibrary("xh_common");
		System.loadLibrary("xh_storage");
	}

	/**
	 * 构造函数
	 * @param httpUrl					题库服务器地址
	 * @param bookId					题库ID
	 * @param outDir					输出路径
	 * @param userId					用户ID
	 * @param appId						应用ID
	 * @param callback					客户端输出的回调通知
	 */
	public ExamBookManager(String httpUrl, String bookId, String outDir, long userId, int appId, ExamCallback callback) {
		XHLog.v(Log.XH_STORAGE_TAG, "enter");
		XHLog.v(Log.XH_STORAGE_TAG, "httpUrl=" + httpUrl + ", bookId=" + bookId + ", outDir=" + outDir + ", userId=" + userId + ", appId=" + appId);
		this.callback = callback;
		this.httpUrl = httpUrl;
		this.bookId = bookId;
		this.userId = userId;
		this.appId = appId;
		// Only one trailing slash is stripped, so "/sdcard/exam/" becomes "/sdcard/exam" and
		// dbFullPath becomes "/sdcard/exam/download.db"; a null outDir throws here.
		if (outDir.endsWith("/")) {
			this.outDir = outDir.substring(0, outDir.length() - 1);
		} else {
			this.outDir = outDir;
		}

		dbFullPath = this.outDir + "/" + downloadDbName;
		dbTmpFullPath = dbFullPath + "_tmp";
		XHLog.v(Log.XH_STORAGE_TAG, "out");
	}

	/**
	 * 删除指定文件
	 * @param file
	 * @return	是否成功
	 */
	private static boolean deleteFile(File file) {
		// A missing file counts as deleted, while a directory is refused with false.
		if (file == null) {
			return false;
		}

		if (!file.exists()) {
			return true;
		}

		if (file.isFile()) {
			return file.delete();
		}

		return false;
	}

	/**
	 * 删除目录及其目录下的文件
	 * @param file
	 * @return	是否成功
	 */
	private static boolean deleteDir(File file) {
		// Deletes depth-first and stops at the first child that fails, which can leave the tree
		// partly removed; entries that are neither files nor directories are skipped.
		if (file == null) {
			return false;
		}

		if (!file.exists()) {
			return true;
		}

		if (!file.isDirectory()) {
			return false;
		}

		File[] files = file.listFiles();
		// When listing fails, deleting the directory itself is still attempted.
		if (files == null) {
			return file.delete();
		} else if (files.length == 0) {
			return file.delete();
		}

		for (int i=0; i<files.length; i++) {
			File child = files[i];
			if (child.isFile()) {
				if (!deleteFile(child)) {
					return false;
				}
			} else if (child.isDirectory()) {
				if (!deleteDir(child)) {
					return false;
				}
			}
		}

		return file.delete();
	}

	/**
	 * 删除指定路径的文件夹（不包括文件夹本身）
	 * @param file
	 * @return	是否成功
	 */
	private static boolean deleteFilesInDir(File file) {
		// Empties the directory but keeps it; a missing, empty or unlistable directory counts as
		// success.
		if (file == null) {
			return false;
		}

		if (!file.exists()) {
			return true;
		}

		if (!file.isDirectory()) {
			return false;
		}

		File[] files = file.listFiles();
		if (files == null) {
			return true;
		} else if (files.length == 0) {
			return true;
		}

		for (int i=0; i<files.length; i++) {
			File child = files[i];
			if (child.isFile()) {
				if (!deleteFile(child)) {
					return false;
				}
			} else if (child.isDirectory()) {
				if (!deleteDir(child)) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * 请求题库下载地址的回调
	 */
    private final NetworkCallback requestUrlCallback = new NetworkCallback() {

		@Override
		public void onProgress(int id, double total, double now,
				String jsonParam) {
		    Log.i(Log.XH_STORAGE_TAG, " total=" + total + " now=" + now);
		}
		
		@Override
		public void onEvent(int id, int code, String description, String data) {
			// On this code the body is read as a JSON array of package entries; if parsing throws,
			// the exception is only printed and total keeps its earlier value.
			if (code == 107000000) {
				try {
					Gson gson = new Gson();
					JsonParser parser = new JsonParser();
			        JsonArray Jarray = parser.parse(data).getAsJsonArray();
			        pvList = new ArrayList<PackageVersionDTO>();

			        for(JsonElement obj : Jarray ) {
			        	PackageVersionDTO pv = gson.fromJson(obj, PackageVersionDTO.class);
			        	pvList.add(pv);
			        }

			        total = pvList.size();
			        XHLog.v(Log.XH_STORAGE_TAG, "pvList.size()=" + pvList.size());
				} catch (Exception e) {
					e.printStackTrace();
				}

				// An empty list is reported with baseCode as already up to date, and outDir is
				// left untouched.
				if (total == 0) {
					if (callback == null) {
						XHLog.v(Log.XH_STORAGE_TAG, "callback is null");
					} else {
						XHLog.v(Log.XH_STORAGE_TAG, "before callback.onEvent");
						callback.onEvent(CommonUtils.baseCode, "已是最新，不需要更新！");
					}
					
					return ;
				}

				// The download directory is emptied before the client sees the list, so the old
				// download.db and leftover packages are gone before new packages arrive; the
				// result of the delete is not checked.
				workFile = new File(outDir);
				deleteFilesInDir(workFile);	//清空下载目录

				// The first package is unpacked without merging, since outDir now holds no
				// database.
				isMerge = false;

				if (callback == null) {
					XHLog.v(Log.XH_STORAGE_TAG, "callback is null");
				} else {
					XHLog.v(Log.XH_STORAGE_TAG, "before callback.toChangeBoxUrl");
					// Downloading does not start here: the client must pass this list back through
					// downloadExamBook.
					callback.toChangeBoxUrl(pvList);
				}
			} else if (code == 107000006 && !ExamBookUrl.equals(ExamBookUrl.replace("books.example", examIp))) {
				// Retried with the exam address; once the URL holds it, a 107000006 is reported as a failure below.
				XHLog.v(Log.XH_STORAGE_TAG, "description=" + description);
				// The retry goes through message 0 rather than a direct call, so it is re-sent
				// through the handler and is skipped if stop() was called meanwhile.
				ExamBookUrl = ExamBookUrl.replace("books.example", examIp);
				XHLog.v(Log.XH_STORAGE_TAG, "ExamBookUrl="+ExamBookUrl);
				myMsg = Message.obtain();
				myMsg.what = 0;
				mHandler.sendMessage(myMsg);
			} else {
				// Any other code is passed to the client unchanged, and no further message is
				// posted.
				XHLog.e(Log.XH_STORAGE_TAG, "请求题库下载地址失败");
				if (callback == null) {
					XHLog.v(Log.XH_STORAGE_TAG, "callback is null");
				} else {
					XHLog.v(Log.XH_STORAGE_TAG, "before callback.onEvent");
					callback.onEvent(code, "请求题库下载地址失败");
				}
			}
		}

		@Override
		public void onRecvDate(int id, byte[] data, int len, String jsonParam) {
		    Log.i(Log.XH_STORAGE_TAG, " 收到 Tcp包：");
		}
	};

	/**
	 * 下载题库压缩包的回调
	 */
    private final NetworkCallback downloadCallback = new NetworkCallback() {

		@Override
		public void onEvent(int id, int code, String description, String data) {
			// On this code the package for the current index is unpacked via message 2; on any
			// other code the failure is reported and the chain ends without a retry.
			if (code == 107000000) {
				XHLog.v(Log.XH_STORAGE_TAG, "id = " + id);
				myMsg = Message.obtain();
				myMsg.what = 2;
				mHandler.sendMessage(myMsg);
			} else {
				if (callback == null) {
					XHLog.v(Log.XH_STORAGE_TAG, "callback is null");
				} else {
					XHLog.v(Log.XH_STORAGE_TAG, "before callback.onEvent");
					callback.onEvent(code, "下载题库压缩包失败");
				}
			}
		}

		@Override
		public void onRecvDate(int id, byte[] data, int len, String jsonParam) {
		    Log.i(Log.XH_STORAGE_TAG, " 收到 Tcp包：");
		}

		@Override
		public void onProgress(int id, double total, double now,
				String jsonParam) {
		    Log.i(Log.XH_STORAGE_TAG, " total＝" + total + ",now＝" + now + ",jsonParam＝" + jsonParam);
		    // For total 1024.0 and now 512.0 the text is "total=1024.0,now=512.0", with
		    // ",speed=..." appended when the parameters carry a speed.
		    String valueStr = "total="+total+",now="+now;

		    if (callback == null) {
		    	XHLog.v(Log.XH_STORAGE_TAG, "callback is null");
		    } else {
		    	XHLog.v(Log.XH_STORAGE_TAG, "before callback.onEvent");
		    	
		    	// The braceless if covers the whole try; a missing "speed" key makes getString
		    	// throw, which is caught, so the progress is sent without speed.
		    	if (jsonParam != null)
		    		try {
		    			JSONObject jsonObject = new JSONObject(jsonParam);
		    			String speed = jsonObject.getString("speed");
		    			if (speed != null) {
		    				valueStr += ",speed="+speed;
		    			}
		    		} catch (Exception e) {
		    			e.printStackTrace();
		    		}
		    	
		    	callback.onProgress(ProgressType.TYPE_DOWNLOAD_ZIP_DETAIL.getValue(), valueStr);
		    }
		}
	};

	/**
	 * Scratch handles reused by the callback and the handler for each delete and rename step.
	 */
	private File workFile = null;
	private File targetFile = null;
	/**
	 * Message 0 requests the package URLs, 1 downloads package index, and 2 unpacks and merges it;
	 * the native unpack and merge run on this handler's thread.
	 */
	private class MyHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg) {
			// Checked before every message, and nothing is posted afterwards, so a stop ends the
			// chain at whichever step comes next.
			if (isStop) {
				if (callback == null) {
					XHLog.v(Log.XH_STORAGE_TAG, "callback is null");
				} else {
					XHLog.v(Log.XH_STORAGE_TAG, "before callback.onEvent");
					callback.onEvent(CommonUtils.addBaseCode(Code.CODE_USER_STOP.getValue()), "用户停止下载任务");
				}
				return;
			}

			switch (msg.what) {
			case 0:	//请求各压缩包url地址
				if (callback == null) {
					XHLog.v(Log.XH_STORAGE_TAG, "callback is null");
				} else {
					XHLog.v(Log.XH_STORAGE_TAG, "before callback.onEvent");
					callback.onProgress(ProgressType.TYPE_REQUEST_URLS.getValue(), "正在获得题库下载地址");
				}

				// The id is stored so that stop() can cancel this request.
				id = HttpRequest.getInstance().requestWithRESTful(ExamBookUrl, HttpRequest.RequestMethod.GET, null, null, requestUrlCallback);
				if (id <= 0) {
					if (callback == null) {
						XHLog.v(Log.XH_STORAGE_TAG, "callback is null");
					} else {
						XHLog.v(Log.XH_STORAGE_TAG, "before callback.onEvent");
						callback.onEvent(Code.CODE_ADD_NETWORK_TASK_FAIL.getValue(), "下发网络请求任务失败");
					}
					return ;
				}

				break;
			case 1:	//下载各压缩包
				if (callback == null) {
					XHLog.v(Log.XH_STORAGE_TAG, "callback is null");
				} else {
					XHLog.v(Log.XH_STORAGE_TAG, "before callback.onEvent");
					callback.onProgress(ProgressType.TYPE_DOWNLOAD_ZIP.getValue(), "正在下载第 " + index + "/" + total +" 个题库压缩包");
				}

				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("timeOut", 86400);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// The one-based index selects list entry index - 1 and names the saved file, so
				// package 2 lands in outDir/2.
				id = HttpRequest.getInstance().download(pvList.get(index - 1).getPackageUrl(), outDir + "/" + index,jsonObject.toString(), downloadCallback);
				if (id <= 0) {
					if (callback == null) {
						XHLog.v(Log.XH_STORAGE_TAG, "callback is null");
					} else {
						XHLog.v(Log.XH_STORAGE_TAG, "before callback.onEvent");
						callback.onEvent(Code.CODE_ADD_NETWORK_TASK_FAIL.getValue(), "下发网络请求任务失败");
					}
					return ;
				}

				break;
			case 2:	//解压（并合并）已下载的压缩包
				if (callback == null) {
					XHLog.v(Log.XH_STORAGE_TAG, "callback is null");
				} else {
					XHLog.v(Log.XH_STORAGE_TAG, "before callback.onEvent");
					callback.onProgress(ProgressType.TYPE_UNZIP.getValue(), "正在解压第 " + index + "/" + total +" 个题库压缩包");
				}

				// Merge path: the existing download.db is moved to download.db_tmp, the package is
				// unpacked into outDir, the two databases are merged, and the _tmp file is then
				// renamed back to download.db.
				if (isMerge) {
					workFile = new File(dbFullPath);
					if (!workFile.exists()) {
						if (callback == null) {
							XHLog.v(Log.XH_STORAGE_TAG, "callback is null");
						} else {
							XHLog.v(Log.XH_STORAGE_TAG, "before callback.onEvent");
							callback.onEvent(Code.CODE_FAIL.getValue(), "失败");
						}
					}

					targetFile = new File(dbTmpFullPath);
					// Moving the database aside first keeps it out of the way of whatever the
					// package unpacks into outDir.
					if (!workFile.renameTo(targetFile)) {
						if (callback == null) {
							XHLog.v(Log.XH_STORAGE_TAG, "callback is null");
						} else {
							XHLog.v(Log.XH_STORAGE_TAG, "before callback.onEvent");
							callback.onEvent(Code.CODE_FAIL.getValue(), "失败");
						}
						return ;
					}

					int ret = JNIUnpack(outDir + "/" + index, outDir);
					if (ret != 0) {
						XHLog.e(Log.XH_STORAGE_TAG, "解压失败");
						if (callback == null) {
							XHLog.v(Log.XH_STORAGE_TAG, "callback is null");
						} else {
							XHLog.v(Log.XH_STORAGE_TAG, "before callback.onEvent");
							callback.onEvent(Code.CODE_UNZIP_FAIL.getValue(), "解压失败");
						}
						return;
					}

					ret = JNIMerge(dbTmpFullPath, dbFullPath);
					if (ret != 0) {
						XHLog.e(Log.XH_STORAGE_TAG, "合并数据库失败");
						if (callback == null) {
							XHLog.v(Log.XH_STORAGE_TAG, "callback is null");
						} else {
							XHLog.v(Log.XH_STORAGE_TAG, "before callback.onEvent");
							callback.onEvent(Code.CODE_MERGE_FAIL.getValue(), "合并数据库失败");
						}
						return;
					}

					//删除download.db
					workFile = new File(dbFullPath);
					// The merged result is kept in the _tmp file, so the download.db written by
					// the unpack is discarded.
					workFile.delete();

					//merge生成的download.db_tmp
					workFile = new File(dbTmpFullPath);	//下载合并后新的题库路径
					targetFile = new File(dbFullPath);		//重命名为题库路径
					if (!workFile.renameTo(targetFile)) {
						if (callback == null) {
							XHLog.v(Log.XH_STORAGE_TAG, "callback is null");
						} else {
							XHLog.v(Log.XH_STORAGE_TAG, "before callback.onEvent");
							callback.onEvent(Code.CODE_FAIL.getValue(), "失败");
						}
						return ;
					}

				} else {
					int ret = JNIUnpack(outDir + "/" + index, outDir);
					if (ret != 0) {
						XHLog.e(Log.XH_STORAGE_TAG, "解压失败");
						if (callback == null) {
							XHLog.v(Log.XH_STORAGE_TAG, "callback is null");
						} else {
							XHLog.v(Log.XH_STORAGE_TAG, "before callback.onEvent");
							callback.onEvent(Code.CODE_UNZIP_FAIL.getValue(), "解压失败");
						}
						return;
					}
				}

				//删除压缩包
				workFile = new File(outDir + "/" + index);
				// The package file is removed once it has been unpacked; the result of the delete
				// is not checked.
				workFile.delete();

				//如果完成
				if (index >= total) {
					if (callback == null) {
						XHLog.v(Log.XH_STORAGE_TAG, "callback is null");
					} else {
						XHLog.v(Log.XH_STORAGE_TAG, "before callback.onEvent");
						callback.onProgress(ProgressType.TYPE_COMPLETE.getValue(), "完成");
						callback.onEvent(CommonUtils.baseCode, "完成");
					}
				} else {
					index ++;
					// Every package after the first is merged into the database built from the
					// earlier ones.
					isMerge = true;
					myMsg = Message.obtain();
					myMsg.what = 1;
					mHandler.sendMessage(myMsg);

				}
				XHLog.v(Log.XH_STORAGE_TAG, "end");
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}

	/**
	 * 请求题库各压缩包的下载地址
	 * @param version	本地题库版本号，为null时按"0"请求
	 * @return	CommonUtils.baseCode
	 */
	public int requestExamBookUrls(String version) {
		XHLog.v(Log.XH_STORAGE_TAG, "enter");

		// Cleared so that a stop from an earlier run does not block this one.
		isStop = false;

		Log.i(Log.XH_STORAGE_TAG, "version="+version);
		if (version == null)
			version = "0";

		// For bookId "b1", a null version, userId 5 and appId 3 this yields httpUrl +
		// "/books/b1/packageVersions/0?userId=5&appId=3".
		ExamBookUrl = httpUrl + "/books/" + bookId + "/packageVersions/" + version + "?userId=" + userId + "&appId=" + appId;

		myMsg = Message.obtain();
		myMsg.what = 0;
		mHandler.sendMessage(myMsg);

		XHLog.v(Log.XH_STORAGE_TAG, "out");

		// Returns at once; the outcome arrives later through the callback.
		return CommonUtils.baseCode;
	}

	/**
	 * 下载题库
	 * @param pvList	题库各压缩包下载地址实体列表
	 * @return	列表为空时返回0，否则返回CommonUtils.baseCode
	 */
	public int downloadExamBook(ArrayList<PackageVersionDTO> pvList) {
		XHLog.v(Log.XH_STORAGE_TAG, "enter");

		// A null or empty list is refused with 0, and no message is posted.
		if (pvList == null || pvList.size() <= 0) {
			XHLog.e(Log.XH_STORAGE_TAG, "pvList = " + pvList);
			return 0;
		}

		this.pvList = pvList;
		total = pvList.size();
		// Resetting index and isMerge makes each run start at package 1 and unpack it without
		// merging.
		index = 1;
		isMerge = false;

		myMsg = Message.obtain();
		myMsg.what = 1;
		mHandler.sendMessage(myMsg);

		XHLog.v(Log.XH_STORAGE_TAG, "out");

		return CommonUtils.baseCode;
	}

	/**
	 * nio包下将指定源文件内的数据拷贝到目标文件
	 * @param srcFilePath
	 * @param desFilePath
	 * @throws IOException
	 */
	private static void copyFileUsingFileChannels(File srcFilePath, File desFilePath) throws IOException {
		FileChannel inputChannel = null;
		FileChannel outputChannel = null;

		try {
			// If opening the output fails, the finally block still closes the input channel.
			inputChannel = new FileInputStream(srcFilePath).getChannel();

			outputChannel = new FileOutputStream(desFilePath).getChannel();

			// A single transferFrom call copies from position 0 up to the source size into the
			// output, which FileOutputStream opened truncated.
			outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
		} finally
		{
			if (inputChannel != null) {
				inputChannel.close();
			}
			if (outputChannel != null) {
				outputChannel.close();
			}
		}
	}

	/**
	 * 把下载文件夹中内容合并到题库存储路径
	 * @param srcPath
	 * @param desPath
	 * @return	源路径不可读时返回-1，否则返回0
	 * <span style='color:red;'>注意：</span><br>
	 * 目标路径已存在download.db时合并数据库，其他文件直接拷贝<br>
	 */
	public static int copyExamBook(String srcPath, String desPath) {
		// listFiles returns null when srcPath is not a listable directory; the destination
		// directory is still created before -1 is returned.
		File srcFiles[] = (new File(srcPath)).listFiles();
		File tmpFile = new File(desPath);
		if (!tmpFile.exists()) {  
			tmpFile.mkdirs();  
		}

		if (srcFiles == null) {
			return -1;
		}

		for (int i=0; i<srcFiles.length; i++) {
			String newDesPath = desPath + File.separator + srcFiles[i].getName();
			if (srcFiles[i].isFile()) {
				File desFile = new File(newDesPath);
				try {
					// An incoming download.db, matched ignoring case, is merged into an existing
					// one at the destination instead of overwriting it; every other file is copied
					// over.
					if (srcFiles[i].getName().equalsIgnoreCase("download.db") && desFile.exists()) {
						JNIMerge(newDesPath,srcFiles[i].getAbsolutePath());
					} else {
						copyFileUsingFileChannels(srcFiles[i], desFile);
					}
				} catch (IOException e) {
					// An I/O failure on one file is only printed, and the remaining files are
					// still processed.
					e.printStackTrace();
				}
			} else if (srcFiles[i].isDirectory()) {
				// Subdirectories are copied recursively, and their result does not change the 0
				// returned here.
				copyExamBook(srcFiles[i].getPath(), newDesPath);
			}
		}

		return 0;
	}

	/**
	 * 停止下载
	 */
	public void stop() {
		XHLog.v(Log.XH_STORAGE_TAG, "enter");

		// Only the flag is set here; the handler acts on it at its next message.
		isStop = true;

		// Cancels only the most recent request recorded in id.
		if (id > 0) {
			HttpRequest.getInstance().stop(id);
		}

		XHLog.v(Log.XH_STORAGE_TAG, "out");
	}

	/**
	 * 获取本地题库的版本信息
	 * @return	版本号
	 */
	public String getVersion() {
		// Reads the version from download.db under outDir, the file that the update flow writes.
		return JNIGetVersion(dbFullPath);	//本地数据库路径
	}

	/**
	 * 解密字符串
	 * @param ciphertext	待解密的字符串
	 * @return	解密后的字符串
	 */
	public static String decrypt(String ciphertext) {
		String result = null;
		try {
			// The native result is decoded as UTF-8; null is returned only if that encoding were
			// unsupported.
			result = new String(JNIDecrypt(ciphertext), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 加密字符串
	 * @param data	待加密的字符串
	 * @return	加密后的字符串
	 */
	public static String encrypt(String data) {
		XHLog.v(Log.XH_STORAGE_TAG, "data.getBytes()="+data.getBytes().length);
		// getBytes uses the platform default charset, which on Android is UTF-8 and so matches the
		// decoding in decrypt.
		return JNIEncrypt(data.getBytes());
	}
	
	private static native String JNIGetVersion(String dbFullPath);	//获取本地题库版本号
	/**
	 * Returns 0 on success; the handler treats any other value as an unpack failure.
	 */
	private static native int JNIUnpack(String srcPath, String desPath);	//解压文件

	/**
	 * Returns 0 on success; the handler treats any other value as a merge failure.
	 */
	private static native int JNIMerge(String srcDbPath, String desDbPath);	//合并数据库
	private static native String JNIEncrypt(byte[] data);
	private static native byte[] JNIDecrypt(String data);
}
