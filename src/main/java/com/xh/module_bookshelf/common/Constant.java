/*
 * Holds shared constants for the bookshelf module: relative API paths, some with %s or %d
 * placeholders that must be filled with arguments before use, Chinese labels for content kinds,
 * numeric question-type codes and score thresholds. GetWhite sends its request to WHITE and uses
 * TAG as its log tag.
 */
package com.xh.module_bookshelf.common;

public class Constant {
	/**
	 * 等级接口
	 */
	public static String TAG = "netParams";
	/**
	 * 测试环境类型
	 */
	public static String down = "/api/v1";
	/**
	 * 阶段接口
	 */
	public static String grades = "/api/v2/grades";//测试环境阶段接口
	public static String grades2 = "/api/v1/stage/grades";
	/**
	 * 书籍接口
	 */
	public static String series = "/api/v1/book/series";

	/**
	 * 书籍接口
	 */
	public static String SHELFBOOK = "/api/v1/bookOnlineTypes/shelfBook";
	/**
	 * 目录接口
	 */
	public static String catalogs = "/api/v1/catalogStu/user/%s/book/%s";

	/**
	 * SERIES and GRADE are plain key strings, not API paths.
	 */
	public static String SERIES = "xh_series"; // 系列
	public static String GRADE = "xh_grade";

	/**
	 * 设备接口（套餐）
	 */
	public static String STUDENT_SET = "/api/v1/school/%s/clazz/%s";

	/**
	 * 具体套餐书籍接口
	 */
	public static String PACKAGE_VERSIONS = "/api/v1/books/%s/packageVersions/%s";//bookId------packageVersionId


	/**
	 * 标签
	 */
	public static String LABELS = "/api/v1/book/bookMallCategories";

	/**
	 * The %d placeholder accepts only an integral argument, so formatting this path with a String
	 * raises IllegalFormatConversionException.
	 */
	public static String TEMPLATE = "/api/v1/school/%d/template";
	/**
	 * 白名单
	 */
	public static String WHITE = "/api/v1/white/list";


	/**
	 * The first argument may be any value, but the second must be an integer type because of %d.
	 */
	public static final String API_SPLASH = "/api/v3/user/%s/subjects/%d";// 欢迎页接口
	/**
	 * 1--场景对话
	 * 2--海象音频
	 * 3--海豹视频
	 */
	public static final String MACHINE = "场景对话";
	public static final String AUDIO = "海象音频";
	public static final String VIDEO = "海豹视频";
	/**
	 * 1--听说考试
	 */
	public static final String EXAM = "听说考试";
	/**
	 * 1--课内（人教版）
	 * 2--课外
	 */
	public static final String IN = "课内";//人教版
	public static final String OUT = "课外";
	/**
	 * 人教版类别
	 */
	public static final int LISTEN = 14;//听力
	/**
	 * Several four-digit codes start with a two-digit code listed here, such as 1401–1406 with 14
	 * and 1502–1503 with 15, but nothing in this class ties them together.
	 */
	public static final int ORAL = 13;//口语
	public static final int ORAL1 = 20;//口语
	public static final int READ = 15;//朗读
	public static final int SENCE = 16;//情境
	public static final int UDHDB = 1701;//大屏对话
	public static final int UDHDB2 = 1702;//大屏对话
	public static final int DHDB = 17;//大屏对话
	public static final int PARA = 1302;//选择判断
	public static final int PARA1 = 2002;//答案过程
	public static final int USENCE = 1601;//情境
	public static final int USPEAK = 1502;//录音
	public static final int USPEAK1 = 1503;//录像
	public static final int RJDH = 18;//情景对话
	public static final int WALRUS = 19;//海象测试翻译题
	public static final int ULISTEN1 = 1401;//多项
	public static final int ULISTEN2 = 1402;//判断
	public static final int ULISTEN3 = 1403;//翻译
	public static final int ULISTEN4 = 1404;//写五
	public static final int ULISTEN5 = 1405;//填空
	public static final int ULISTEN6 = 1406;//改错
	public static final int UREAD = 1501;//朗读
	/**
	 * 评分
	 */
	public static final int PERFECT=90;//完美
	/**
	 * The thresholds descend as PERFECT 90, GOOD 80, OK 60. Checked from the top, a score of 85
	 * reaches GOOD but not PERFECT.
	 */
	public static final int GOOD = 80;//优秀
	public static final int OK = 60;//大部分正确
}
