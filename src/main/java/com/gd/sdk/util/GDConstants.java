/*
 * Central table of string and number constants for the SDK. It holds the class names of platform
 * components, request parameter keys, server base addresses for several publishers with a test
 * variant, and resource names for logos and videos. It also holds design screen sizes and numeric
 * codes for request types and network types. Most fields are compile-time constants. A few are
 * plain static fields that are set once when the class loads and can be reassigned later, so code
 * that reads them sees whatever value was last written.
 */
package com.gd.sdk.util;

/**
 * Only static members are declared, so every value is read through the class name and nothing
 * needs an instance.
 */
public class GDConstants {

	/**
	 * Intent Params
	 */
	//Plugin
	public static final String GD_PLUGIN_NAME = "gdmini.apk";
	/**
	 * Same text as GD_PLUGIN_NAME with the ".apk" suffix removed, for lookups that need the bare
	 * name.
	 */
	public static final String GD_PLUGIN_NAMe_NO_SUFFIX = "gdmini";
	/**
	 * GD_INIT_CLASS and GD_ACTION_CLASS hold the identical class name, so both entry points
	 * resolve to one class.
	 */
	public static final String GD_INIT_CLASS = "com.gd.platform.app.GDApp";
	public static final String GD_ACTION_CLASS = "com.gd.platform.app.GDApp";
	public static final String GD_AD_CLASS = "com.gd.sdk.ad.GDAD";
	public static final String GD_LOGIN_CLASS = "com.gd.platform.activity.IxbeVelLoginActivity";
	public static final String GD_CHECK_PURCHASE_CLASS = "com.gd.platform.activity.GdCheckPurchaseActivity";
	public static final String GD_PAY_CLASS = "com.gd.platform.activity.GdPayActivity";
	public static final String GD_SINGLE_PAY_CLASS = "com.gd.platform.activity.GdSingleGooglePlayActivity";
	public static final String GD_MEMBER_CLASS = "com.gd.platform.activity.GdMemberCenterActivity";
	public static final String GD_CS_CLASS = "com.gd.platform.activity.GdCsCenterActivity";
	public static final String GD_CHECK_SERVER_CLASS = "com.gd.platform.activity.GdCheckUserServerActivity";
	/**
	 * A key for a permission list carried in an intent, not a class name, even though it sits
	 * among the class-name constants.
	 */
	public static final String GD_INTENT_PERMISSION = "permission_list";
	public static final String GD_SERVER_LIST_CLASS = "com.gd.platform.activity.GdServerActivity";
	public static final String GD_FACEBOOK_INVITE_FRIEND_CLASS = "com.gd.platform.activity.GdFacebookInviteFriendsActivity";
	public static final String GD_FACEBOOK_IMAGE_SHARE = "com.gd.platform.activity.GdFacebookImageShareActivity";
	public static final String GD_FACEBOOK_GET_INVITABLE_FRIEND_CLASS = "com.gd.platform.activity.GdFacebookGetInvitableFriActivity";
	public static final String GD_FACEBOOK_APP_INVITE_CLASS = "com.gd.platform.activity.GdFacebookAppInviteActivity";
	public static final String GD_FACEBOOK_GET_APP_REQUESTS = "com.gd.platform.activity.GdFacebookGetAppRequestsActivity";
	public static final String GD_SHARE_FACEBOOK_CLASS = "com.gd.platform.activity.GdFacebookShareActivity";

	//Request codes

	public static final int GD_PERMISSION_CHECK_VERSION_REQUEST_CODE = 101;


