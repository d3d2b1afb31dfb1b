/*
 * Static helpers that send the teacher's HTTP requests through HttpEngin and copy the results into
 * greenDAO tables and XHSPUtil preferences. getInitInfo and getClassInfo both pass the teacher's
 * classes to refreshClazzInfo, which rewrites the class and student tables and stores CLASS_INFO;
 * once that preference is filled, getClassInfo answers from the database without a request.
 * Custom-group member details are cached in the CustomClazzMemberDTO table, and class details
 * already fetched are tracked in hasGetClassDetail. The calls that create or delete a group or
 * change its members clear both of these and reset hasGetCustomGroup, so the next read requests
 * the data again. Most failure handlers pass errorInfo's message in place of msg when
 * errorInfoNull is true and errorInfo is non-null.
 */
package com.xh.module.mine.common.http;

import android.util.Log;

import com.xh.library.data.DBFactory;
import com.xh.library.data.bean.UserInfo;
import com.xh.library.data.entity.ClassInfo;
import com.xh.library.data.entity.CustomClazzMemberDTO;
import com.xh.library.data.entity.SelfBuiltClassGroup;
import com.xh.library.data.entity.StudentDto;
import com.xh.library.gen.ClassInfoDao;
import com.xh.library.gen.CustomClazzMemberDTODao;
import com.xh.library.gen.SelfBuiltClassGroupDao;
import com.xh.library.gen.StudentDtoDao;
import com.xh.module.mine.bean.CustomGroupInfo;
import com.xh.module.mine.common.event.RefreshMine;
import com.xh.module.mine.common.http.request.AddOrMinusStudentRequest;
import com.xh.module.mine.common.http.request.CreateGroupRequest;
import com.xh.module.mine.common.http.request.EditClazzNameRequest;
import com.xh.module.mine.common.http.request.MembersBeanRequest;
import com.xh.module.mine.common.http.request.SelfPracticesSettingRequest;
import com.xh.module.mine.common.http.request.StudentInfoRequest;
import com.xh.module.mine.common.http.response.BaseResponse;
import com.xh.module.mine.common.http.response.PracticeDTO;
import com.xh.module_base.bean.ErrorInfo;
import com.xh.module_base.constants.Constants;
import com.xh.module_base.constants.SubjectEnum;
import com.xh.module_base.http.BaseRequestCallBack;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.http.HttpEngin;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.BaseUserInfo;
import com.xh.module_base.util.GsonUtils;
import com.xh.module_base.util.JsonUtil;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.module_base.util.Utils;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHSPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.DaoException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老师首页的网络请求管理
 */
public class LsTecRequest {

	/**
	 * Used as the log tag when getCustomGroup logs the groups it received.
	 */
	final static String TAG = LsTecRequest.class.getSimpleName();

	public static void getInitInfo(final HttpCallBack<String> callBack) {
		// The subject segment of the path is the fixed value 3, and the user id comes from
		// UserInfoUtil.
		final String url = String.format(Locale.getDefault(), "/api/v3/user/%s/subjects/%d", UserInfoUtil.getId(), 3);
		JSONObject jo = new JSONObject();
		try {
			// If put throws, the exception is only logged and the empty object is still sent as
			// the body.
			jo.put("sdk", 1);
		} catch (JSONException e) {
			XHLog.e("Exception", e.toString());
		}
		// The last argument is the same flag that savePracticesSetting exposes as showProgress;
		// this request passes false.
		HttpEngin.httpReq(url, jo.toString(), "GET", new BaseRequestCallBack<String>() {
			@Override
			public void success(String response) {
				// The flag is set as soon as any success response arrives, before the body is
				// parsed.
				Constants.getUserInfo = true;
				try {
					JSONObject obj = new JSONObject(response);
					// getJSONArray throws when categories is missing, which skips all the
					// user-info handling below; the callback is still told "success".
					GsonUtils.getInstance().saveCategoryList(obj.getJSONArray("categories").toString());
					UserInfo userInfo = JsonUtil.fromJson(obj.optString("userInfoOutputDTO"), UserInfo.class);
					// The parsed user is stored even when it is null, so a response without
					// userInfoOutputDTO clears the shared user info.
					BaseUserInfo.getInstance().setUserInfo(userInfo);
					if (null == userInfo) {
						XHLog.e("urlResponseNull", "服务端返回数据为空" + " url:" + url);
					} else {
						// The user id is stored as a string, and usertype is always written as 1
						// here.
						XHSPUtil.put("usid", userInfo.getId() + "");
						XHSPUtil.put("USER_INFO_ALL", JsonUtil.toJson(userInfo));
						XHSPUtil.put("school_id", userInfo.getSchoolId());
						XHSPUtil.put("COURSE_GRADE", userInfo.getGrade());
						XHSPUtil.put("usertype", 1);
					}
					if (null != userInfo) {
						// The teacher's class list from the init response rebuilds the local class
						// and student tables; a null list leaves them empty.
						refreshClazzInfo(userInfo.getTeacherClazzList());
					}
				} catch (JSONException e) {
					XHLog.e("Exception", e.toString());
				}
				// This runs after the try block, so a parse failure is reported as success.
				if (null != callBack) {
					callBack.netSuccess("success");
				}
			}

			@Override
			public void failed(int code, String msg, boolean errorInfoNull, ErrorInfo errorInfo) {
				// super.failed runs first, then the caller receives the raw msg with an empty
				// httpMsg.
				super.failed(code, msg, errorInfoNull, errorInfo);
				if (null != callBack) {
					callBack.netFailure(code, msg, errorInfo, "");
				}
			}
		}, false);
	}

