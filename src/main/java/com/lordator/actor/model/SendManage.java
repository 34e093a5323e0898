/*
 * Maps app operations to server requests. Each static method pairs an AppConfig URL with an
 * AppConfig action id and a response class, then passes the caller's params, unchanged, to the
 * VolleyManager singleton along with a fresh RequsetImpl. Nothing is checked, stored or shared
 * between calls, so params must already hold every field the endpoint expects. Several methods
 * decode into the same class, which is why listeners that serve more than one call must switch on
 * the action rather than on the type of the object they receive.
 */
package com.lordator.actor.model;

import com.android.volley.plus.RequestParams;
import com.lordator.actor.common.constant.AppConfig;
import com.lordator.actor.common.net.VolleyManager;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.AddCollectData;
import com.lordator.actor.entity.FollowListData;
import com.lordator.actor.entity.ListData;
import com.lordator.actor.entity.MessageNumberData;
import com.lordator.actor.entity.WXpayData;
import com.lordator.actor.entity.PayRecordData;
import com.lordator.actor.entity.QuestionListData;
import com.lordator.actor.entity.VersionData;
import com.lordator.actor.entity.VoteData;

/**
 * Static entry points for every server call. Each posts params through VolleyManager.postObject,
 * even the ones named get, and wraps listener in a RequsetImpl whose class argument decides what
 * type onSuccess receives. The final argument comes back to the listener as action, and it is how
 * one listener shared by several calls tells their replies apart. Codes run from 100 to 143 but
 * are not assigned in the order the methods appear, and some are reused, so check every caller's
 * handling before renumbering or adding one.
 */
public class SendManage {

    /**
     * 登录
     */
    public static void postLogin(RequestParams params, ReqListener listener) {
        // On an envelope whose error_code equals AppErrorCode.SUCCESS, the listener gets an
        // AccountData with POST_LOGIN_ID. Any other code goes to onFailure.
        VolleyManager.getInstance().postObject(AppConfig.POST_LOGIN_URL, params, new RequsetImpl<>(listener, AccountData.class), AppConfig.POST_LOGIN_ID);
    }

    /**
     * 获取验证码
     */
    public static void getCode(RequestParams params, ReqListener listener) {
        // The code request also decodes into AccountData, so a listener shared with postLogin has
        // to tell the two apart by action.
        VolleyManager.getInstance().postObject(AppConfig.POST_GET_CODE, params, new RequsetImpl<>(listener, AccountData.class), AppConfig.POST_GET_CODE_ID);
    }

    /**
     * 注册
     */
    public static void register(RequestParams params, ReqListener listener) {
        // Register, login, forgetPassword and getCode all yield AccountData and differ only in URL
        // and action id.
        VolleyManager.getInstance().postObject(AppConfig.POST_REGISTER_URL, params, new RequsetImpl<>(listener, AccountData.class), AppConfig.POST_REGISTER_ID);
    }

    /**
     * 获取首页信息
     */
    public static void getHomeMessage(RequestParams params, ReqListener listener) {
        // Home data decodes as ListData, the class shared by the notice, detail and most list
        // calls.
        VolleyManager.getInstance().postObject(AppConfig.POST_HOME_MESSAGE_URL, params, new RequsetImpl<>(listener, ListData.class), AppConfig.POST_HOME_MESSAGE_ID);
    }

    /**
     * 忘记密码
     */
    public static void forgetPassword(RequestParams params, ReqListener listener) {
        // Reset replies come back as AccountData under POST_FORGETPASSWORD_ID.
        VolleyManager.getInstance().postObject(AppConfig.POST_FORGETPASSWORD_URL, params, new RequsetImpl<>(listener, AccountData.class), AppConfig.POST_FORGETPASSWORD_ID);
    }

    /**
     * 获取新消息和新回复的消息条数
     */
    public static void postGetMessageNumber(RequestParams params, ReqListener listener) {
        // Posts to POST_GET_MESSAGE_NUMBER_URL. postGetMessageNum further down also yields
        // MessageNumberData, but it posts to POST_GET_MESSAGE_NUM_URL under its own id, so choose
        // the pair that matches the intended endpoint.
        VolleyManager.getInstance().postObject(AppConfig.POST_GET_MESSAGE_NUMBER_URL, params, new RequsetImpl<>(listener, MessageNumberData.class), AppConfig.POST_GET_MESSAGE_NUMBER_ID);
    }

