/*
 * Holds process-wide settings and server endpoint strings in public static fields, plus
 * actionName, which turns an integer action code into a readable label. No field is final, so each
 * value here is only the default present when the class loads. Any class may reassign a field at
 * run time, and every later reader in the process sees the change. Most endpoint strings name a
 * server script followed by a method query parameter. Those ending in an empty parameter or path
 * segment are completed by appending a value.
 */
package com.garberen.util;

/**
 * URL管理类
 */
public class ApiUrls
{
	/**
	 * The switches and counters from here to miniProgramType default to false or 0, apart from
	 * enabled, which starts true, and heartRateWaitSeconds, which starts at 5.
	 */
	public static boolean debugLog = false;
	public static boolean offlineMode = false;
	public static boolean heartRateScreenAllowed = false;
	public static boolean testMode = false;
	public static boolean releaseBuild = false;
	/**
	 * Nothing in this class increments or resets errorCount, counter or planChanged, so each keeps
	 * whatever value a caller last wrote for as long as the process lives.
	 */
	public static int errorCount = 0;
	public static int counter = 0;
	public static int planChanged = 0;
	public static boolean enabled = true;
	public static int heartRateWaitSeconds = 5;
	public static int miniProgramType = 0;
	// 跑步状态: the run screen sets 0 when a run ends
	public static int runStatus = 0;
	// server rid of the last uploaded run
	public static int recordId = 0;
	// is_upload of the last saved run: 0 uploaded, 1 kept locally
	public static int uploadState = 0;
	public static int feelState = 0;
	// metres a run needs before it is saved as a record
	public static int minRecordDistance = 200;