	//获取书本设置
	public static void getBookPermission(final HttpCallBack<HashMap<String, Integer>> httpCallBack) {
		// The book settings are always requested for the English subject.
		final String url = String.format(Locale.getDefault(), "/api/v2/user/%s/subjects/%s/book/settings",
				UserInfoUtil.getId(), SubjectEnum.ENGLISH.value);
		HttpEngin.httpReq(url, null, "GET", new BaseRequestCallBack<HashMap<String, Integer>>() {
			@Override
			public void success(HashMap<String, Integer> response) {
				// The progress indicator is hidden before the caller is told the result.
				AppUtils.hideProgress();
				if (httpCallBack != null) {
					httpCallBack.netSuccess(response);
				}
			}

			@Override
			public void failed(int code, String msg, boolean errorInfoNull, ErrorInfo errorInfo) {
				super.failed(code, msg, errorInfoNull, errorInfo);
				AppUtils.hideProgress();
				if (httpCallBack != null) {
					// When errorInfoNull is true and errorInfo is non-null, errorInfo's message
					// replaces msg; otherwise msg is passed unchanged.
					if(errorInfoNull && null != errorInfo)
						httpCallBack.netFailure(code, errorInfo.getMsg(), null, getHttpMsg());
					else
						httpCallBack.netFailure(code, msg, null, getHttpMsg());
				}
			}
		}, true);
	}


	/**
	 * 新建分组
	 */
	public static void createGroup(CreateGroupRequest createGroupRequest, long userId, final HttpCallBack<String> httpCallBack) {
		// The group is created under the userId argument, not the logged-in user read from
		// UserInfoUtil.
		String createGroupUrl = String.format(Locale.getDefault(), "/api/v1/user/%s/customclazz", userId);
		HttpEngin.httpReq(createGroupUrl, createGroupRequest, "POST", new BaseRequestCallBack<String>() {

			@Override
			public void success(String response) {
				AppUtils.hideProgress();
				// A new group changes group membership, so the per-class detail marks and the
				// custom-group flag are reset and the cached member rows dropped below.
				hasGetClassDetail.clear();
				hasGetCustomGroup = false;
				DBFactory.getCustomClazzMemberService().deleteAll(); //成功，删除数据库的临时数据
				if (null != httpCallBack) {
					httpCallBack.netSuccess(response);
				}
			}

			@Override
			public void failed(int code, String msg, boolean errorInfoNull, ErrorInfo errorInfo) {
				super.failed(code, msg, errorInfoNull, errorInfo);
				AppUtils.hideProgress();
				if (null != httpCallBack) {
					if (errorInfoNull && null != errorInfo)
						httpCallBack.netFailure(code, errorInfo.getMsg(), null, getHttpMsg());
					else
						httpCallBack.netFailure(code, msg, null, getHttpMsg());
				}
			}
		}, true);
	}