    /**
     * 获取系统通知
     */
    public static void postGetSystemInform(RequestParams params, ReqListener listener) {
        // params go through untouched, so any paging fields must already be set by the caller.
        VolleyManager.getInstance().postObject(AppConfig.POST_GET_SYSTEM_INFORM_URL, params, new RequsetImpl<>(listener, ListData.class), AppConfig.POST_GET_SYSTEM_INFORM_ID);
    }

    /**
     * 我的指点列表
     */
    public static void postGetFingerMy(RequestParams params, ReqListener listener) {
        // postGetFingerMan at the end posts to a different URL with a different id, although both
        // decode into ListData.
        VolleyManager.getInstance().postObject(AppConfig.POST_GET_FINGER_MY_URL, params, new RequsetImpl<>(listener, ListData.class), AppConfig.POST_GET_FINGER_MY_ID);
    }

    /**
     * 被采纳的答案列表
     */
    public static void postGetAnswerMy(RequestParams params, ReqListener listener) {
        // Distinct from postAnswer, which uses POST_GET_ANSWER_URL, and from getAnswer, which uses
        // POST_MYANSWER_URL and QuestionListData, despite the similar names.
        VolleyManager.getInstance().postObject(AppConfig.POST_GET_ANSWER_MY_URL, params, new RequsetImpl<>(listener, ListData.class), AppConfig.POST_GET_ANSWER_MY_ID);
    }

    /**
     * 获取贴子详情
     */
    public static void postGetDetail(RequestParams params, ReqListener listener) {
        // The detail reply is read from ListData; there is no separate detail class here.
        VolleyManager.getInstance().postObject(AppConfig.POST_GET_DETAIL_URL, params, new RequsetImpl<>(listener, ListData.class), AppConfig.POST_GET_DETAIL_ID);
    }

    /**
     * 回复贴子
     */
    public static void postAnswer(RequestParams params, ReqListener listener) {
        // The URL constant carries GET in its name, but this is the call that posts a reply,
        // answered under POST_GET_ANSWER_ID.
        VolleyManager.getInstance().postObject(AppConfig.POST_GET_ANSWER_URL, params, new RequsetImpl<>(listener, ListData.class), AppConfig.POST_GET_ANSWER_ID);
    }

    /**
     * 查看我的信息
     */
    public static void getMyInfor(RequestParams params, ReqListener listener) {
        // Decodes into AccountData, the same class lookOther uses for another user, so only the
        // action id separates the two.
        VolleyManager.getInstance().postObject(AppConfig.POST_MYINFOR_URL, params, new RequsetImpl<>(listener, AccountData.class), AppConfig.POST_MYINFOR_ID);
    }

    /**
     * 我的收藏
     */
    public static void getCollect(RequestParams params, ReqListener listener) {
        // Collection results decode as AccountData here. postAddColect uses AddCollectData, and
        // deleteCollect uses AccountData again.
        VolleyManager.getInstance().postObject(AppConfig.POST_COLLECT_URL, params, new RequsetImpl<>(listener, AccountData.class), AppConfig.POST_COLLECT_ID);
    }

    /**
     * 我的提问
     */
    public static void getQuestion(RequestParams params, ReqListener listener) {
        // The URL constant is POST_MYQUESTION_URL but the action constant is POST_QUESTION_ID;
        // search for the latter when tracing who handles this reply.
        VolleyManager.getInstance().postObject(AppConfig.POST_MYQUESTION_URL, params, new RequsetImpl<>(listener, QuestionListData.class), AppConfig.POST_QUESTION_ID);
    }

    /**
     * 我的累计回答
     */
    public static void getAnswer(RequestParams params, ReqListener listener) {
        // Shares QuestionListData with getQuestion, so one list screen can serve both if it
        // branches on action.
        VolleyManager.getInstance().postObject(AppConfig.POST_MYANSWER_URL, params, new RequsetImpl<>(listener, QuestionListData.class), AppConfig.POST_MYANSWER_ID);
    }

    /**
     * 我的关注
     */
    public static void getFollow(RequestParams params, ReqListener listener) {
        // Only this call decodes into FollowListData; lookMyAttention posts to another URL and
        // yields ListData.
        VolleyManager.getInstance().postObject(AppConfig.POST_FOLLOW_URL, params, new RequsetImpl<>(listener, FollowListData.class), AppConfig.POST_FOLLOW_ID);
    }