	/**
	 * Parameter
	 */
	//Params String
	public static final String GD_PARAMS_GAMECODE = "gamecode";
	/**
	 * Keys used for request parameters. A changed key changes the wire name that the server
	 * receives.
	 */
	public static final String GD_PARAMS_SDK_VERSION = "sdkVersion";
	public static final String GD_PARAMS_PLATFORM = "platform";
	public static final String GD_PARAMS_VERSION = "version";
	public static final String GD_PARAMS_LANGUAGE = "language";
	public static final String GD_PARAMS_SIGNATURE = "signature";
	public static final String GD_PARAMS_TIMESTAMP = "timestamp";
	public static final String GD_PARAMS_SESSION_ID = "sessionid";
	public static final String GD_PARAMS_TOKEN = "token";
	public static final String GD_PARAMS_DATA = "data";
	public static final String GD_PARAMS_COMEFROM = "comefrom";
	public static final String GD_VALUE_ANDROID = "android";
	public static final String GD_VALUE_CODE = "code";
	public static final String GD_VALUE_MESSAGE = "message";

	/**
	 * Platform label compared as exact, case-sensitive text.
	 */
	public static final String GD_PLATFROM_GOOGLE = "Google";
	public static final String GD_JSON_NAME = "google_services";

	public static final String GD_GAME_KEY = "GAME_KEY_PLACEHOLDER";
	public static final String GD_INVITE_KEY = "INVITE_KEY_PLACEHOLDER";

	/**
	 * Server Url
	 */

	public static final String GD_XMDATA = "https://data.publisher-a.example";

	/**
	 * Alternate data hosts, one per publisher plus a test host. The URLs built further down use
	 * only GD_XMDATA, so choosing one of these means building the URL from it directly.
	 */
	public static final String GD_XMDATA_TEST = "https://data-test.publisher-a.example";
	public static final String GD_XMDATA_TW = "https://data-tw.publisher-a.example";
	public static final String GD_XMDATA_POSEIDON = "https://data.publisher-e.example";
	public static final String GD_XMDATA_ORIGINMOOD = "https://data.publisher-d.example";
	public static final String GD_XMDATA_LUDOOGAMES = "https://data.publisher-b.example";
	public static final String GD_XMDATA_MADNEST = "https://data.publisher-c.example";

	public static final String GD_XMLOG = "https://log.publisher-a.example";

	public static final String GD_XMLOG_TEST = "https://log-tw.publisher-a.example";
	public static final String GD_XMLOG_TW = "https://log-tw.publisher-a.example";
	public static final String GD_XMLOG_POSEIDON = "https://log.publisher-e.example";
	public static final String GD_XMLOG_ORIGINMOOD = "https://log.publisher-d.example";
	public static final String GD_XMLOG_LUDOOGAMES = "https://log.publisher-b.example";
	public static final String GD_XMLOG_MADNEST = "https://log.publisher-c.example";

	public static final String GD_XM_ACTIVITY = "https://activity.publisher-a.example";

	public static final String GD_XM_ACTIVITY_TEST = "https://activity-test.publisher-a.example";
	public static final String GD_XM_ACTIVITY_TW = "https://activity.publisher-a.example";
	public static final String GD_XM_ACTIVITY_POSEIDON = "https://activity.publisher-a.example";
	public static final String GD_XM_ACTIVITY_ORIGINMOOD = "https://activity.publisher-d.example";
	public static final String GD_XM_ACTIVITY_LUDOOGAMES = "https://activity.publisher-d.example";
	public static final String GD_XM_ACTIVITY_MADNEST = "https://activity.publisher-c.example";

	/**
	 * Distinct request-type codes, 1 to 3, that callers can use to tell apart the config, invite
	 * callback and invite reward requests.
	 */
	public static final int GD_REQUEST_TYPE_GET_CONFIG = 1;
	public static final int GD_REQUEST_TYPE_INVITE_CALLBACK = 2;
	public static final int GD_REQUEST_TYPE_INVITE_REWARD = 3;