	/**
	 * 获取班级学生信息
	 *
	 * @param classType 表示要获取的班级类型，-1表示所有班级
	 */
	public static void getClassInfo(final int classType, final HttpCallBack<List<ClassInfo>> httpCallBack) {
		// A non-empty CLASS_INFO preference means refreshClazzInfo has already filled the class
		// and student tables, so no request is made.
		String classAll = XHSPUtil.getString("CLASS_INFO");
		if (!"".equals(classAll)) {
			if (null != httpCallBack) {
				// A classType of -1 returns every stored class; any other value filters on
				// ClazzType in the query.
				if (classType == -1) {
					httpCallBack.netSuccess(DBFactory.getClassInfoService().queryAll());
				} else {
					List<ClassInfo> query = DBFactory.getClassInfoService().queryBuilder()
							.where(ClassInfoDao.Properties.ClazzType.eq(classType)).list();
					httpCallBack.netSuccess(query);
				}
			}
		} else {
			final String url = String.format(Locale.getDefault(), "/api/v2/user/%s/classes/teaching", UserInfoUtil.getId());
			HttpEngin.httpReq(url, null, "GET", new BaseRequestCallBack<List<ClassInfo>>() {
				@Override
				public void success(List<ClassInfo> response) {
					// A null or empty list is passed to the caller as received, and the local
					// tables are left unchanged.
					if (Utils.isListEmpty(response)) {
						XHLog.e("urlResponseNull", "服务端返回数据为空" + " url:" + url);
						if (null != httpCallBack) {
							httpCallBack.netSuccess(response);
						}
					} else {
						// The tables are rewritten with every class before the list is filtered,
						// so the database keeps all types even when only one type is returned.
						refreshClazzInfo(response);
						if (null != httpCallBack) {
							List<ClassInfo> classInfos = new ArrayList<>();
							// For example, with classType 2 and classes of types 1, 2 and 2, the
							// caller receives the two classes of type 2.
							if (classType != -1) { // 只保留指定类型的班级
								for (ClassInfo ci : response) {
									if (ci.getClazzType() == classType)
										classInfos.add(ci);
								}
							} else {
								classInfos.addAll(response);
							}
							httpCallBack.netSuccess(classInfos);
						}
					}
					// Progress is hidden and RefreshMine is posted on every success, whether or
					// not the list was empty.
					AppUtils.hideProgress();
					EventBus.getDefault().post(new RefreshMine());
				}

				@Override
				public void failed(int code, String msg, boolean errorInfoNull, ErrorInfo errorInfo) {
					super.failed(code, msg, errorInfoNull, errorInfo);
					AppUtils.hideProgress();
					if (null != httpCallBack) {
						if (errorInfoNull && null != errorInfo)
							httpCallBack.netFailure(code, errorInfo.getMsg(), null, getHttpMsg());
						else
							httpCallBack.netFailure(code, msg, null, getHttpMsg());
					}
				}
			}, true);
		}
	}

	/**
	 * Set to true after a non-empty custom-group fetch, and back to false whenever groups or their
	 * members are changed.
	 */
	private static boolean hasGetCustomGroup = false;

	/**
	 * 查询用户自建班级
	 */
	public static void getCustomGroup(final HttpCallBack<List<SelfBuiltClassGroup>> httpCallBack) {
		long userId = UserInfoUtil.getId();
		String url = String.format(Locale.getDefault(), "/api/v1/user/%s/customclazz", userId);
		HttpEngin.httpReq(url, null, "GET", new BaseRequestCallBack<List<SelfBuiltClassGroup>>() {

			@Override
			public void success(List<SelfBuiltClassGroup> response) {
				// Only a non-empty response replaces the stored groups; an empty or null response
				// keeps the old rows.
				if (!Utils.isListEmpty(response)) {
					XHLog.d(TAG, response.toString());
					hasGetCustomGroup = true;
					//更新数据库
					DBFactory.getSelfBuiltClazzGroupService().deleteAll();
					DBFactory.getSelfBuiltClazzGroupService().insert(response);
				}
				if (null != httpCallBack) {
					// A null response is replaced with an empty list, so the caller never receives
					// null.
					httpCallBack.netSuccess(response == null ? new ArrayList<SelfBuiltClassGroup>() : response);
				}
			}

			@Override
			public void failed(int code, String msg, boolean errorInfoNull, ErrorInfo errorInfo) {
				super.failed(code, msg, errorInfoNull, errorInfo);
				if (null != httpCallBack) {
					if (errorInfoNull && null != errorInfo)
						httpCallBack.netFailure(code, errorInfo.getMsg(), null, getHttpMsg());
					else
						httpCallBack.netFailure(code, msg, null, getHttpMsg());
				}
			}
		}, false);
	}