    /**
     * 修改信息
     */
    public static void updateInfor(RequestParams params, ReqListener listener) {
        // Edits return AccountData, the same class the login and profile calls deliver.
        VolleyManager.getInstance().postObject(AppConfig.POST_UPDATEINFOR_URL, params, new RequsetImpl<>(listener, AccountData.class), AppConfig.POST_UPDATEINFOR_ID);
    }

    /**
     * 取消收藏
     */
    public static void deleteCollect(RequestParams params, ReqListener listener) {
        // Decodes into AccountData, while the other delete calls, postDeleteAnswer and
        // postDeleteMy, use Object.
        VolleyManager.getInstance().postObject(AppConfig.POST_DELETECOLLECT_URL, params, new RequsetImpl<>(listener, AccountData.class), AppConfig.POST_DELETECOLLECT_ID);
    }

    /**
     * 上传头像图片
     */
    public static void uploadImage(RequestParams params, ReqListener listener) {
        // There is no upload-specific path here. params go to the same postObject used by every
        // other call, and the reply decodes into AccountData.
        VolleyManager.getInstance().postObject(AppConfig.POST_IMAGE_URL, params, new RequsetImpl<>(listener, AccountData.class), AppConfig.POST_IMAGE_ID);
    }

    /**
     * 查看他人到信息
     */
    public static void lookOther(RequestParams params, ReqListener listener) {
        // Which user to load must already be in params; this method adds nothing to them.
        VolleyManager.getInstance().postObject(AppConfig.POST_GETOTHERINFOR_URL, params, new RequsetImpl<>(listener, AccountData.class), AppConfig.POST_GETOTHERINFOR_ID);
    }

    /**
     * 添加关注
     */
    public static void addFollow(RequestParams params, ReqListener listener) {
        // The listener receives an AccountData even when only the success callback matters to it.
        VolleyManager.getInstance().postObject(AppConfig.POST_ADDFOLLOW_URL, params, new RequsetImpl<>(listener, AccountData.class), AppConfig.POST_ADDFOLLOW_ID);
    }

    /**
     * 收藏帖子
     */
    public static void postAddColect(RequestParams params, ReqListener listener) {
        // This is the only call that decodes into AddCollectData.
        VolleyManager.getInstance().postObject(AppConfig.POST_ADD_COLLECT_URL, params, new RequsetImpl<>(listener, AddCollectData.class), AppConfig.POST_ADD_COLLECT_ID);
    }

    /**
     * 删除别人的答案
     */
    public static void postDeleteAnswer(RequestParams params, ReqListener listener) {
        // With Object.class the listener gets an untyped value from JSON.parseObject, so callers
        // should act on onSuccess and the action id, not on fields.
        VolleyManager.getInstance().postObject(AppConfig.POST_DELETE_ANSWER_URL, params, new RequsetImpl<>(listener, Object.class), AppConfig.POST_DELETE_ANSWER_ID);
    }

    /**
     * 举报帖子及回答
     */
    public static void postReportAnswer(RequestParams params, ReqListener listener) {
        // The result is untyped as in postDeleteAnswer, and success arrives tagged with
        // POST_REPORT_ANSWER_ID.
        VolleyManager.getInstance().postObject(AppConfig.POST_REPORT_ANSWER_URL, params, new RequsetImpl<>(listener, Object.class), AppConfig.POST_REPORT_ANSWER_ID);
    }

    /**
     * 采纳帖子的回答
     */
    public static void postTrueAnswer(RequestParams params, ReqListener listener) {
        // The result is untyped; a non-success error_code reaches onFailure with the code as its
        // message.
        VolleyManager.getInstance().postObject(AppConfig.POST_TRUE_ANSWER_URL, params, new RequsetImpl<>(listener, Object.class), AppConfig.POST_TRUE_ANSWER_ID);
    }

    /**
     * 点赞
     */
    public static void postPraise(RequestParams params, ReqListener listener) {
        // VoteData is shared by postPraise, postAddReply, postVote and postAdmirePost, so a
        // listener serving several of them must branch on action before reading fields.
        VolleyManager.getInstance().postObject(AppConfig.POST_PRAISE_URL, params, new RequsetImpl<>(listener, VoteData.class), AppConfig.POST_PRAISE_ID);
    }