	/**
	 * Logo resource names in landscape and portrait pairs with per-brand prefixes. They are not
	 * final, so any code can replace them at run time.
	 */
	public static String GD_LOGO_LANDSCAPE = "gd_logo_landscape";
	public static String GD_LOGO_PORTRAIT = "gd_logo_portrait";
	public static String OM_LOGO_LANDSCAPE = "om_logo_landscape";
	public static String OM_LOGO_PORTRAIT = "om_logo_portrait";
	public static String PG_LOGO_LANDSCAPE = "pg_logo_landscape";
	public static String PG_LOGO_PORTRAIT = "pg_logo_portrait";
	public static String LU_LOGO_LANDSCAPE = "lu_logo_landscape";
	public static String LU_LOGO_PORTRAIT = "lu_logo_portrait";
	public static String MN_LOGO_LANDSCAPE = "mn_logo_landscape";
	public static String MN_LOGO_PORTRAIT = "mn_logo_portrait";

	/**
	 * 横屏视频名
	 */
	public static final String GD_MEDIA_NAME_H = "dynamic_logo_horizontal.mp4";
	/**
	 * 竖屏视频名
	 */
	public static final String GD_MEDIA_NAME_P = "dynamic_logo_portrait.mp4";

	/**
	 * Built once at class load by concatenating the default data or activity host with a path, for
	 * example GD_XMDATA followed by "/mobile/get/config". Because these fields are not final,
	 * pointing them at another publisher's host means reassigning them, not changing a host
	 * constant.
	 */
	public static String GD_CONFIG_INFO = GD_XMDATA + "/mobile/get/config";
	public static String GD_INVITE_ACTIVE_CALLBACK = GD_XM_ACTIVITY + "/active/invite/callback";
	public static String GD_INVITE_ACTIVE_REWARD = GD_XM_ACTIVITY + "/active/invite/reward";
	/**
	 * Reference portrait size of 1080 by 1920 that scaled layouts can be measured against.
	 */
	public static final float designWidth = 1080f;
	public static final float designHeight = 1920f;

	/**
	 * Reference window size, a 1020 by 1020 square, slightly narrower than designWidth.
	 */
	public static final float designWindowWidth = 1020f;
	public static final float designWindowHeight = 1020f;

	public static final String LINE_SHARE_URL = "https://line.me/R/msg/text/?"; // Line 分享url

	/**
	 * 网络连接状态
	 */
	public static final int NETWORK_TYPE_GPRS = 52;
	/**
	 * Network type codes are distinct but not in ascending declaration order: 1xRTT is 59 yet
	 * declared after 67, and EHRPD (71) comes after LTE (70). Compare codes by value, not by their
	 * position here.
	 */
	public static final int NETWORK_TYPE_EDGE = 53;
	public static final int NETWORK_TYPE_CDMA = 54;
	public static final int NETWORK_TYPE_IDEN = 55;
	public static final int NETWORK_TYPE_UMTS = 60;
	public static final int NETWORK_TYPE_EVDO_0 = 61;
	public static final int NETWORK_TYPE_EVDO_A = 62;
	public static final int NETWORK_TYPE_EVDO_B = 63;
	public static final int NETWORK_TYPE_HSDPA = 64;
	public static final int NETWORK_TYPE_HSUPA = 65;
	public static final int NETWORK_TYPE_HSPA = 66;
	public static final int NETWORK_TYPE_HSPAP = 67;
	public static final int NETWORK_TYPE_1xRTT = 59;
	public static final int NETWORK_TYPE_EHRPD = 71;
	public static final int NETWORK_TYPE_LTE = 70;
	public static final int NETWORK_TYPE_UNKNOWN = 99;

	/**
	 * Error-log type code. ERR_LOG_URL is built at class load from the default log host and can be
	 * reassigned, like the URLs above.
	 */
	public static final int GD_ERR_LOG = 501;
	public static String ERR_LOG_URL = GD_XMLOG + "/errorlog/sdk";

	/**
	 * The WIFI and MOBILE codes, 50 and 51, sit just below the lowest network code (52), so none
	 * of these values collides with another.
	 */
	public static final int EFUNFUN_TYPE_WIFI = 50;
	public static final int EFUNFUN_TYPE_MOBILE = 51;


}