	/**
	 * 删除自建班级组
	 */
	public static void deleteGroup(final int classId, final HttpCallBack<String> httpCallBack) {
		// The group id is formatted into the path along with the current user id.
		String deleteGroupUrl = String.format(Locale.getDefault(), "/api/v1/user/%s/customclazz/%s", UserInfoUtil.getId(), classId);
		HttpEngin.httpReq(deleteGroupUrl, null, "DELETE", new BaseRequestCallBack<String>() {
			@Override
			public void success(String response) {
				// The local row with the deleted id is looked up and removed so the stored group
				// list matches the server.
				SelfBuiltClassGroup g = DBFactory.getSelfBuiltClazzGroupService().queryBuilder()
						.where(SelfBuiltClassGroupDao.Properties.Id.eq(classId)).unique();
				DBFactory.getSelfBuiltClazzGroupService().delete(g);
				// Deleting a group also drops every cached member row and the detail marks, not
				// only those of this group.
				DBFactory.getCustomClazzMemberService().deleteAll(); //成功，删除数据库的临时数据
				hasGetClassDetail.clear();
				hasGetCustomGroup = false;
				if (null != httpCallBack) {
					httpCallBack.netSuccess(response);
				}
			}

			@Override
			public void failed(int code, String msg, boolean errorInfoNull, ErrorInfo errorInfo) {
				super.failed(code, msg, errorInfoNull, errorInfo);
				if (null != httpCallBack) {
					if (errorInfoNull && null != errorInfo)
						httpCallBack.netFailure(code, errorInfo.getMsg(), null, getHttpMsg());
					else
						httpCallBack.netFailure(code, msg, null, getHttpMsg());
				}
			}
		}, false);
	}


	/**
	 * 用来获取自建班级组的数据
	 */
	public static void getEveryCustomGroupMember(final HttpCallBack<List<CustomClazzMemberDTO>> httpCallBack) {
		long userId = UserInfoUtil.getId();
		// This path uses the users/custom_classes form, not the user/customclazz form used by the
		// other group calls.
		String customGroupUrl = String.format(Locale.getDefault(), "/api/v1/users/%s/custom_classes/members", userId);
		// An empty string is sent as the body, where the other GET requests pass null.
		HttpEngin.httpReq(customGroupUrl, "", "GET", new BaseRequestCallBack<List<CustomClazzMemberDTO>>() {
			@Override
			public void success(List<CustomClazzMemberDTO> response) {
				// The caller is notified only when the response is non-null; a null response
				// produces no callback.
				if (null != response && null != httpCallBack) {
					httpCallBack.netSuccess(response);
				}
			}

			@Override
			public void failed(int code, String msg, boolean errorInfoNull, ErrorInfo errorInfo) {
				super.failed(code, msg, errorInfoNull, errorInfo);
				if (null != httpCallBack) {
					if (errorInfoNull && null != errorInfo)
						httpCallBack.netFailure(code, errorInfo.getMsg(), null, getHttpMsg());
					else
						httpCallBack.netFailure(code, msg, null, getHttpMsg());
				}
			}
		}, false);
	}