    /**
     * 回复评论评论的回复
     */
    public static void postreplyOhtersAnswer(RequestParams params, ReqListener listener) {
        // The method name and both constants keep the OHTERS spelling; match it when searching.
        // The result is untyped.
        VolleyManager.getInstance().postObject(AppConfig.POST_REPLY_OHTERS_ANSWER_URL, params, new RequsetImpl<>(listener, Object.class), AppConfig.POST_REPLY_OHTERS_ANSWER_ID);
    }

    /**
     * 添加回复列表
     */
    public static void postAddReply(RequestParams params, ReqListener listener) {
        // Returns VoteData, unlike postreplyOhtersAnswer, whose result is untyped.
        VolleyManager.getInstance().postObject(AppConfig.POST_ADD_REPLY_URL, params, new RequsetImpl<>(listener, VoteData.class), AppConfig.POST_ADD_REPLY_ID);
    }

    /**
     * 查看我的关注
     */
    public static void lookMyAttention(RequestParams params, ReqListener listener) {
        // Decodes into ListData, not the FollowListData that getFollow produces.
        VolleyManager.getInstance().postObject(AppConfig.POST_LOOKMYATTENTON_URL, params, new RequsetImpl<>(listener, ListData.class), AppConfig.POST_LOOKMYATTENTON_ID);
    }

    /**
     * 提交帮一下
     */
    public static void submitHelp(RequestParams params, ReqListener listener) {
        // The submission result decodes into ListData under POST_SUBMITHELP_ID.
        VolleyManager.getInstance().postObject(AppConfig.POST_SUBMITHELP_URL, params, new RequsetImpl<>(listener, ListData.class), AppConfig.POST_SUBMITHELP_ID);
    }


    /**
     * 发布帖子的投票
     */
    public static void postVote(RequestParams params, ReqListener listener) {
        // Uses the same VoteData class as postPraise; the id POST_VOTE_ID keeps their replies
        // apart.
        VolleyManager.getInstance().postObject(AppConfig.POST_VOTE_URL, params, new RequsetImpl<>(listener, VoteData.class), AppConfig.POST_VOTE_ID);
    }

    /**
     * 拒绝回答
     */
    public static void postRejectPost(RequestParams params, ReqListener listener) {
        // The result is untyped; only the success or failure callback and its action carry
        // meaning.
        VolleyManager.getInstance().postObject(AppConfig.POST_REJECT_POST_URL, params, new RequsetImpl<>(listener, Object.class), AppConfig.POST_REJECT_POST_ID);
    }

    /**
     * 普通用户申请台主
     */
    public static void postChangeState(RequestParams params, ReqListener listener) {
        // The result is untyped, so any state change after success is up to the listener.
        VolleyManager.getInstance().postObject(AppConfig.POST_CHANGE_STATE_URL, params, new RequsetImpl<>(listener, Object.class), AppConfig.POST_CHANGE_STATE_ID);
    }

    /**
     * 赞赏某答案
     */
    public static void postAdmirePost(RequestParams params, ReqListener listener) {
        // The result decodes into VoteData, the class shared with postPraise and postVote.
        VolleyManager.getInstance().postObject(AppConfig.POST_ADMIRE_POST_URL, params, new RequsetImpl<>(listener, VoteData.class), AppConfig.POST_ADMIRE_POST_ID);
    }

    /**
     * 获取新消息的消息数
     */
    public static void postGetMessageNum(RequestParams params, ReqListener listener) {
        // This is the second message-count endpoint, separate from postGetMessageNumber in both
        // URL and id.
        VolleyManager.getInstance().postObject(AppConfig.POST_GET_MESSAGE_NUM_URL, params, new RequsetImpl<>(listener, MessageNumberData.class), AppConfig.POST_GET_MESSAGE_NUM_ID);
    }

    /**
     * 退出登录
     */
    public static void loginOut(RequestParams params, ReqListener listener) {
        // Nothing here clears local session data; the result is untyped and any cleanup is left to
        // the listener.
        VolleyManager.getInstance().postObject(AppConfig.POST_LOGINOUT_URL, params, new RequsetImpl<>(listener, Object.class), AppConfig.POST_LOGINOUT_ID);
    }