	/**
	 * An opaque product code kept as a plain string; nothing in this class builds, parses or sends
	 * it.
	 */
	public static String productCode = "PKTZC1801";
	public static String logoutNoticeUrl = "http://app.example/app/api/notice.php?method=logout";
	public static String advertiseNoticeUrl = "http://app.example/app/api/notice.php?method=advertise";
	public static String getNoticeUrl = "http://app.example/app/api/notice.php?method=getnotice";
	/**
	 * An int equal to the HTTP OK status, kept among the URL strings; it is a number, not an
	 * address.
	 */
	public static int  successCode = 200;
	/**
	 * Ends in the path segment before an id, so the address is complete only once an id is
	 * appended; recommendUrl, loadImageUrl, pidPageUrl, clueUserUrl and every other string here
	 * ending in '=' likewise expect their parameter value appended.
	 */
	public static String showIdUrl = "http://app.example/app/index.php/Index/show/id/";
	public static String bindUserUrl = "http://app.example/app/api/userbind.php?method=bind";
	public static String userBindInfoUrl = "http://app.example/app/api/userbind.php?method=info";
	public static String revokeUserBindUrl = "http://app.example/app/api/userbind.php?method=revoke";
	public static String userBindLoginUrl = "http://app.example/app/api/userbind.php?method=login";
	public static String loginUrl = "http://app.example/app/api/user.php?method=login";
	public static String authSmsUrl = "http://app.example/app/api/sms.php?method=authsms";
	public static String saveInfoUrl = "http://app.example/app/api/user.php?method=saveinfo";
	public static String recommendUrl = "http://app.example/app/index.php?m=&c=User&a=recommend&l=zh-en&uid=";
	public static String feedbackUrl = "http://app.example/app/api/feedback.php?method=feedback";
	public static String authUserUrl = "http://app.example/app/api/userbind.php?method=authuser";
	public static String saveDetailUrl = "http://app.example/app/api/user.php?method=savedetail";
	public static String saveImageUrl = "http://app.example/app/api/user.php?method=saveimage";
	/**
	 * loadUserImageUrl and loadImageUrl hold the identical string, so moving the image endpoint
	 * means changing both fields.
	 */
	public static String loadUserImageUrl = "http://app.example/app/api/user.php?method=loadimage&image=";
	public static String loadImageUrl = "http://app.example/app/api/user.php?method=loadimage&image=";
	public static String pidPageUrl = "http://app.example/app/?pid=";
	public static String clueUserUrl = "http://app.example/app/api/user.php?method=clue&uid=";
	public static String settingWeightUrl = "http://app.example/app/api/user.php?method=target";
	public static String followUrl = "http://app.example/app/api/follow.php?method=follow";
	public static String cancelFollowUrl = "http://app.example/app/api/follow.php?method=cancel";
	public static String followingUrl = "http://app.example/app/api/follow.php?method=following";
	public static String hisFollowUrl = "http://app.example/app/api/follow.php?method=hisfollow";
	public static String followersUrl = "http://app.example/app/api/follow.php?method=followers";
	public static String hisFansUrl = "http://app.example/app/api/follow.php?method=hisfans";
	public static String deleteRecordUrl = "http://app.example/app/api/record.php?method=delete";
	public static String versionUpdateUrl = "http://app.example/app/api/versionupdate.php?method=version";
	public static String syncRecordUrl = "http://app.example/app/api/record.php?method=sync";
	public static String homeNewUrl = "http://app.example/app/api/person.php?method=homenew";
	public static String saveRecordUrl = "http://app.example/app/api/record.php?method=saverecord";
	public static String loadRecordUrl = "http://app.example/app/api/record.php?method=loadrecord";
	public static String lastRecordUrl = "http://app.example/app/api/record.php?method=last";
	public static String loadDetectUrl = "http://app.example/app/api/detect.php?method=load";
	public static String saveDetectUrl = "http://app.example/app/api/detect.php?method=save";
	public static String deleteDetectUrl = "http://app.example/app/api/detect.php?method=delete";
	public static String syncDetectUrl = "http://app.example/app/api/detect.php?method=sync";
	public static int weighingSource = 1;
	public static String heartRateUrl = "http://app.example/app/api/bodydata.php?method=heartrate";
	public static String bannerShowUrl = "http://app.example/app/index.php?m=&c=Index&a=bannershow&id=";
	public static String courseShowUrl = "http://app.example/app/index.php?m=&c=Index&a=courseshow&id=";
	/**
	 * courseUrl stops at the script name with no method parameter, unlike the course image
	 * endpoints below it, so any query has to be added by the caller.
	 */
	public static String courseUrl = "http://app.example/app/api/course.php";
	public static String loadBannerUrl = "http://app.example/app/api/courseimage.php?method=loadbanner&image=";
	public static String loadCourseImageUrl = "http://app.example/app/api/courseimage.php?method=loadcourse&image=";
	public static String loadClassImageUrl = "http://app.example/app/api/courseimage.php?method=loadclass&image=";
	public static String barrageUrl = "http://app.example/app/api/record.php?method=barrage";
	public static String braceletBindingUrl = "http://app.example/app/api/bracelet.php?method=binding";
	public static String braceletUnbindingUrl = "http://app.example/app/api/bracelet.php?method=unbinding";
	public static String braceletDataUrl = "http://app.example/app/api/bracelet.php?method=getdata";
	/**
	 * noMediaDir is a fixed absolute path under /sdcard, not one resolved from the storage APIs at
	 * run time; its trailing slash lets a file name be appended directly.
	 */
	public static String noMediaDir = "/sdcard/Garberen/.nomedia/";
	/**
	 * Mutable int state kept among the endpoints rather than addresses; like the flags at the top,
	 * any class may overwrite these defaults.
	 */
	public static int recordDetailSource = 10;
	public static int shownRecordId = 0;
	public static int firstPage = 1;
	public static String rankingUrl = "http://app.example/app/api/record.php?method=ranking";
	public static String plusInfoUrl = "http://app.example/app/api/plus.php?method=info";
	public static String plusUrl = "http://app.example/app/api/plus.php?method=plus";
	public static String loggerUrl = "http://app.example/app/api/log.php?method=logger";
	public static String groupRankingUrl = "http://app.example/app/api/record.php?method=groupranking";
	public static String groupLiveUrl = "http://app.example/app/api/record.php?method=grouplive";
	public static String groupActivityLiveUrl = "http://app.example/app/api/record.php?method=groupactivitylive";
	public static String liveRecordUrl = "http://app.example/app/api/record.php?method=live";
	public static String feelRecordUrl = "http://app.example/app/api/record.php?method=feel";
	public static String praiseShowUrl = "http://app.example/app/api/praise.php?method=show";
	public static String praiseAddUrl = "http://app.example/app/api/praise.php?method=praise";
	public static String praiseCancelUrl = "http://app.example/app/api/praise.php?method=cancel";
	public static String messageListUrl = "http://app.example/app/api/message.php?method=msglist";
	public static String messageJumpUrl = "http://app.example/app/api/message.php?method=jump";
	public static String messageLookUrl = "http://app.example/app/api/message.php?method=look";
	/**
	 * friendDataUrl is the only endpoint here on a different host from the rest, and it ends with
	 * rid= so a record id is appended.
	 */
	public static String friendDataUrl = "http://partner.example/api/friend.php?method=data&rid=";
	public static String braceletUploadUrl = "http://app.example/app/api/bracelet.php?method=upload";
	public static String createPlanUrl = "http://app.example/app/api/plan.php?method=create";
	/**
	 * syncPlanUrl and syncPlanUserUrl call the same method, the second adding an empty uid
	 * parameter; revokePlanUrl with revokePlanByIdUrl (pid) and planInfoUrl with planInfoUserUrl
	 * (uid) pair up the same way.
	 */
	public static String syncPlanUrl = "http://app.example/app/api/plan.php?method=sync";
	public static String syncPlanUserUrl = "http://app.example/app/api/plan.php?method=sync&uid=";
	public static String revokePlanUrl = "http://app.example/app/api/plan.php?method=revoke";
	public static String revokePlanByIdUrl = "http://app.example/app/api/plan.php?method=revoke&pid=";
	public static String finishPlanUrl = "http://app.example/app/api/plan.php?method=finish";
	public static String planInfoUrl = "http://app.example/app/api/plan.php?method=info";
	public static String planInfoUserUrl = "http://app.example/app/api/plan.php?method=info&uid=";
	/**
	 * Nothing in this class URL-encodes the appended model value, so any escaping is left to
	 * whoever builds the final string.
	 */
	public static String deviceDetailUrl = "http://app.example/app/api/device.php?method=getdetail&model=";

	/**
	 * Maps an action code to a constant-style label: 1, 2 and 5 through 9 each have a name, while
	 * 3, 4 and any other value, including 0 and negatives, fall through to UNKNOWN. For example
	 * actionName(7) returns ACTION_TIMELINE and actionName(3) returns UNKNOWN.
	 */
	public static String actionName(int action) {
		switch(action) {
			case 1:
				return "ACTION_AUTHORIZING";
			case 2:
				return "ACTION_GETTING_FRIEND_LIST";
			case 5:
				return "ACTION_SENDING_DIRECT_MESSAGE";
			case 6:
				return "ACTION_FOLLOWING_USER";
			case 7:
				return "ACTION_TIMELINE";
			case 8:
				return "ACTION_USER_INFOR";
			case 9:
				return "ACTION_SHARE";
			default:
				return "UNKNOWN";
		}
	}

}