	/**
	 * 刷新本地保存的老师所带班级的学生信息
	 */
	private static void refreshClazzInfo(List<ClassInfo> response) {
		// A null list is treated as empty, so both tables end up cleared.
		if (response == null) {
			response = new ArrayList<>();
		}
		// The list is serialized before the tables change, and this preference is what
		// getClassInfo checks to decide it can read locally.
		XHSPUtil.put("CLASS_INFO", JsonUtil.toJson(response));
		// Students are deleted before classes and both are fully replaced, so a class that
		// vanished from the server leaves no students behind. A class with a null members list
		// has no students to store.
		DBFactory.getStudentService().deleteAll();
		DBFactory.getClassInfoService().deleteAll();
		// tId is a running id across all classes, so student keys stay unique in the shared table;
		// for example, a class with 3 members gets ids 0 to 2, and a next class with 2 members
		// gets 3 and 4.
		int tId = 0;
		for (int i = 0; i < response.size(); i++) {
			ClassInfo classInfo = response.get(i);
			List<StudentDto> classMembers;
			try {
				// getMembers can throw DaoException; such a class is skipped and tId does not
				// advance, but the class is still inserted with the others at the end.
				classMembers = classInfo.getMembers();
			} catch (DaoException e) {
				continue;
			}
			for (int j = 0; j < classMembers.size(); j++) {
				StudentDto m = classMembers.get(j);
				// Each student is stamped with its class's grade, id, names, type and school, so
				// later queries can select students by FromClazzId.
				m.setId(tId + j);
				m.setGrade(classInfo.getGrade());
				m.setFromClazzId((int) classInfo.getClazzId());
				m.setFromSchoolName(classInfo.getSchoolName());
				m.setFromClazzName(classInfo.getClazzName());
				m.setClazzType(classInfo.getClazzType());
				m.setFromSchoolId(classInfo.getSchoolId());
				DBFactory.getStudentService().insert(m);
			}
			tId += classMembers.size();
		}
		// The classes are inserted only after all of their students have been stored.
		DBFactory.getClassInfoService().insert(response);
	}

	/**
	 * 获取组内学生详情
	 */
	public static void getGroupStudent(final int groupId, final String groupName, final int membersCount, final HttpCallBack<List<CustomClazzMemberDTO>> httpCallBack) {
		// Cached members are matched on both the group id and the group name, the two fields that
		// getGroup writes onto each row.
		List<CustomClazzMemberDTO> list = DBFactory.getCustomClazzMemberService().queryBuilder()
				.where(CustomClazzMemberDTODao.Properties.ClassId.eq(groupId),
						CustomClazzMemberDTODao.Properties.ClassName.eq(groupName)).list();
		// A refetch happens when nothing is cached, or when membersCount is non-negative and
		// differs from the cached count; for example, with membersCount 5 and 3 rows cached, the 3
		// rows are deleted and the group is fetched again. A negative membersCount skips the count
		// check.
		if (list == null || list.isEmpty() || (membersCount >= 0 && list.size() != membersCount)) {
			if (list != null && !list.isEmpty()) { //以防有数据没有存全，将不完整的数据删除
				DBFactory.getCustomClazzMemberService().delete(list);
			}
			final long userId = UserInfoUtil.getId();
			// The request body carries the user id and the group id; getGroup adds the class ids.
			final CustomGroupInfo customGroupInfo = new CustomGroupInfo();
			customGroupInfo.setUserId(userId);
			customGroupInfo.setCustomClassId(groupId);
			// Only classes whose TeacherId is the current user's id are used as the class list.
			List<ClassInfo> cls = DBFactory.getClassInfoService().queryBuilder()
					.where(ClassInfoDao.Properties.TeacherId.eq(UserInfoUtil.getId()))
					.list();
			// With no cached classes for this teacher, the class list is fetched first, because
			// the details request needs the teacher's class ids. A failure of that fetch is
			// logged and passed on to httpCallBack.
			if (Utils.isListEmpty(cls)) {
				getClassInfo(-1, new HttpCallBack<List<ClassInfo>>() {
					@Override
					public void netSuccess(List<ClassInfo> response) {
						XHLog.e("dddddd", "" + response);
						// The freshly fetched class list, which may be empty or null, becomes the
						// class-id list for the details request.
						getGroup(groupId, groupName, httpCallBack, userId, customGroupInfo, response);
					}

					@Override
					public void netFailure(int code, String msg, Object noResponse, String httpMsg) {
						XHLog.e("dddddd", "" + code);
						if (null != httpCallBack) {
							httpCallBack.netFailure(code, msg, noResponse, httpMsg);
						}
					}
				});
			} else {
				getGroup(groupId, groupName, httpCallBack, userId, customGroupInfo, cls);
			}

		} else {
			// On a cache hit httpCallBack is called without a null check, so callers must pass
			// one.
			httpCallBack.netSuccess(list);
		}
	}

