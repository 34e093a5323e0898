/*
 * Holds the app's shared constants: a preferences name, string-coded flags, a page size, and a
 * long run of server endpoints. Each endpoint is an int id paired with a URL, built by appending a
 * path to a base host. Callers pass both to VolleyManager calls, whose id argument goes to the
 * load controller it creates. Every URL constant is computed once, when the class is loaded, from
 * the base host fields above it.
 */
package com.lordator.actor.common.constant;

public class AppConfig {
    /**
     * Store name for shared preferences. Keep it stable, since values saved under one name are not
     * found under another.
     */
    public static final String SHAREPREF_NAME = "mohe";

    /**
     * Flags are sent as the strings "0" and "1" rather than booleans. TRUE and COMMENT share a
     * value, as do FAKE and ANSWER, so a stored string alone cannot tell which pair it came from.
     */
    public static final String TRUE = "0";
    public static final String FAKE = "1";
    public static final String COMMENT = "0";
    public static final String ANSWER = "1";
    /**
     * Same two codes as COMMENT and ANSWER under separate names, so comparing against either pair
     * gives the same result.
     */
    public static final String ISSUE_COMMENT = "0";
    public static final String ISSUE_ANSWER = "1";

    /**
     * Page length, 10 items, for paged list calls.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * Read once, at class load, from the actor.server system property, with a built-in default
     * when the property is unset. The field is not final, but every URL below is concatenated at
     * class load, so reassigning it later changes none of them. Its value must end with a slash,
     * because paths are appended with no separator.
     */
    public static String SERVER_IMAGE_HOST = System.getProperty("actor.server", "http://app-host.example/");
    /**
     * API base is the host plus the api/ segment. The upload URL and the user agreement page use
     * SERVER_IMAGE_HOST directly instead.
     */
    public static String SERVER_HOST = SERVER_IMAGE_HOST + "api/";

    /**
     * Separate entry point, not derived from SERVER_IMAGE_HOST, so the actor.server property has
     * no effect on it.
     */
    public static String API_SERVER = "http://api-host.example/index.php";

    /**
     * Example: the verification URL below is SERVER_IMAGE_HOST, then api/, then
     * verificationcode/sendVerification.do, joined at class load with no separators added.
     */
    public static final int POST_GET_CODE_ID = 101;
    public static final String POST_GET_CODE = SERVER_HOST + "verificationcode/sendVerification.do";

    public static final int POST_REGISTER_ID = 102;
    public static final String POST_REGISTER_URL = SERVER_HOST + "applogin/registe.do";

    public static final int POST_LOGIN_ID = 100;
    public static final String POST_LOGIN_URL = SERVER_HOST + "applogin/login.do";

    public static final int POST_FORGETPASSWORD_ID = 104;
    public static final String POST_FORGETPASSWORD_URL = SERVER_HOST + "applogin/findpwd.do";

    public static final int POST_HOME_MESSAGE_ID = 103;
    public static final String POST_HOME_MESSAGE_URL = SERVER_HOST + "appPosts/getPostsMessageList.do";

    public static final int POST_COLLECT_ID = 105;
    public static final String POST_COLLECT_URL = SERVER_HOST + "appDirector/getMyPraiseList.do";

    public static final int POST_QUESTION_ID = 106;
    public static final String POST_MYQUESTION_URL = SERVER_HOST + "appDirector/getMyPostsList.do";

    public static final int POST_MYANSWER_ID = 107;
    public static final String POST_MYANSWER_URL = SERVER_HOST + "appDirector/getMyReviewList.do";

    public static final int POST_FOLLOW_ID = 108;
    public static final String POST_FOLLOW_URL = SERVER_HOST + "appDirector/getMyAttentionList.do";

    public static final int POST_GET_MESSAGE_NUMBER_ID = 109;
    public static final String POST_GET_MESSAGE_NUMBER_URL = SERVER_HOST + "appMyMessage/getMessageNumberBean.do";

    public static final int POST_GET_SYSTEM_INFORM_ID = 110;
    public static final String POST_GET_SYSTEM_INFORM_URL = SERVER_HOST + "appMyMessage/getSystemMessageList.do";

    public static final int POST_GET_FINGER_MY_ID = 111;
    public static final String POST_GET_FINGER_MY_URL = SERVER_HOST + "appMyMessage/getToMyPostsList.do";

    public static final int POST_GET_ANSWER_MY_ID = 112;
    public static final String POST_GET_ANSWER_MY_URL = SERVER_HOST + "appMyMessage/getToMyAnswerList.do";

    public static final int POST_GET_DETAIL_ID = 113;
    public static final String POST_GET_DETAIL_URL = SERVER_HOST + "appPosts/getPostsMessageShowList.do";

    public static final int POST_GET_ANSWER_ID = 114;
    public static final String POST_GET_ANSWER_URL = SERVER_HOST + "appPosts/getAwserTaskList.do";
    
    public static final int POST_MYINFOR_ID = 104;
    public static final String POST_MYINFOR_URL = SERVER_HOST + "appDirector/getMyMessage.do";
    
    public static final int POST_ADD_COLLECT_ID = 115;
    public static final String POST_ADD_COLLECT_URL = SERVER_HOST + "appDirector/addMyPraiseList.do";
    
    public static final int POST_DELETE_ANSWER_ID = 116;
    public static final String POST_DELETE_ANSWER_URL = SERVER_HOST + "appPosts/delPostsAnswer.do";
    
    public static final int POST_REPORT_ANSWER_ID = 117;
    public static final String POST_REPORT_ANSWER_URL = SERVER_HOST + "appPosts/reportPostsAnswer.do";
    