    /**
     * 微信支付
     */
    public static void weixinPay(RequestParams params, ReqListener listener) {
        // Payment parameters arrive as WXpayData, and this class does nothing more with them.
        VolleyManager.getInstance().postObject(AppConfig.POST_WEIXINPAY_URL, params, new RequsetImpl<>(listener, WXpayData.class), AppConfig.POST_WEIXINPAY_ID);
    }

    /**
     * 充值记录
     */
    public static void payRecord(RequestParams params, ReqListener listener) {
        // This is the only call that decodes into PayRecordData.
        VolleyManager.getInstance().postObject(AppConfig.POST_PAYRECORD_URL, params, new RequsetImpl<>(listener, PayRecordData.class), AppConfig.POST_PAYRECORD_ID);
    }

    /**
     * 版本更新
     */
    public static void postUpdate(RequestParams params, ReqListener listener) {
        // postUpdate and postGetPath both decode into VersionData and differ only in URL and
        // action id.
        VolleyManager.getInstance().postObject(AppConfig.POST_UPDATE_URL, params, new RequsetImpl<>(listener, VersionData.class), AppConfig.POST_UPDATE_ID);
    }

    /**
     * 获取apk存放路径
     */
    public static void postGetPath(RequestParams params, ReqListener listener) {
        // The result is VersionData as with postUpdate, so a listener handling both must check
        // action.
        VolleyManager.getInstance().postObject(AppConfig.POST_GET_PATH_URL, params, new RequsetImpl<>(listener, VersionData.class), AppConfig.POST_GET_PATH_ID);
    }


    /**
     * 审核通过
     */
    public static void postCommitAudit(RequestParams params, ReqListener listener) {
        // The result is untyped; a non-success error_code still reaches onFailure.
        VolleyManager.getInstance().postObject(AppConfig.POST_COMMIT_AUDIT_URL, params, new RequsetImpl<>(listener, Object.class), AppConfig.POST_COMMIT_AUDIT_ID);
    }

    /**
     * 充值
     */
    public static void postRecharge(RequestParams params, ReqListener listener) {
        // Recharge decodes into ListData, unlike weixinPay, which yields WXpayData.
        VolleyManager.getInstance().postObject(AppConfig.POST_RECHAGE_URL, params, new RequsetImpl<>(listener, ListData.class), AppConfig.POST_RECHAGE_ID);
    }

    /**
     * 查询总积分
     */
    public static void postIntegral(RequestParams params, ReqListener listener) {
        // The total decodes into ListData rather than a class of its own.
        VolleyManager.getInstance().postObject(AppConfig.POST_INTEGRAL_URL, params, new RequsetImpl<>(listener, ListData.class), AppConfig.POST_INTEGRAL_ID);
    }

    /**
     * 删除自己的发布
     */
    public static void postDeleteMy(RequestParams params, ReqListener listener) {
        // The result is untyped like the other delete and report calls that use Object.class.
        VolleyManager.getInstance().postObject(AppConfig.POST_DELETE_MY_URL, params, new RequsetImpl<>(listener, Object.class), AppConfig.POST_DELETE_MY_ID);
    }

    /**
     * 赞赏列表
     */
    public static void postGetAdmire(RequestParams params, ReqListener listener) {
        // The list decodes into ListData under POST_GET_ADMIRE_ID.
        VolleyManager.getInstance().postObject(AppConfig.POST_GET_ADMIRE_URL, params, new RequsetImpl<>(listener, ListData.class), AppConfig.POST_GET_ADMIRE_ID);
    }

    /**
     * 采纳列表
     */
    public static void postGetAccept(RequestParams params, ReqListener listener) {
        // The list decodes into ListData under POST_GET_ACCEPT_ID.
        VolleyManager.getInstance().postObject(AppConfig.POST_GET_ACCEPT_URL, params, new RequsetImpl<>(listener, ListData.class), AppConfig.POST_GET_ACCEPT_ID);
    }

    /**
     * 我的指点列表2
     */
    public static void postGetFingerMan(RequestParams params, ReqListener listener) {
        // Posts to POST_GET_FINGER_MAN_URL, a different endpoint from postGetFingerMy, although
        // both decode into ListData.
        VolleyManager.getInstance().postObject(AppConfig.POST_GET_FINGER_MAN_URL, params, new RequsetImpl<>(listener, ListData.class), AppConfig.POST_GET_FINGER_MAN_ID);
    }


}