	/**
	 * The class ids of the given classes are collected into customGroupInfo, then the group
	 * details are posted and the returned members are cached under this group.
	 */
	private static void getGroup(final int groupId, final String groupName, final HttpCallBack<List<CustomClazzMemberDTO>> httpCallBack, long userId, CustomGroupInfo customGroupInfo, List<ClassInfo> test) {
		List<Integer> tempArray = new ArrayList();
		for (ClassInfo classInfo : test) {
			// Each class id is narrowed from long to int for the request.
			tempArray.add((int) classInfo.getClazzId());
		}
		if (Utils.isListEmpty(tempArray)) {
			tempArray.add(1); //避免当老师无班级组的时候，给这个接口传空
		}
		customGroupInfo.setClassIds(tempArray);
		HttpEngin.httpReq("/api/v1/users/customClasses/details", customGroupInfo, "POST", new BaseRequestCallBack<List<CustomClazzMemberDTO>>() {
			@Override
			public void success(List<CustomClazzMemberDTO> response) {
				// Every returned member is tagged with groupId and groupName, and its clazzes list
				// is stored as JSON, so getGroupStudent's query finds these rows next time.
				if (!Utils.isListEmpty(response)) {
					for (CustomClazzMemberDTO c : response) {
						c.setGroupInfoJson(JsonUtil.toJson(c.getClazzes()));
						c.setClassId(groupId);
						c.setClassName(groupName);
						DBFactory.getCustomClazzMemberService().insertT(c);
					}
				}
				if (null != httpCallBack) {
					// A null response becomes an empty list for the caller; progress is hidden
					// after the callback runs.
					httpCallBack.netSuccess(response == null ? new ArrayList<CustomClazzMemberDTO>() : response);
				}
				AppUtils.hideProgress();
			}

			@Override
			public void failed(int code, String msg, boolean errorInfoNull, ErrorInfo errorInfo) {
				super.failed(code, msg, errorInfoNull, errorInfo);
				AppUtils.hideProgress();
				if (null != httpCallBack) {
					if (errorInfoNull && null != errorInfo)
						httpCallBack.netFailure(code, errorInfo.getMsg(), null, getHttpMsg());
					else
						httpCallBack.netFailure(code, msg, null, getHttpMsg());
				}
			}
		}, true);
	}


	// 已获取过详情的班级id
	private static HashSet<Long> hasGetClassDetail = new HashSet<>();

	/**
	 * 查看班级详情
	 */
	public static void getClazzDetails(String userIds, ClassInfo classInfo, final HttpCallBack<List<StudentDto>> httpCallBack) {
		//同样的数据只请求一次
		if(hasGetClassDetail.contains(classInfo.getClazzId())){
			// Details of this class were fetched before, so the stored students of the class are
			// returned without a request; httpCallBack must be non-null on this path.
			List<StudentDto> studentDtos = DBFactory.getStudentService().queryBuilder()
					.where(StudentDtoDao.Properties.FromClazzId.eq(classInfo.getClazzId()))
					.list();
			AppUtils.hideProgress();
			httpCallBack.netSuccess(studentDtos);
			return;
		}

		// The path has no arguments; the user ids and class id travel in the request object.
		String getClassDetail = String.format(Locale.getDefault(), "/api/v1/users/classes/details");

		final StudentInfoRequest request = new StudentInfoRequest();
		request.setUserIds(userIds);
		request.setClassId((int) classInfo.getClazzId());

		// The request object is sent with a GET, and the final true is the progress flag.
		HttpEngin.httpReq(getClassDetail, request, "GET", new BaseRequestCallBack<List<StudentDto>>() {
			@Override
			public void success(List<StudentDto> response) {
				if (!Utils.isListEmpty(response)) {
					for (StudentDto s : response) {
						// Each returned student is matched to the stored row with the same user id
						// in the same class.
						StudentDto tempS = DBFactory.getStudentService().queryBuilder()
								.where(StudentDtoDao.Properties.UserId.eq(s.getUserId()),
										StudentDtoDao.Properties.FromClazzId.eq(classInfo.getClazzId()))
								.unique();
						if (tempS != null) {
							// s is given the app DAO session before its clazzes are read, and then
							// the clazzes, average and late-delivery values are copied onto the
							// stored row.
							s.__setDaoSession(DBFactory.getAppDaoSession());
							tempS.setClazzes(s.getClazzes());
							tempS.setAverage(s.getAverage());
							tempS.setLateDelivery(s.getLateDelivery());
						} else {
							Log.e("id", "" + s.getUserId());
						}
						DBFactory.getStudentService().update(tempS);
					}
				}
				// The class is marked only after a successful response, so a failed request is
				// tried again on the next call.
				hasGetClassDetail.add(classInfo.getClazzId());
				AppUtils.hideProgress();
				if (null != httpCallBack) {
					// The caller receives the class's students read back from the table, not the
					// raw response.
					httpCallBack.netSuccess(DBFactory.getStudentService().queryBuilder().where(StudentDtoDao.Properties.FromClazzId.eq(classInfo.getClazzId())).list());
				}
			}

			@Override
			public void failed(int code, String msg, boolean errorInfoNull, ErrorInfo errorInfo) {
				super.failed(code, msg, errorInfoNull, errorInfo);
				AppUtils.hideProgress();
				if (null != httpCallBack) {
					if (errorInfoNull && null != errorInfo)
						httpCallBack.netFailure(code, errorInfo.getMsg(), null, getHttpMsg());
					else
						httpCallBack.netFailure(code, msg, null, getHttpMsg());
				}
			}
		}, true);
	}