    public static final int POST_TRUE_ANSWER_ID = 118;
    public static final String POST_TRUE_ANSWER_URL = SERVER_HOST + "appReview/updateMyPostsList.do";
    
    public static final int POST_PRAISE_ID = 119;
    public static final String POST_PRAISE_URL = SERVER_HOST + "appPosts/addPostsVotes.do";
    
    public static final int POST_REPLY_OHTERS_ANSWER_ID = 120;
    public static final String POST_REPLY_OHTERS_ANSWER_URL = SERVER_HOST + "appPosts/addReplyAnswer.do";
    
    public static final int POST_ADD_REPLY_ID = 121;
    public static final String POST_ADD_REPLY_URL = SERVER_HOST + "appPosts/addPostsAnswerCommentList.do";
    
    public static final int POST_UPDATEINFOR_ID = 122;
    public static final String POST_UPDATEINFOR_URL = SERVER_HOST + "appDirector/updateMyMessage.do";
    
    public static final int POST_DELETECOLLECT_ID = 123;
    public static final String POST_DELETECOLLECT_URL = SERVER_HOST + "appDirector/delMyPraise.do";
    
    public static final int POST_IMAGE_ID = 124;
    /**
     * Upload goes to the bare host, outside the api/ prefix the other endpoints share.
     */
    public static final String POST_IMAGE_URL = SERVER_IMAGE_HOST + "upload/uploadFileApi.do";
    
    public static final int POST_GETOTHERINFOR_ID = 125;
    public static final String POST_GETOTHERINFOR_URL = SERVER_HOST + "appDirector/getOtherMessage.do";
    
    public static final int POST_ADDFOLLOW_ID = 126;
    public static final String POST_ADDFOLLOW_URL = SERVER_HOST + "appDirector/addMyAttention.do";
    
    public static final int POST_LOOKMYATTENTON_ID = 127;
    public static final String POST_LOOKMYATTENTON_URL = SERVER_HOST + "appDirector/getMyAttentionToMeList.do";
    
    public static final int POST_SUBMITHELP_ID = 128;
    public static final String POST_SUBMITHELP_URL = SERVER_HOST + "appPosts/addReleasePosts.do";
    
    public static final int POST_VOTE_ID = 127;
    public static final String POST_VOTE_URL = SERVER_HOST + "appPosts/addReview.do";
    
    public static final int POST_REJECT_POST_ID = 128;
    public static final String POST_REJECT_POST_URL = SERVER_HOST + "appReview/updateOrientation.do";

    public static final int POST_CHANGE_STATE_ID = 129;
    public static final String POST_CHANGE_STATE_URL = SERVER_HOST + "appPosts/updatePostsState.do";
    
    public static final int POST_ADMIRE_POST_ID = 130;
    public static final String POST_ADMIRE_POST_URL = SERVER_HOST + "appPosts/payPosts.do";
    
    public static final int POST_GET_MESSAGE_NUM_ID = 131;
    public static final String POST_GET_MESSAGE_NUM_URL = SERVER_HOST + "appPosts/getUnReadMessageNumber.do";
    
    public static final int POST_LOGINOUT_ID = 132;
    public static final String POST_LOGINOUT_URL = SERVER_HOST + "applogin/appLoginExit.do";
    
    /**
     * String-valued codes "2", "1" and "0", sent as text like the flags at the top.
     */
    public static final String MY = "2";
    public static final String MOST_MONEY = "1";
    public static final String MOST_NEW = "0";

    public static final int POST_WEIXINPAY_ID = 133;
    public static final String POST_WEIXINPAY_URL = SERVER_HOST + "payrecord/wxPay.do";
    
	public static final String WX_APP_ID = "";
    public static final int POST_PAYRECORD_ID = 134;
    public static final String POST_PAYRECORD_URL = SERVER_HOST + "payrecord/savePayRecord.do";
    
    public static final int POST_UPDATE_ID = 135;
    public static final String POST_UPDATE_URL = SERVER_HOST + "appmanage/getAppmanage";
    
    public static final int POST_GET_PATH_ID = 136;
    public static final String POST_GET_PATH_URL = SERVER_HOST + "applogin/appGetPath.do";
    
	public static final int POST_COMMIT_AUDIT_ID = 137;
	public static final String POST_COMMIT_AUDIT_URL = SERVER_HOST + "appDirector/submitReview.do";
	
	public static final int POST_RECHAGE_ID = 138;
	public static final String POST_RECHAGE_URL = SERVER_HOST + "appDirector/getRecharge.do";
	
	public static final int POST_INTEGRAL_ID = 139;
	public static final String POST_INTEGRAL_URL = SERVER_HOST + "appDirector/getIntegral.do";
	
	public static final int POST_DELETE_MY_ID = 140;
	public static final String POST_DELETE_MY_URL = SERVER_HOST + "appPosts/delMyPostsAnswer.do";
	
	public static final int POST_GET_ADMIRE_ID = 141;
	public static final String POST_GET_ADMIRE_URL = SERVER_HOST + "appPosts/getPriceMan.do";
	
	public static final int POST_GET_ACCEPT_ID = 142;
	public static final String POST_GET_ACCEPT_URL = SERVER_HOST + "appReview/adoptReview.do";
	
	public static final int POST_GET_FINGER_MAN_ID = 143;
	public static final String POST_GET_FINGER_MAN_URL = SERVER_HOST + "appPosts/getDirectional.do";


    /**
     * Static page under the host root, outside api/. Like the endpoints, it is fixed from
     * SERVER_IMAGE_HOST at class load.
     */
    public static final String USER_AGREEMENT = SERVER_IMAGE_HOST + "information.html";
}
