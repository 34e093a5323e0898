/*
 * Shows one post with its comments and answers in one ListView: requests go out through
 * SendManage, and results come back to onSuccess and onFailure keyed by action id. headerOne is
 * added once. Each detail result adds a header chosen by post type, plus headerThree and
 * headerFour, and removeHeader() takes these off before a reload. postState holds the active tab
 * ("0" comments, "1" answers), and pageNo decides whether a list result replaces or appends rows.
 * Item menus arrive over the event bus and store selectedAnswerData for later responses, and
 * screens opened for a result add rows and raise header counters locally.
 */
package com.lordator.actor.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.plus.RequestParams;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chanven.pulltorefresh.PtrClassicFrameLayout;
import com.chanven.pulltorefresh.PtrDefaultHandler;
import com.chanven.pulltorefresh.PtrFrameLayout;
import com.chanven.pulltorefresh.loadmore.OnLoadMoreListener;
import com.lordator.actor.R;
import com.lordator.actor.common.constant.AppConfig;
import com.lordator.actor.common.constant.AppErrorCode;
import com.lordator.actor.common.utils.CommUtils;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.common.utils.StringUtils;
import com.lordator.actor.common.utils.ViewUtils;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.AddCollectData;
import com.lordator.actor.entity.AnswerData;
import com.lordator.actor.entity.CommentData;
import com.lordator.actor.entity.HomePageData;
import com.lordator.actor.entity.ListData;
import com.lordator.actor.entity.LoginData;
import com.lordator.actor.entity.PicData;
import com.lordator.actor.entity.VoteData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.BaseActivity;
import com.lordator.actor.ui.activity.personal.MyInforActivity;
import com.lordator.actor.ui.activity.personal.OtherInforActivity;
import com.lordator.actor.ui.activity.personal.RechargeActivity;
import com.lordator.actor.ui.adapter.AnswerAdapter;
import com.lordator.actor.ui.adapter.PictureAdapter;
import com.lordator.actor.ui.dialog.AdmireDialog;
import com.lordator.actor.ui.dialog.EditDialog;
import com.lordator.actor.ui.dialog.LoginOutDialog;
import com.lordator.actor.ui.popup.SharePopupWindow;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class InvitationDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Answer-flag values. "1" is also the answers-tab code and "0" the comments-tab code that
     * getAnswer() sends as answerFlag; ANSWER is written onto a row once it is accepted.
     */
    public static final String ANSWER = "1";
    public static final String REPLY = "0";
    private ImageView mBackIv;
    private TextView mTitleTv;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private ListView mAnswerLv;
    private LinearLayout mAnswerLl;
    private LinearLayout mCommentLl;
    private LinearLayout mPariseLl;
    private LinearLayout mDiscoverCommentLl;
    private TextView mPariseTv;
    private View answerview;
    private ImageView mPariseIv;
    private ImageView mRightIv;
    private View bottomView;

    private TextView mNoManCommentTv;
    private TextView mHeadSeekHelpTv;
    private TextView mHeadAlsoAnswerTv;
    private TextView mHeadNameTv;
    private TextView mHeadTitleTv;
    private TextView mHeadTimeTv;
    private TextView mHeadContentTv;
    private ImageView mHeadMoneyIv;
    private TextView mHeadMoneyTv;
    private TextView mHeadCloseTv;
    private TextView mHeadOneAnswerTv;
    private ImageView mHeadTrueIv;
    private ImageView mHeadFakeIv;
    private TextView mHeadTrueTv;
    private TextView mHeadFakeTv;
    private TextView mHeadTrueNumTv;
    private TextView mHeadFakeNumTv;
    private TextView mHeadWatchTv;
    private TextView mHeadAnswerNumTv;
    private TextView mHeadGrantTv;
    private TextView mHeadWhoWatchTv;
    private ImageView mHeadGrantIv;
    private LinearLayout mHeadGrantLl;
    private LinearLayout mHeadFingerManLl;
    private TextView mHeadOneNameTv;
    private ImageView mTrueVoteIv;
    private ImageView mFakeVoteIv;
    private TextView mHeadTrueContentTv;
    private TextView mHeadFakeContentTv;
    private TextView mHeadTrueVoteTv;
    private TextView mHeadFakeVoteTv;
    private FrameLayout mHeadLeftFl;
    private FrameLayout mHeadRightFl;
    private ImageView mHeadTrueContentIv;
    private ImageView mHeadFakeContentIv;
    private LinearLayout mCommentsLl;
    private LinearLayout mAnswersLl;
    private TextView mHeadCommentTv;
    private TextView mHeadCommentNumTv;
    private View mHeadCommentView;
    private TextView mHeadAnswerTv;
    private TextView mHeadAnswerNumFourTv;
    private View mHeadAnswerView;

    private PictureAdapter mPicAdapter;
    private RecyclerView mRecyclerView;

    private List<AnswerData> mAnswerList;
    private List<AnswerData> mAnswerListOne;
    private AnswerData mAnswerData;
    private AnswerData selectedAnswerData;
    private HomePageData mHomeData;
    private LoginData loginData;
    private AnswerAdapter mAnswerAdapter;
    private UMImage image;
    private UMWeb web;

    private List<PicData> mPicDataList;
    private ArrayList<String> mPicList;
    private ArrayList<String> mTrueList;
    private ArrayList<String> mFakeList;

    /**
     * type picks the header (0, 1 or 2); who is the audience (0 all members, 1 directed); state is
     * the post state; myPost is 0 for the viewer's own post, 1 for another's and 2 when logged
     * out; fingerMan 0 and backFlag 1 each block answering. The detail result fills them.
     */
    private int type, who, state, myPost, fingerMan, backFlag, adapterState, answerState;
    /**
     * postId comes from the launching intent and goes into most requests; userId is the post
     * author and receives rewards; myId is the viewer's id from the detail result; flag is the
     * collect state handed to the share popup; auditStatus must be "1" for praising, closing and
     * item menus; postState is the active tab.
     */
    private String postId, userId, title, myId, flag, auditStatus, postState;
    /**
     * isEnableMore is true only after a list page of 10 or more rows, and it also stops locally
     * created rows from being appended in onActivityResult().
     */
    private boolean isEnableMore, isFirst;
    /**
     * 1-based page of the active tab. It is read when the list result arrives, so it must already
     * hold the page that was requested.
     */
    private int pageNo;
    /**
     * Inflated once in initHeadView() and reused; the footer carries the empty-list message and is
     * removed before it is added again.
     */
    private View headerOne, headerTwoFirst, headerTwoSecond, headerTwoThird, headerThree, headerFour, footer;
    /**
     * Created on the main thread with the activity, so the delayed refresh and load-more runnables
     * also run there.
     */
    Handler handler = new Handler();

    @Override
    protected int initLayout() {
        return R.layout.home_activity_invitation_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // boundId() must run first, because setOnclickListener() and initHeadView() use mAnswerLv
        // and the other views it finds.
        boundId();
        setOnclickListener();
        isFirst = true;
        mTitleTv.setText(R.string.detail);
        mRightIv.setVisibility(View.VISIBLE);

        mPicList = new ArrayList<>();
        mTrueList = new ArrayList<>();
        mFakeList = new ArrayList<>();

        image = new UMImage(this, R.mipmap.ic_collect_success);

        UMImage thumb = new UMImage(this, R.mipmap.ic_collect_success);
        web = new UMWeb("url");

        web.setTitle("hello");
        web.setThumb(thumb);
        web.setDescription("");


        // Runs after boundId() because it adds headerOne to mAnswerLv; the other headers are only
        // inflated here and attached later by the detail result.
        initHeadView();
    }

    @Override
    protected void initData() {
        // postId must be read before the first two requests, which both send it; the adapter is
        // attached before any list result can call setData() on it.
        postId = getIntent().getStringExtra("postId");
        mAnswerAdapter = new AnswerAdapter(InvitationDetailActivity.this);
        mAnswerLv.setAdapter(mAnswerAdapter);
        pageNo = 1;
        showProgressBar("", true, false);
        getDetailContent();
        // The first list request asks for page 1 of comments ("0"), matching the postState set
        // just below, which the list result reads when choosing the empty-list message.
        getAnswer(pageNo, "0");

        postState = "0";

        // Without stored login data loginData stays null, which the detail result turns into
        // myPost 2 and hidden tabs and bottom views.
        AccountData accountData = PersistentUtil.loadLoginData(InvitationDetailActivity.this);
        if (null != accountData) {
            loginData = accountData.getDirectorInformation();
        }
        // Registers the pull-to-refresh and load-more listeners; both defer their requests on
        // handler.
        onRefresh();
        onLoadMore();
    }

    /**
     * 获取详情内容
     */
    private void getDetailContent() {
        // Each detail result adds headers again, so every caller other than initData() pairs this
        // with removeHeader().
        RequestParams parmas = new RequestParams();
        parmas.put("postId", postId);
        SendManage.postGetDetail(parmas, InvitationDetailActivity.this);
    }

    /**
     * 获取答/评论
     */
    private void getAnswer(int pageNo, String state) {
        // answerFlag is the tab code ("0" comments, "1" answers). Both parameters shadow fields:
        // state here is not the post state, and the result handler reads the field pageNo, not
        // this argument, to choose between replacing and appending.
        RequestParams parmas = new RequestParams();
        parmas.put("postId", postId);
        parmas.put("pageNo", String.valueOf(pageNo));
        parmas.put("answerFlag", state);
        SendManage.postAnswer(parmas, InvitationDetailActivity.this);
    }

    /**
     * 收藏
     */
    private void addCollect() {
        // The server decides whether this adds or removes the collect; the result handler flips
        // flag to match.
        showProgressBar("", true, false);
        RequestParams params = new RequestParams();
        params.put("postId", postId);
        SendManage.postAddColect(params, InvitationDetailActivity.this);
    }

    /**
     * 删除答案
     */
    private void deleteAnswer(String reviewId) {
        // The success branch removes selectedAnswerData rather than looking up reviewId, so the
        // two must refer to the same row.
        showProgressBar("", true, false);
        RequestParams params = new RequestParams();
        params.put("postId", postId);
        params.put("ids", reviewId);
        SendManage.postDeleteAnswer(params, InvitationDetailActivity.this);
    }

    /**
     * 举报回答
     */
    private void reportAnswer(String reviewId) {
        // Sends only the row id; success just shows a toast and leaves the list as it is.
        showProgressBar("", true, false);
        RequestParams params = new RequestParams();
        params.put("id", reviewId);
        SendManage.postReportAnswer(params, InvitationDetailActivity.this);
    }

    /**
     * 采纳答案
     */
    private void trueAnswer(String reviewId) {
        // rightAnswerFlag "1" marks the row as the accepted answer; on success selectedAnswerData
        // is updated in place and the list redrawn.
        showProgressBar("", true, false);
        RequestParams params = new RequestParams();
        params.put("reviewId", reviewId);
        params.put("rightAnswerFlag", "1");
        SendManage.postTrueAnswer(params, InvitationDetailActivity.this);

    }

    /**
     * 点赞
     */
    private void praise() {
        // Praises the whole post; success swaps the praise icon and may show the reward dialog.
        showProgressBar("", true, false);
        RequestParams params = new RequestParams();
        params.put("postId", postId);
        SendManage.postPraise(params, InvitationDetailActivity.this);
    }

    /**
     * 投票
     */
    private void vote(String postId, String flag) {
        // flag "0" is sent by the first-option buttons (true_iv, true_vote_iv) and "1" by the
        // second-option ones. The postId parameter shadows the field, though every caller passes
        // the field.
        showProgressBar("", true, false);
        RequestParams params = new RequestParams();
        params.put("postId", postId);
        params.put("flag", flag);
        SendManage.postVote(params, InvitationDetailActivity.this);
    }

    /**
     * 关闭帖子
     */
    private void changeState() {
        // Sends state "2", the value the detail result renders as force-closed; success reloads
        // the detail and the list.
        showProgressBar("", true, false);
        RequestParams params = new RequestParams();
        params.put("postId", postId);
        params.put("state", "2");
        SendManage.postChangeState(params, InvitationDetailActivity.this);
    }

    /**
     * 打赏
     */
    private void admirePost(String money) {
        // awardCoverPersonId is userId, which is only set once a detail result has arrived, so a
        // reward must follow a detail load; money comes from AdmireDialog.
        showProgressBar("", true, false);
        RequestParams params = new RequestParams();
        params.put("postId", postId);
        params.put("awardCoverPersonId", userId);
        params.put("awardAmount", money);
        SendManage.postAdmirePost(params, InvitationDetailActivity.this);
    }

    /**
     * Unlike deleteAnswer(), this also sends answerFlag, which the caller fills from postState.
     */
    private void deleteMy(String id, String postId, String answerFlag) {
        showProgressBar("", true, false);
        RequestParams params = new RequestParams();
        params.put("ids", id);
        params.put("postId", postId);
        params.put("answerFlag", answerFlag);
        SendManage.postDeleteMy(params, this);

    }

    @Override
    public void onSuccess(Object obj, int actionId) {
        // The progress bar is hidden for every action id, including ones this switch ignores.
        super.onSuccess(obj, actionId);
        hideProgressBar();
        switch (actionId) {
            // Removes the stored row locally and lowers the counter of the tab in postState. For
            // example, a comments counter showing "5" becomes "4". The counter text must parse as
            // an integer.
            case AppConfig.POST_DELETE_MY_ID:
                ViewUtils.showShortToast(R.string.delete_success);
                mAnswerAdapter.removeItem(selectedAnswerData);
                mAnswerAdapter.notifyDataSetChanged();
                if ("0".equals(postState)) {
                    mHeadCommentNumTv.setText(String.valueOf(Integer.valueOf(mHeadCommentNumTv.getText().toString()) - 1));
                } else {
                    mHeadAnswerNumFourTv.setText(String.valueOf(Integer.valueOf(mHeadAnswerNumFourTv.getText().toString()) - 1));
                }

                break;
            case AppConfig.POST_GET_DETAIL_ID:
                // One result carries the post itself plus viewer-specific values read below:
                // collect number, collect flag, audit status and viewer id.
                ListData data = (ListData) obj;
                mHomeData = data.getPostList();
                fingerMan = mHomeData.getDirectional();
                backFlag = mHomeData.getBackFlag();
                title = mHomeData.getTitle();
                mHeadNameTv.setText(mHomeData.getNickName());
                mHeadTitleTv.setText(title);
                mHeadTimeTv.setText(mHomeData.getPostingDateStr());
                // Counts get a "times" suffix; the view count is first formatted by CommUtils.
                mHeadWatchTv.setText(CommUtils.getWatchNumber(mHomeData.getTotalBrowsingTimes()) + "次");
                mHeadGrantTv.setText(mHomeData.getAwardNumber() + "次");
                who = mHomeData.getOrientationType();
                // Only 0 and 1 change the label; any other value keeps the text from the layout or
                // from a previous load.
                if (who == 0) {
                    mHeadWhoWatchTv.setText(R.string.all_member);
                } else if (who == 1) {
                    mHeadWhoWatchTv.setText(R.string.finger_man);
                }
                // Shown as reviewed/total, so 3 and 5 give "3/5".
                mHeadAnswerNumTv.setText(mHomeData.getReviewAnswerNumber() + "/" + mHomeData.getAnswerNumber());
                // flag is what the share popup receives. Any collect flag other than "0", null
                // included, switches to the praised icon, and "0" leaves the current icon.
                flag = data.getCollectionNumber();
                String praiseFlag = data.getCollectFlag();
                if (!"0".equals(praiseFlag)) {
                    mPariseIv.setImageResource(R.mipmap.ic_praise_also);
                }

                auditStatus = data.getAuditStatus();
                type = mHomeData.getPostType();
                // The close/reward button and the reward row appear only for type 0 posts.
                if (type != 0) {
                    mHeadCloseTv.setVisibility(View.GONE);
                    mHeadGrantLl.setVisibility(View.GONE);
                }

                // Owner check, where myId is the viewer and userId the author. Logged-out viewers
                // get myPost 2, and adapterState is not changed for them.
                myId = data.getDirectorId();
                userId = mHomeData.getPostMan();
                if (loginData == null) {
                    mHeadCloseTv.setVisibility(View.GONE);
                    myPost = 2;
                } else if (myId.equals(userId)) {
                    // For the owner the header button becomes a close action, and the answer entry
                    // in the bottom bar is hidden.
                    mHeadCloseTv.setText("关闭");
                    myPost = 0;
                    adapterState = 0;
                    mAnswerLl.setVisibility(View.GONE);
                    answerview.setVisibility(View.GONE);
                } else {
                    // Other viewers get the same button as a reward action and can see the answer
                    // entry.
                    mHeadCloseTv.setText("打赏");
                    myPost = 1;
                    adapterState = 1;
                    mAnswerLl.setVisibility(View.VISIBLE);
                    answerview.setVisibility(View.VISIBLE);
                }
                // 0 for the owner and 1 for others; a logged-out viewer keeps whatever value the
                // field held before.
                mAnswerAdapter.setState(adapterState);
                mPicDataList = mHomeData.getPostPictureList();
                state = mHomeData.getState();
                // Post state: 0 is still seeking help, 1 is solved, and 2 is force-closed.
                // isPostOpen() blocks actions in states 1 and 2.
                if (state == 0) {
                    mHeadSeekHelpTv.setVisibility(View.VISIBLE);
                    mHeadAlsoAnswerTv.setVisibility(View.GONE);
                } else if (state == 1) {
                    mHeadSeekHelpTv.setVisibility(View.GONE);
                    mHeadAlsoAnswerTv.setVisibility(View.VISIBLE);
                    mHeadAlsoAnswerTv.setText("成功解答");
                } else if (state == 2) {
                    mHeadSeekHelpTv.setVisibility(View.GONE);
                    mHeadAlsoAnswerTv.setVisibility(View.VISIBLE);
                    mHeadAlsoAnswerTv.setText("强制关闭");
                    // A force-closed post also loses the close/reward button, while a solved one
                    // keeps it.
                    mHeadCloseTv.setVisibility(View.GONE);

                }
                // Without login, or with an audit status other than "1", the tab row,
                // mDiscoverCommentLl and bottomView are hidden; the type branches below can only
                // hide more.
                if (loginData == null || !"1".equals(auditStatus)) {
                    mAnswersLl.setVisibility(View.GONE);
                    mDiscoverCommentLl.setVisibility(View.GONE);
                    bottomView.setVisibility(View.GONE);
                }
                // The header's answer_tv shows only for the owner of a type 0 post whose state is
                // 0 or 3; it opens AlsoAnswerActivity.
                if (myPost == 0 && type == 0 && state == 0) {
                    mHeadOneAnswerTv.setVisibility(View.VISIBLE);
                } else if (myPost == 0 && type == 0 && state == 3) {
                    mHeadOneAnswerTv.setVisibility(View.VISIBLE);
                } else {
                    mHeadOneAnswerTv.setVisibility(View.GONE);
                }
                if (type == 0) {
                    mHeadMoneyIv.setVisibility(View.VISIBLE);
                    mHeadMoneyTv.setVisibility(View.VISIBLE);
                    // A reward of "0" hides the amount; otherwise a value such as "20" is shown as
                    // "20.00" followed by the currency suffix.
                    if ("0".equals(mHomeData.getRewardAmount())) {
                        mHeadMoneyIv.setVisibility(View.GONE);
                        mHeadMoneyTv.setVisibility(View.GONE);
                    } else {
                        mHeadMoneyIv.setVisibility(View.VISIBLE);
                        mHeadMoneyTv.setVisibility(View.VISIBLE);
                        mHeadMoneyTv.setText(mHomeData.getRewardAmount() + ".00元");

                    }


                    mHeadContentTv.setText(mHomeData.getContent());
                    // Type 0 is the only type that fills both tab counters; the other types set
                    // only the comments counter.
                    mHeadAnswerNumFourTv.setText(String.valueOf(mHomeData.getReviewAnswerNumber()));
                    mHeadCommentNumTv.setText(String.valueOf(mHomeData.getReviewNumber()));
                    // Added after headerOne, so the content and pictures sit between the title
                    // header and headerThree.
                    mAnswerLv.addHeaderView(headerTwoFirst);

                    // Paths go into mPicList in grid order, so a tapped grid position indexes the
                    // same picture in the image browser.
                    if (null != mPicDataList && mPicDataList.size() > 0) {

                        mPicAdapter.setNewData(mPicDataList);
                        for (int i = 0; i < mPicDataList.size(); i++) {
                            mPicList.add(mPicDataList.get(i).getImgPath());
                        }
                    }
                } else if (type == 1) {
                    mHeadMoneyIv.setVisibility(View.GONE);
                    mHeadMoneyTv.setVisibility(View.GONE);
                    // Type 1 has no answers: the answers tab and answer entry are hidden even for
                    // other viewers.
                    mAnswersLl.setVisibility(View.GONE);
                    mAnswerLl.setVisibility(View.GONE);
                    answerview.setVisibility(View.GONE);
                    mHeadCommentNumTv.setText(String.valueOf(mHomeData.getReviewNumber()));
                    mAnswerLv.addHeaderView(headerTwoSecond);

                    mHeadTrueTv.setText(mHomeData.getProblemDescription1());
                    mHeadFakeTv.setText(mHomeData.getProblemDescription2());
                    double trueNumber = mHomeData.getTrueNumber();
                    double falseNumber = mHomeData.getFalseNumber();
                    // Index 0 formats the first option's figure and index 1 the second's, both
                    // from the same two counts.
                    mHeadTrueNumTv.setText(CommUtils.getVoteNumber(trueNumber, falseNumber, 0));
                    mHeadFakeNumTv.setText(CommUtils.getVoteNumber(trueNumber, falseNumber, 1));
                } else if (type == 2) {
                    // Image paths from the post are relative and are prefixed with the stored base
                    // path before loading.
                    String path = PersistentUtil.loadPath(InvitationDetailActivity.this);
                    mHeadMoneyIv.setVisibility(View.GONE);
                    mHeadMoneyTv.setVisibility(View.GONE);
                    mAnswersLl.setVisibility(View.GONE);
                    mAnswerLl.setVisibility(View.GONE);
                    answerview.setVisibility(View.GONE);
                    mHeadCommentNumTv.setText(String.valueOf(mHomeData.getReviewNumber()));
                    String problemOne = mHomeData.getProblemDescription1();
                    String problemTwo = mHomeData.getProblemDescription2();
                    mAnswerLv.addHeaderView(headerTwoThird);

                    mHeadTrueContentTv.setText(problemOne);
                    mHeadFakeContentTv.setText(problemTwo);
                    // A blank path hides the image view. Otherwise the relative path is kept for
                    // the image browser, which opens at index 0.
                    if (StringUtils.isNotBlank(mHomeData.getImagPath1())) {
                        Glide.with(InvitationDetailActivity.this)
                                .load(path + mHomeData.getImagPath1())
                                .placeholder(R.mipmap.ic_perch)
                                .dontAnimate()
                                .error(R.mipmap.ic_perch)
                                .into(mHeadTrueContentIv);
                        mTrueList.add(mHomeData.getImagPath1());
                    } else {
                        mHeadTrueContentIv.setVisibility(View.GONE);
                    }

                    if (StringUtils.isNotBlank(mHomeData.getImagPath2())) {
                        Glide.with(InvitationDetailActivity.this)
                                .load(path + mHomeData.getImagPath2())
                                .placeholder(R.mipmap.ic_perch)
                                .dontAnimate()
                                .error(R.mipmap.ic_perch)
                                .into(mHeadFakeContentIv);
                        mFakeList.add(mHomeData.getImagPath2());
                    } else {
                        mHeadFakeContentIv.setVisibility(View.GONE);
                    }


                    double trueNumber = mHomeData.getTrueNumber();
                    double falseNumber = mHomeData.getFalseNumber();
                    mHeadTrueVoteTv.setText(CommUtils.getVoteNumber(trueNumber, falseNumber, 0));
                    mHeadFakeVoteTv.setText(CommUtils.getVoteNumber(trueNumber, falseNumber, 1));

                }
                // Always added last, so the header order is headerOne, then the type header when
                // type is 0 to 2, then headerThree and headerFour.
                mAnswerLv.addHeaderView(headerThree);
                mAnswerLv.addHeaderView(headerFour);
                break;
            case AppConfig.POST_GET_ANSWER_ID:
                ListData result = (ListData) obj;
                // Rows of the requested page; may be null or empty.
                mAnswerList = result.getAnswerlist();

                if (pageNo == 1) {
                    // An empty first page clears the adapter and adds the "no one yet" footer. A
                    // footer from an earlier first page goes first, so it shows at most once.
                    mAnswerLv.removeFooterView(footer);
                    if (null == mAnswerList || mAnswerList.size() <= 0) {
                        isEnableMore = false;
                        mAnswerAdapter.setData(null);
                        ptrClassicFrameLayout.refreshComplete();
                        ptrClassicFrameLayout.setLoadMoreEnable(false);
                        if ("0".equals(postState)) {
                            mAnswerLv.addFooterView(footer);
                            mNoManCommentTv.setText("还没有人参与，赶紧抢沙发啊！");

                        } else if ("1".equals(postState)) {

                            // On the answers tab the header counter decides the message. 0 means
                            // nobody has answered yet; any other count means answers exist that
                            // only the asker and answerers may view.
                            int answerNumber = Integer.valueOf(mHeadAnswerNumFourTv.getText().toString());
                            if (answerNumber == 0) {
                                mAnswerLv.addFooterView(footer);
                                mNoManCommentTv.setText("还没有人参与，赶紧抢沙发啊！");
                            } else {
                                mAnswerLv.addFooterView(footer);
                                mNoManCommentTv.setText("sorry，回答只能求助者和回答者才能查看，您也赶紧回答一个吧！");
                            }
                        }
                    } else {
                        mAnswerAdapter.setData(mAnswerList);
                        // The page size is 10. For example, a first page of 7 rows turns load-more
                        // off, and one of 10 keeps it on.
                        if (mAnswerList.size() < 10) {
                            ptrClassicFrameLayout.refreshComplete();
                            ptrClassicFrameLayout.setLoadMoreEnable(false);
                            isEnableMore = false;
                        } else {
                            ptrClassicFrameLayout.refreshComplete();
                            ptrClassicFrameLayout.setLoadMoreEnable(true);
                            isEnableMore = true;
                        }

                    }
                } else {
                    // Later pages are appended. A full page of 10 keeps load-more on, and anything
                    // shorter ends paging. For example, a 10-row page followed by a 3-row page
                    // shows 13 more rows and then stops. A page with no list ends paging too.
                    if (mAnswerList != null && mAnswerList.size() >= 10) {
                        ptrClassicFrameLayout.refreshComplete();
                        ptrClassicFrameLayout.setLoadMoreEnable(true);
                        ptrClassicFrameLayout.loadMoreComplete(true);
                        isEnableMore = true;
                        mAnswerAdapter.addData(mAnswerList);
                    } else {
                        ptrClassicFrameLayout.refreshComplete();
                        ptrClassicFrameLayout.setLoadMoreEnable(false);
                        ptrClassicFrameLayout.loadMoreComplete(false);
                        isEnableMore = false;
                        mAnswerAdapter.addData(mAnswerList);
                    }
                }
                break;
            case AppConfig.POST_ADD_COLLECT_ID:
                // A returned "0" shows the collect toast and stores "1", and "1" shows the cancel
                // toast and stores "0", so flag becomes the opposite of the returned value for the
                // next share popup.
                AddCollectData collectData = (AddCollectData) obj;
                flag = collectData.getFlag();
                if ("0".equals(flag)) {
                    ViewUtils.showShortToast(R.string.collect_success);
                    flag = "1";
                } else if ("1".equals(flag)) {
                    ViewUtils.showShortToast(R.string.cancle_collect_success);
                    flag = "0";
                }
                break;
            // Same local removal as POST_DELETE_MY_ID, but for deleteAnswer(). Both rely on
            // selectedAnswerData, which was set when the item's menu was opened.
            case AppConfig.POST_DELETE_ANSWER_ID:
                ViewUtils.showShortToast(R.string.delete_success);
                mAnswerAdapter.removeItem(selectedAnswerData);
                mAnswerAdapter.notifyDataSetChanged();
                if ("0".equals(postState)) {
                    mHeadCommentNumTv.setText(String.valueOf(Integer.valueOf(mHeadCommentNumTv.getText().toString()) - 1));
                } else {
                    mHeadAnswerNumFourTv.setText(String.valueOf(Integer.valueOf(mHeadAnswerNumFourTv.getText().toString()) - 1));
                }
                break;
            case AppConfig.POST_REPORT_ANSWER_ID:
                ViewUtils.showShortToast(R.string.report_success);
                break;
            case AppConfig.POST_TRUE_ANSWER_ID:
                // The accepted row is changed in place with ANSWER and rightAnswerFlag 1, and the
                // adapter redraws without a reload.
                ViewUtils.showShortToast(R.string.three_days);
                selectedAnswerData.setAnswerFlag(ANSWER);
                selectedAnswerData.setRightAnswerFlag(1);
                mAnswerAdapter.notifyDataSetChanged();
                break;
            case AppConfig.POST_PRAISE_ID:
                VoteData praiseData = (VoteData) obj;
                // wealthValue is a numeric string; a value above 0 is shown in the reward dialog,
                // the same check the vote and admire results use.
                ViewUtils.showShortToast(R.string.parise_success);
                mPariseIv.setImageResource(R.mipmap.ic_praise_also);
                String praiseMoney = praiseData.getWealthValue();
                if (Integer.valueOf(praiseMoney) > 0) {
                    ViewUtils.showAdmireDialog(this, praiseMoney);
                }
                break;
            case AppConfig.POST_VOTE_ID:
                VoteData voteData = (VoteData) obj;
                // Both header sets are updated because only one of headerTwoSecond and
                // headerTwoThird is attached, and the code does not check which.
                double trueNumber = voteData.getTruenumber();
                double falseNumber = voteData.getFalsenumber();

                mHeadTrueVoteTv.setText(CommUtils.getVoteNumber(trueNumber, falseNumber, 0));
                mHeadFakeVoteTv.setText(CommUtils.getVoteNumber(trueNumber, falseNumber, 1));
                mHeadTrueNumTv.setText(CommUtils.getVoteNumber(trueNumber, falseNumber, 0));
                mHeadFakeNumTv.setText(CommUtils.getVoteNumber(trueNumber, falseNumber, 1));

                // Built from the last loaded detail, not from the text currently shown.
                mHeadAnswerNumTv.setText(mHomeData.getReviewAnswerNumber() + 1 + "/" + mHomeData.getAnswerNumber());
                String money = voteData.getWealthValue();
                if (Integer.valueOf(money) > 0) {
                    ViewUtils.showAdmireDialog(this, money);
                }
                ViewUtils.showShortToast(R.string.vote_success);
                break;
            // After closing, the detail, headers and list are reloaded, and the comments tab
            // (answerFlag "0") is requested and shown from page 1.
            case AppConfig.POST_CHANGE_STATE_ID:
                ViewUtils.showShortToast("帖子关闭成功");
                getDetailContent();
                removeHeader();
                pageNo = 1;
                postState = "0";
                getAnswer(pageNo, postState);
                commentOnClick();

                break;
            case AppConfig.POST_ADMIRE_POST_ID:
                ViewUtils.showShortToast("打赏成功");
                VoteData admireData = (VoteData) obj;
                recordPriceCount = admireData.getRecordPriceCount();

                mHeadGrantTv.setText(recordPriceCount + "次");
                String admireMoney = admireData.getWealthValue();
                if (Integer.valueOf(admireMoney) > 0) {
                    ViewUtils.showAdmireDialog(this, admireMoney);
                }
                break;
        }
    }

    /**
     * Reward count from the last admire result; it is written and read only in the
     * POST_ADMIRE_POST_ID case.
     */
    private int recordPriceCount;

    @Override
    public void onFailure(int error_no, String error_msg, int actionId) {
        super.onFailure(error_no, error_msg, actionId);
        hideProgressBar();
        // Refresh ends on any failure, so the pull indicator stops even when the failed request
        // was not a list request.
        ptrClassicFrameLayout.refreshComplete();
        // This error number is checked before the action id, so it shows the same toast for
        // every request. Error numbers and action ids are separate ranges, even where a value
        // such as 118 appears in both.
        if (error_no == AppErrorCode.POST_CLOSE) {
            ViewUtils.showShortToast(R.string.also_close);
        } else {
            switch (actionId) {
                case AppConfig.POST_VOTE_ID:
                    // Only these error numbers get a toast for a vote; others get nothing beyond
                    // super.onFailure().
                    if (error_no == AppErrorCode.ALSO_VOTE) {
                        ViewUtils.showShortToast(R.string.you_also_vote);
                    } else if (error_no == AppErrorCode.AUDITOR) {
                        ViewUtils.showShortToast(R.string.no_audit);
                    } else if (error_no == AppErrorCode.NO_VOTE) {
                        ViewUtils.showShortToast(R.string.you_are_not_appoint);
                    }
                    break;
                case AppConfig.POST_PRAISE_ID:
                    if (error_no == 50001) {
                        ViewUtils.showShortToast(R.string.you_also_praise);
                    } else if (error_no == AppErrorCode.AUDITOR) {
                        ViewUtils.showShortToast(R.string.no_audit);
                    }
                    break;
                case AppConfig.POST_TRUE_ANSWER_ID:
                    if (error_no == AppErrorCode.CHOOSE_TRUE) {
                        ViewUtils.showShortToast("您选择过正确答案了！");
                    }
                    break;
                case AppConfig.POST_ADMIRE_POST_ID:
                    // A lacking balance also opens RechargeActivity after the toast.
                    if (error_no == AppErrorCode.BALANCE_NOT_ENOUHG) {
                        ViewUtils.showShortToast(R.string.balance_not_enough);
                        startActivity(new Intent(this, RechargeActivity.class));
                    }
                    break;
                case AppConfig.POST_CHANGE_STATE_ID:
                    if (error_no == 119) {
                        ViewUtils.showShortToast("因未采纳任何答案，平台审核中");
                    }
                    break;
            }
        }
    }

    /**
     * Only activity-layout views are found here; header views are looked up in initHeadView()
     * after inflation.
     */
    private void boundId() {
        mBackIv = findViewById(R.id.back_iv);
        mRightIv = findViewById(R.id.right_iv);
        mTitleTv = findViewById(R.id.title_tv);
        ptrClassicFrameLayout = findViewById(R.id.test_list_view_frame);
        mAnswerLv = findViewById(R.id.listview);
        mAnswerLl = findViewById(R.id.answer_ll);

        mCommentLl = findViewById(R.id.comment_ll);
        mPariseLl = findViewById(R.id.praise_ll);
        mDiscoverCommentLl = findViewById(R.id.discover_comment_ll);
        mPariseTv = findViewById(R.id.praise_tv);
        answerview = findViewById(R.id.answerview);
        bottomView = findViewById(R.id.bottom_view);
        mPariseIv = findViewById(R.id.praise_iv);
    }

    private void setOnclickListener() {
        // Header view listeners are set in initHeadView(); every click goes to onClick().
        mBackIv.setOnClickListener(this);
        mRightIv.setOnClickListener(this);
        mCommentLl.setOnClickListener(this);
        mAnswerLl.setOnClickListener(this);
        mPariseLl.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // One dispatcher for activity and header views, matched by id; ids such as close_tv,
        // true_iv and answers_ll belong to header views.
        switch (v.getId()) {
            case R.id.name_tv:
                // name_tv is in headerOne. The viewer's own post opens MyInforActivity, and
                // another's opens OtherInforActivity with the author id; myPost 2 opens nothing.
                if (CommUtils.getLoginState(this)) {
                    if (myPost == 0) {
                        Intent intent = new Intent(this, MyInforActivity.class);
                        this.startActivity(intent);
                    } else if (myPost == 1) {
                        Intent intent = new Intent(this, OtherInforActivity.class);
                        intent.putExtra("id", userId);
                        this.startActivity(intent);
                    }
                }
                break;
            case R.id.answer_ll:
                // The checks run in order: the post must be open (isPostOpen() shows its own
                // toast), not kicked back (backFlag 1), and the viewer must not be refused as an
                // answerer (fingerMan 0). Request code 1 brings the new answer back.
                if (isPostOpen()) {
                    if (backFlag == 1) {
                        ViewUtils.showShortToast("您已踢回了该定向求助，无法回答！");
                    } else if (fingerMan == 0) {
                        ViewUtils.showShortToast(R.string.you_are_not_appoint_can_not_answer);

                    } else {
                        Intent intent = new Intent(InvitationDetailActivity.this, AnswerActivity.class);
                        intent.putExtra("postId", postId);
                        intent.putExtra("title", title);
                        intent.putExtra("who", String.valueOf(who));
                        startActivityForResult(intent, 1);
                    }
                }
                break;
            case R.id.answer_tv:
                // Uses mHomeData, so a detail result must have arrived; request code 3 triggers a
                // full reload in onActivityResult().
                Intent intent = new Intent(this, AlsoAnswerActivity.class);
                intent.putExtra("postId", mHomeData.getPostId());
                startActivityForResult(intent, 3);
                break;
            case R.id.comments_ll:
                // Switching tabs resets to page 1 and sets postState before the request, since the
                // list result reads both fields.
                showProgressBar("", true, false);
                pageNo = 1;
                postState = "0";
                getAnswer(pageNo, postState);
                commentOnClick();
                mAnswerLv.removeFooterView(footer);
                break;
            case R.id.answers_ll:
                showProgressBar("", true, false);
                pageNo = 1;
                postState = "1";
                getAnswer(pageNo, postState);
                answerOnClick();
                mAnswerLv.removeFooterView(footer);
                break;
            case R.id.close_tv:
                // Gates run login, then audit status "1", then myPost. The owner's dialog calls
                // changeState() from its negative callback and only dismisses from the positive
                // one; other viewers get AdmireDialog, whose amount goes to admirePost().
                if (CommUtils.getLoginState(this)) {
                    if (!"1".equals(auditStatus)) {
                        ViewUtils.showShortToast(R.string.no_audit);

                    } else {
                        if (myPost == 0) {
                            final LoginOutDialog dialog = new LoginOutDialog(this);
                            dialog.setMessageText("您确定要关闭吗？");
                            dialog.setPositiveText("确定");
                            dialog.setNegativeText("取消");
                            dialog.setOnDialogListener(new LoginOutDialog.OnDialogListener() {
                                @Override
                                public void onPositiveButton() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNegativeButton() {
                                    changeState();
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();

                        } else if (myPost == 1) {
                            AdmireDialog admireDialog = new AdmireDialog(this, 0, "0");
                            admireDialog.setOnDialogListener(new AdmireDialog.OnDialogListener() {
                                @Override
                                public void onAdmire(String money) {
                                    admirePost(money);
                                }
                            });
                            admireDialog.show();

                        }
                    }
                }

                break;
            case R.id.grant_ll:
                // Reads only the first character of a label like "3次". Counts have no leading
                // zero, so that digit is above 0 exactly when the count is: "12次" gives 1, and
                // "0次" gives 0.
                int number = Integer.parseInt(mHeadGrantTv.getText().toString().substring(0, 1));
                if (number > 0) {
                    Intent grantIntent = new Intent(this, RewardActivity.class);
                    grantIntent.putExtra("postId", mHomeData.getPostId());
                    startActivity(grantIntent);
                }

                break;
            case R.id.finger_man_ll:
                // Only directed posts (who 1) open FingerManActivity.
                if (who == 1) {
                    Intent intentFinger = new Intent(this, FingerManActivity.class);
                    intentFinger.putExtra("postId", mHomeData.getPostId());
                    startActivity(intentFinger);
                }
                break;
            case R.id.true_iv:
                // Vote buttons need login and an open post. true_iv and fake_iv are in
                // headerTwoSecond, and the *_vote_iv pair is in headerTwoThird.
                if (CommUtils.getLoginState(this)) {
                    if (isPostOpen()) {
                        vote(postId, "0");
                    }
                }
                break;
            case R.id.fake_iv:
                if (CommUtils.getLoginState(this)) {
                    if (isPostOpen()) {
                        vote(postId, "1");

                    }
                }
                break;
            case R.id.true_content_iv:
                // Opens the browser at index 0 of the collected first-option image paths.
                CommUtils.imageBrower(this, 0, mTrueList);

                break;
            case R.id.true_vote_iv:
                if (CommUtils.getLoginState(this)) {
                    if (isPostOpen()) {
                        vote(postId, "0");
                    }
                }


                break;
            case R.id.fake_content_iv:
                CommUtils.imageBrower(this, 0, mFakeList);

                break;
            case R.id.fake_vote_iv:
                if (CommUtils.getLoginState(this)) {
                    if (isPostOpen()) {
                        vote(postId, "1");
                    }
                }
                break;
            case R.id.comment_ll:
                // Request code 0 returns a new comment to onActivityResult().
                if (isPostOpen()) {
                    Intent comIntent = new Intent(this, CommentActivity.class);
                    comIntent.putExtra("postId", postId);
                    startActivityForResult(comIntent, 0);
                }

                break;
            case R.id.praise_ll:
                // Gates run login, then audit status "1", then isPostOpen().
                if (CommUtils.getLoginState(this)) {
                    if (!"1".equals(auditStatus)) {
                        ViewUtils.showShortToast(R.string.no_audit);
                    } else {
                        if (isPostOpen()) {
                            praise();
                        }
                    }
                }

                break;
            case R.id.back_iv:
                this.finish();
                break;
            case R.id.right_iv:

                // flag is the collect state from the last detail or collect result. Of the popup
                // callbacks, collect() is the one that sends a request, and only when logged in.
                SharePopupWindow popup = new SharePopupWindow(this, flag);
                popup.showAtLocation(mBackIv, Gravity.CENTER, 0, 0);
                popup.setOnShareTypeListener(new SharePopupWindow.OnSexTypeListener() {
                    @Override
                    public void weixin() {
                    }

                    @Override
                    public void friend() {
                    }

                    @Override
                    public void weibo() {
                    }

                    @Override
                    public void collect() {
                        if (CommUtils.getLoginState(InvitationDetailActivity.this)) {
                            addCollect();
                        }
                    }
                });

                break;

        }
    }

    private void initHeadView() {

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated with no parent. headerOne is added to the list at once; the rest wait for the
        // detail result or an empty list page.
        headerOne = layoutInflater.inflate(
                R.layout.header_one_invitation_detail, null);
        headerTwoFirst = layoutInflater.inflate(
                R.layout.header_two_first_invitation, null);
        headerTwoSecond = layoutInflater.inflate(
                R.layout.header_two_second_invitation, null);
        headerTwoThird = layoutInflater.inflate(
                R.layout.header_two_third_invitation, null);
        headerThree = layoutInflater.inflate(R.layout.header_three_invitation_detail, null);
        headerFour = layoutInflater.inflate(R.layout.header_four_invitation_detail, null);
        footer = layoutInflater.inflate(R.layout.footer_listview, null);

        mNoManCommentTv = footer.findViewById(R.id.no_man_comment_tv);

        mHeadSeekHelpTv = headerOne.findViewById(R.id.seek_help_tv);
        mHeadAlsoAnswerTv = headerOne.findViewById(R.id.also_answer_tv);
        // mHeadNameTv and mHeadOneNameTv look up the same name_tv view.
        mHeadNameTv = headerOne.findViewById(R.id.name_tv);
        mHeadTitleTv = headerOne.findViewById(R.id.title_tv);
        mHeadTimeTv = headerOne.findViewById(R.id.time_tv);
        mHeadMoneyTv = headerOne.findViewById(R.id.money_tv);
        mHeadCloseTv = headerOne.findViewById(R.id.close_tv);
        mHeadOneAnswerTv = headerOne.findViewById(R.id.answer_tv);
        mHeadOneNameTv = headerOne.findViewById(R.id.name_tv);
        mHeadMoneyIv = headerOne.findViewById(R.id.money_iv);
        mHeadCloseTv.setOnClickListener(this);
        mHeadOneNameTv.setOnClickListener(this);
        mHeadOneAnswerTv.setOnClickListener(this);
        mAnswerLv.addHeaderView(headerOne);

        mHeadContentTv = headerTwoFirst.findViewById(R.id.content_tv);
        mRecyclerView = headerTwoFirst.findViewById(R.id.rv_list);
        // The no-argument initView() sets up the picture grid, not the lifecycle initView(Bundle);
        // it and initAdapter() need the mRecyclerView found just above.
        initView();
        initAdapter();

        mHeadTrueIv = headerTwoSecond.findViewById(R.id.true_iv);
        mHeadFakeIv = headerTwoSecond.findViewById(R.id.fake_iv);
        mHeadTrueTv = headerTwoSecond.findViewById(R.id.true_tv);
        mHeadFakeTv = headerTwoSecond.findViewById(R.id.fake_tv);
        mHeadTrueNumTv = headerTwoSecond.findViewById(R.id.true_number_tv);
        mHeadFakeNumTv = headerTwoSecond.findViewById(R.id.fake_number_tv);
        mHeadTrueIv.setOnClickListener(this);
        mHeadFakeIv.setOnClickListener(this);

        mTrueVoteIv = headerTwoThird.findViewById(R.id.true_vote_iv);
        mFakeVoteIv = headerTwoThird.findViewById(R.id.fake_vote_iv);
        mHeadTrueContentTv = headerTwoThird.findViewById(R.id.true_content_tv);
        mHeadFakeContentTv = headerTwoThird.findViewById(R.id.fake_content_tv);
        mHeadTrueVoteTv = headerTwoThird.findViewById(R.id.true_vote_tv);
        mHeadFakeVoteTv = headerTwoThird.findViewById(R.id.fake_vote_tv);
        mHeadTrueContentIv = headerTwoThird.findViewById(R.id.true_content_iv);
        mHeadFakeContentIv = headerTwoThird.findViewById(R.id.fake_content_iv);
        mHeadLeftFl = headerTwoThird.findViewById(R.id.left_fl);
        mHeadRightFl = headerTwoThird.findViewById(R.id.right_fl);

        mTrueVoteIv.setOnClickListener(this);
        mFakeVoteIv.setOnClickListener(this);
        mHeadTrueContentIv.setOnClickListener(this);
        mHeadFakeContentIv.setOnClickListener(this);

        mHeadWatchTv = headerThree.findViewById(R.id.watch_tv);
        mHeadAnswerNumTv = headerThree.findViewById(R.id.answer_number_tv);
        mHeadGrantTv = headerThree.findViewById(R.id.grant_tv);
        mHeadWhoWatchTv = headerThree.findViewById(R.id.who_watch_tv);
        mHeadGrantIv = headerThree.findViewById(R.id.grant_iv);
        mHeadGrantLl = headerThree.findViewById(R.id.grant_ll);
        mHeadFingerManLl = headerThree.findViewById(R.id.finger_man_ll);
        mHeadGrantLl.setOnClickListener(this);
        mHeadFingerManLl.setOnClickListener(this);

        mAnswersLl = headerFour.findViewById(R.id.answers_ll);
        mCommentsLl = headerFour.findViewById(R.id.comments_ll);
        mHeadCommentTv = headerFour.findViewById(R.id.comment_tv);
        mHeadCommentNumTv = headerFour.findViewById(R.id.comment_num_tv);
        mHeadCommentView = headerFour.findViewById(R.id.comment_view);
        // This answer_tv is a different view from headerOne's and gets no click listener, so the
        // answer_tv case in onClick() comes from headerOne.
        mHeadAnswerTv = headerFour.findViewById(R.id.answer_tv);
        mHeadAnswerNumFourTv = headerFour.findViewById(R.id.answer_num_tv);
        mHeadAnswerView = headerFour.findViewById(R.id.answer_view);
        mAnswersLl.setOnClickListener(this);
        mCommentsLl.setOnClickListener(this);


    }

    private void answerOnClick() {
        // Highlights the answers tab and its counter in red and dims the comments tab;
        // commentOnClick() does the reverse.
        mHeadAnswerTv.setTextColor(ContextCompat.getColor(this, R.color.red));
        mHeadCommentTv.setTextColor(ContextCompat.getColor(this, R.color.light_black));
        mHeadAnswerNumFourTv.setTextColor(ContextCompat.getColor(this, R.color.red));
        mHeadCommentNumTv.setTextColor(ContextCompat.getColor(this, R.color.light_black));
        mHeadAnswerView.setVisibility(View.VISIBLE);
        mHeadCommentView.setVisibility(View.GONE);
    }

    private void commentOnClick() {
        mHeadAnswerTv.setTextColor(ContextCompat.getColor(this, R.color.light_black));
        mHeadCommentTv.setTextColor(ContextCompat.getColor(this, R.color.red));
        mHeadAnswerNumFourTv.setTextColor(ContextCompat.getColor(this, R.color.light_black));
        mHeadCommentNumTv.setTextColor(ContextCompat.getColor(this, R.color.red));
        mHeadAnswerView.setVisibility(View.GONE);
        mHeadCommentView.setVisibility(View.VISIBLE);
    }

    private void initView() {

        // Three columns; a tap opens the image browser at the same position in mPicList.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommUtils.imageBrower(InvitationDetailActivity.this, position, mPicList);
            }
        });
    }

    private void initAdapter() {
        // Starts empty; the type 0 detail result fills it through setNewData().
        mPicAdapter = new PictureAdapter(null);
        mRecyclerView.setAdapter(mPicAdapter);
    }

    /**
     * Event-bus entry for an item's action menu. It stores the item so the responses (POST_DELETE_ANSWER_ID,
     * POST_TRUE_ANSWER_ID, POST_DELETE_MY_ID) and the reply result know which row to change.
     */
    @Subscriber(tag = "answerData")
    void popupWindow(final AnswerData answerData) {
        selectedAnswerData = answerData;

        // The row's flag is handed to EditDialog, which decides the options shown.
        // selectedAnswerData is stored before the login and audit checks, so it changes even when
        // no menu opens.
        final String answerFlag = answerData.getAnswerFlag();
        if (CommUtils.getLoginState(InvitationDetailActivity.this)) {
            if (!"1".equals(auditStatus)) {
                ViewUtils.showShortToast(R.string.no_audit);
            } else {
                EditDialog dialog = new EditDialog(this, answerFlag);
                dialog.setOnDialogListener(new EditDialog.OnDialogListener() {
                    @Override
                    public void onReply() {
                        Intent intent = new Intent(InvitationDetailActivity.this, AnswerActivity.class);
                        intent.putExtra("postId", postId);
                        intent.putExtra("title", answerData.getReplyContent());
                        // Reply, delete and report act on the tapped item's own id. A row added
                        // from an activity result carries the id that came back for it.
                        intent.putExtra("reviewId", answerData.getId());
                        intent.putExtra("answerFlag", answerData.getAnswerFlag());
                        // Request code 2 writes the returned content into selectedAnswerData, so
                        // it lands on the last row picked from a menu.
                        startActivityForResult(intent, 2);
                    }

                    @Override
                    public void onTrue() {
                        // Accept, delete and report each rely on selectedAnswerData still being
                        // this row when the response arrives.
                        trueAnswer(answerData.getId());
                    }

                    @Override
                    public void onDelete() {
                        deleteAnswer(answerData.getId());

                    }

                    @Override
                    public void onReport() {
                        reportAnswer(answerData.getId());

                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Event-bus entry for deleting one's own item. It also stores the item so the POST_DELETE_MY_ID response can
     * remove it.
     */
    @Subscriber(tag = "deleteLl")
    void deleteMy(final AnswerData answerData) {
        selectedAnswerData = answerData;
        // The negative callback deletes; the positive one only dismisses.
        final LoginOutDialog dialog = new LoginOutDialog(this);
        dialog.setMessageText("您确定要删除吗？");
        dialog.setPositiveText("确定");
        dialog.setNegativeText("取消");
        dialog.setOnDialogListener(new LoginOutDialog.OnDialogListener() {
            @Override
            public void onPositiveButton() {
                dialog.dismiss();
            }

            @Override
            public void onNegativeButton() {
                // The tapped item of this post is deleted. postState passes the active tab as answerFlag.
                deleteMy(answerData.getId(), postId, postState);
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private void onRefresh() {
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reloads the detail and page 1 of the current tab. A logged-out viewer is put
                // back on comments, as the answers tab is hidden for them.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loginData == null) {
                            postState = "0";
                        }
                        pageNo = 1;
                        getDetailContent();
                        getAnswer(pageNo, postState);
                        removeHeader();
                    }
                }, 1000); //1S后执行Runnable中的run方法
            }
        });
    }

    private void onLoadMore() {
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // postState is read when the runnable runs, so a tab switched during the wait is
                // the one paged.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pageNo is raised before the request so the POST_GET_ANSWER_ID response appends instead
                        // of replacing.
                        pageNo++;
                        getAnswer(pageNo, postState);
                    }
                }, 1000); //1S后执行Runnable中的run方法
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share library first, whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Taken once for the creation date of a locally added row, formatted as yyyy-MM-dd.
        long time = CommUtils.getCurrentTimeMillis();

        // Every branch needs RESULT_OK and result data. commentData may be missing, in which case
        // the item fields stay null.
        if (resultCode == RESULT_OK && null != data) {
            CommentData commentData = (CommentData) data.getSerializableExtra("commentData");
            String nickName = null, photoPath = null, rankPhoto = null, id = null;
            List<PicData> reviewPictureList = new ArrayList<>();
            if (commentData != null) {
                nickName = commentData.getNickName();
                photoPath = commentData.getPhotoPath();
                rankPhoto = commentData.getRankPhoto();
                id = commentData.getId();
                reviewPictureList = commentData.getReviewPictureList();
            }

            String content = data.getStringExtra("content");

            String money = data.getStringExtra("money");
            // A blank money extra skips the dialog. A numeric value above 0 shows the reward
            // dialog for any request code.
            if (StringUtils.isNotBlank(money) && Integer.valueOf(money) > 0) {
                ViewUtils.showAdmireDialog(this, money);
            }

            // Request code 0 is a new comment. On the comments tab it becomes a row; on the
            // answers tab only the comments counter rises.
            if (requestCode == 0) {

                if ("0".equals(postState)) {
                    mAnswerLv.removeFooterView(footer);
                    mAnswerData = new AnswerData();
                    mAnswerData.setPhotoPath(photoPath);
                    mAnswerData.setCreateAtStr(CommUtils.getMillisSecsDate(time, "yyyy-MM-dd"));
                    mAnswerData.setNickName(nickName);
                    mAnswerData.setReplyContent(content);
                    mAnswerData.setAnswerFlag("0");
                    mAnswerData.setId(id);
                    if (null != reviewPictureList && reviewPictureList.size() > 0) {
                        mAnswerData.setReviewPictureList(reviewPictureList);
                    }
                    mAnswerData.setRankPhoto(rankPhoto);
                    // Assumes stored login data, as loadLoginData() is dereferenced directly.
                    mAnswerData.setReplyPersonId(PersistentUtil.loadLoginData(this).getDirectorInformation().getDirectorId());
                    mHeadCommentNumTv.setText(String.valueOf(Integer.valueOf(mHeadCommentNumTv.getText().toString()) + 1));
                    if (mAnswerAdapter.getCount() == 0) {
                        // A new list, as the first page may have come with none.
                        mAnswerList = new ArrayList<>();
                        mAnswerList.add(mAnswerData);
                        mAnswerAdapter.setData(mAnswerList);
                    } else {
                        // While more pages are pending the row is not appended; only the counter
                        // has risen.
                        if (!isEnableMore) {
                            mAnswerAdapter.addItem(mAnswerData);
                        }

                    }


                } else {

                    mHeadCommentNumTv.setText(String.valueOf(Integer.valueOf(mHeadCommentNumTv.getText().toString()) + 1));
                }

            } else if (requestCode == 1) {

                // Request code 1 is the answer screen. A returned backFlag of 1 is kept so the
                // answer entry refuses further answers, and nothing is added.
                if (data.getIntExtra("backFlag", 0) == 1) {
                    backFlag = 1;
                } else if ("1".equals(postState)) {
                    mAnswerLv.removeFooterView(footer);
                    mAnswerData = new AnswerData();
                    mAnswerData.setPhotoPath(photoPath);
                    mAnswerData.setCreateAtStr(CommUtils.getMillisSecsDate(time, "yyyy-MM-dd"));
                    mAnswerData.setNickName(nickName);

                    mAnswerData.setAnswerFlag("1");
                    mAnswerData.setId(id);
                    if (null != reviewPictureList && reviewPictureList.size() > 0) {
                        mAnswerData.setReviewPictureList(reviewPictureList);
                    }
                    mAnswerData.setReplyContent(content);
                    mAnswerData.setRankPhoto(rankPhoto);
                    mAnswerData.setReplyPersonId((PersistentUtil.loadLoginData(this)).getDirectorInformation().getDirectorId());
                    mHeadAnswerNumFourTv.setText(String.valueOf(Integer.valueOf(mHeadAnswerNumFourTv.getText().toString()) + 1));

                    if (mAnswerAdapter.getCount() == 0) {
                        mAnswerList = new ArrayList<>();
                        mAnswerList.add(mAnswerData);
                        mAnswerAdapter.setData(mAnswerList);
                    } else {
                        if (!isEnableMore) {
                            mAnswerAdapter.addItem(mAnswerData);
                        }
                    }
                } else {
                    // Off the answers tab, only the answers counter rises.
                    mHeadAnswerNumFourTv.setText(String.valueOf(Integer.valueOf(mHeadAnswerNumFourTv.getText().toString()) + 1));
                }


            } else if (requestCode == 2) {
                // Request code 2 is a reply: its text is stored on the selected row through
                // setPreserve06, and the list is redrawn.
                selectedAnswerData.setPreserve06(content);
                mAnswerAdapter.notifyDataSetChanged();
            } else if (requestCode == 3) {
                // Request code 3 from AlsoAnswerActivity reloads as a close does: the detail, the
                // headers and page 1 of comments.
                getDetailContent();
                removeHeader();
                pageNo = 1;
                postState = "0";
                getAnswer(pageNo, postState);
                commentOnClick();
            }
        }
    }

    /**
     * Removes only the headers that the POST_GET_DETAIL_ID case adds (the type header, headerThree and headerFour);
     * headerOne stays at the top. It picks the type header from the current `type`, so it must run
     * while `type` still holds the last loaded post. Every caller runs it right after
     * getDetailContent(); the POST_GET_DETAIL_ID response that re-adds the headers and may change `type` can only
     * arrive later, on the main thread.
     */
    private void removeHeader() {
        if (type == 0) {
            mAnswerLv.removeHeaderView(headerTwoFirst);
        }
        if (type == 1) {
            mAnswerLv.removeHeaderView(headerTwoSecond);
        }
        if (type == 2) {
            mAnswerLv.removeHeaderView(headerTwoThird);
        }
        // headerThree and headerFour are removed whatever the type.
        mAnswerLv.removeHeaderView(headerThree);
        mAnswerLv.removeHeaderView(headerFour);
    }

    /**
     * Shows a toast as a side effect when it returns false. Any state other than 1 or 2, such as 0
     * or 3, counts as open.
     */
    private boolean isPostOpen() {
        boolean open = false;
        if (state == 1) {
            ViewUtils.showShortToast(R.string.also_answer_no);
        } else if (state == 2) {
            ViewUtils.showShortToast(R.string.close_no);
        } else {
            open = true;
        }
        return open;
    }

    /**
     * Shows a long toast for result, for error with the throwable's message, and for cancel; start
     * does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(InvitationDetailActivity.this, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(InvitationDetailActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(InvitationDetailActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

}