	/**
	 * 新建自定义班级添加成员
	 */
	public static void addStudent(int classId, final AddOrMinusStudentRequest addMinusRequest, final HttpCallBack<BaseResponse<String>> httpCallBack) {
		// The owner id in the path comes from the request, not from UserInfoUtil.
		String addClassStudentUrl = String.format(Locale.getDefault(), "/api/v1/user/%s/customclazz/%s/members", addMinusRequest.getUserId(), classId);
		// Only the member list is sent as the body.
		HttpEngin.httpReq(addClassStudentUrl, addMinusRequest.getMembers(), "POST", new BaseRequestCallBack<BaseResponse<String>>() {
			@Override
			public void success(BaseResponse<String> response) {
				AppUtils.hideProgress();
				// Adding members changes group contents, so the cached member rows, the detail
				// marks and the group flag are all reset.
				DBFactory.getCustomClazzMemberService().deleteAll(); // 成功，删除数据库的临时数据
				hasGetClassDetail.clear();
				hasGetCustomGroup = false;
				if (null != httpCallBack) {
					httpCallBack.netSuccess(response);
				}
			}

			@Override
			public void failed(int code, String msg, boolean errorInfoNull, ErrorInfo errorInfo) {
				super.failed(code, msg, errorInfoNull, errorInfo);
				AppUtils.hideProgress();
				if (null != httpCallBack) {
					if (errorInfoNull && null != errorInfo)
						httpCallBack.netFailure(code, errorInfo.getMsg(), null, getHttpMsg());
					else
						httpCallBack.netFailure(code, msg, null, getHttpMsg());
				}

			}
		}, true);
	}

	/**
	 * 删除自定义班级成员
	 */
	public static void addMinusStudent(int classId, AddOrMinusStudentRequest addMinusRequest, final HttpCallBack<BaseResponse<String>> httpCallBack) {
		// The members' user ids are joined with commas; for example, ids 11, 12 and 13 give
		// "11,12,13", and an empty list gives an empty string.
		List<StudentDto> members = addMinusRequest.getMembers();
		String temp = "";
		for (int i = 0; i < members.size(); i++) {
			StudentDto student = members.get(i);
			if (i == 0) {
				temp += student.getUserId();
			} else {
				temp += "," + student.getUserId();
			}
		}
		String customClazzUrl = String.format(Locale.getDefault(), "/api/v1/user/%s/customclazz/%s/members",
				addMinusRequest.getUserId(), classId);
		MembersBeanRequest membersBeanRequest = new MembersBeanRequest(temp);
		// This handler uses XHRequestCallBack.HttpCallBack directly; on failure it only hides the
		// progress, and httpCallBack is not told.
		HttpEngin.httpReq(customClazzUrl, membersBeanRequest, "DELETE", new XHRequestCallBack.HttpCallBack<BaseResponse<String>>() {
			@Override
			public void success(BaseResponse<String> response) {
				AppUtils.hideProgress();
				DBFactory.getCustomClazzMemberService().deleteAll(); // 成功，删除数据库的临时数据
				hasGetClassDetail.clear();
				hasGetCustomGroup = false;
				// httpCallBack is called without a null check, so callers must supply one.
				httpCallBack.netSuccess(response);
			}

			@Override
			public void failed(int code, String msg) {
				AppUtils.hideProgress();
			}
		}, true);
	}

	/**
	 * 修改班级名称
	 */
	public static void editClazzName(SelfBuiltClassGroup customClazzRequest, EditClazzNameRequest editClazzNameRequest, final HttpCallBack<String> httpCallBack) {
		// The path uses the group's own id and the current user id.
		String editClazzNameUrl = String.format(Locale.getDefault(), "/api/v1/users/%s/custom_classes/%s", UserInfoUtil.getId(), customClazzRequest.getId());
		HttpEngin.httpReq(editClazzNameUrl, editClazzNameRequest, "PATCH", new BaseRequestCallBack<BaseResponse<String>>() {
			@Override
			public void success(BaseResponse<String> response) {
				AppUtils.hideProgress();
				if (null != httpCallBack) {
					// The caller receives a fixed success text instead of the response body.
					httpCallBack.netSuccess("修改成功");
				}
			}

			@Override
			public void failed(int code, String msg, boolean errorInfoNull, ErrorInfo errorInfo) {
				super.failed(code, msg, errorInfoNull, errorInfo);
				AppUtils.hideProgress();
				if (null != httpCallBack) {
					if (errorInfoNull && null != errorInfo)
						httpCallBack.netFailure(code, errorInfo.getMsg(), null, getHttpMsg());
					else
						httpCallBack.netFailure(code, msg, null, getHttpMsg());
				}
			}
		}, true);
	}

	/**
	 * 获取学生练习设置信息
	 */
	public static void getStudentPractices(final HttpCallBack<PracticeDTO> httpCallBack) {
		// Practice settings are always requested for the English subject.
		String getStudentPracticesUrl = String.format(Locale.getDefault(), "/api/v1/user/%s/practice/subjects/%s/settings", UserInfoUtil.getId(), SubjectEnum.ENGLISH.value);
		HttpEngin.httpReq(getStudentPracticesUrl, null, "GET", new BaseRequestCallBack<PracticeDTO>() {
			@Override
			public void success(PracticeDTO response) {
				AppUtils.hideProgress();
				if (null != httpCallBack) {
					httpCallBack.netSuccess(response);
				}
			}

			@Override
			public void failed(int code, String msg, boolean errorInfoNull, ErrorInfo errorInfo) {
				super.failed(code, msg, errorInfoNull, errorInfo);
				AppUtils.hideProgress();
				if (null != httpCallBack) {
					if (errorInfoNull && null != errorInfo)
						httpCallBack.netFailure(code, errorInfo.getMsg(), null, getHttpMsg());
					else
						httpCallBack.netFailure(code, msg, null, getHttpMsg());
				}
			}
		}, true);
	}

	/**
	 * 保存学生练习设置
	 */
	public static void savePracticesSetting(SelfPracticesSettingRequest savePractices, final HttpCallBack<String> httpCallBack, boolean showProgress) {
		// The caller's showProgress is passed through as the request's progress flag.
		HttpEngin.httpReq("/api/v1/user/practice/settings", savePractices, "POST", new BaseRequestCallBack<String>() {
			@Override
			public void success(String response) {
				AppUtils.hideProgress();
				if (null != httpCallBack) {
					httpCallBack.netSuccess(response);
				}
			}

			@Override
			public void failed(int code, String msg, boolean errorInfoNull, ErrorInfo errorInfo) {
				super.failed(code, msg, errorInfoNull, errorInfo);
				AppUtils.hideProgress();
				if (null != httpCallBack) {
					if (errorInfoNull && null != errorInfo)
						httpCallBack.netFailure(code, errorInfo.getMsg(), null, getHttpMsg());
					else
						httpCallBack.netFailure(code, msg, null, getHttpMsg());
				}
			}

		}, showProgress);
	}
}
