/*
 * Lets the user write text for a post, either answering it or replying to an existing answer, and
 * attach pictures to an answer. Intent extras choose the mode: a blank "who" gives reply mode with
 * the picture and decline controls hidden. A blank "answerFlag" sends addReply; otherwise
 * replyOhtersAnswer is sent. Pictures come from TakePhoto. takeSuccess uploads each file, and each
 * POST_IMAGE_ID reply appends the returned URL to mPicList and rebuilds mPicDataList with a
 * trailing "addPic" placeholder. num counts pictures picked but not removed, so the grid is
 * redrawn once a batch is complete. Every successful submit sets a result intent where needed and
 * finishes the activity.
 */
package com.lordator.actor.ui.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.plus.RequestParams;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.PermissionManager.TPermissionType;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.lordator.actor.R;
import com.lordator.actor.common.constant.AppConfig;
import com.lordator.actor.common.constant.AppErrorCode;
import com.lordator.actor.common.utils.CommUtils;
import com.lordator.actor.common.utils.StringUtils;
import com.lordator.actor.common.utils.TakePhotoUtils;
import com.lordator.actor.common.utils.ViewUtils;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.CommentData;
import com.lordator.actor.entity.PicData;
import com.lordator.actor.entity.VoteData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.BaseActivity;
import com.lordator.actor.ui.adapter.PicAdapter;
import com.lordator.actor.ui.dialog.DeletePicDialog;
import com.lordator.actor.ui.popup.ImagePopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class AnswerActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener {

    private ImageView mBackIv;
    private TextView mTitleTv;
    private TextView mRightTv;
    private EditText mEdt;
    private GridView mGridView;
    private PicAdapter mPicAdapter;
    /**
     * Holds the mPicList entries plus one trailing "addPic" placeholder, which is left out once
     * the list reaches 8.
     */
    private List<PicData> mPicDataList; //adapter 里面的list
    private List<PicData> mPicList; //实际拿到的list
    private PicData picData;
    private TextView mNoAnswerTv;
    private TextView mContentTv;
    private ImageView mAddPicIv;
    private String postId;
    private String title;
    /**
     * 0 in answer mode and 1 in reply mode. onFailure reads it to choose the "already done" toast.
     */
    private int which;//根据此参数不同，显示不同的提示
    private String reviewId;
    /**
     * A blank value selects addReply. Any other value selects replyOhtersAnswer and is forwarded
     * unchanged.
     */
    private String answerFlag;

    @Override
    protected int initLayout() {
        return R.layout.home_activity_answer;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        boundId();
        setOnclickListener();
        CommUtils.showSoftKeyboard(mBackIv);
        initView();
        initAdapter();
        // The lists are created after the adapter, which only sees them through setData.
        mPicDataList = new ArrayList<>();
        mPicList = new ArrayList<>();
        postId = getIntent().getStringExtra("postId");
        title = getIntent().getStringExtra("title");
        reviewId = getIntent().getStringExtra("reviewId");
        answerFlag = getIntent().getStringExtra("answerFlag");
        String who = getIntent().getStringExtra("who");

        // A blank "who" means reply mode. In answer mode, "0" hides the decline option and any
        // other value shows it.
        if (StringUtils.isBlank(who)) {
            mNoAnswerTv.setVisibility(View.GONE);
            mAddPicIv.setVisibility(View.GONE);
            mTitleTv.setText("回复");
            mEdt.setHint("回复，50字以内");
            which = 1;
        } else {
            mTitleTv.setText(R.string.answers);
            mEdt.setHint("回答，50字以内");
            which = 0;
            if ("0".equals(who)) {
                mNoAnswerTv.setVisibility(View.GONE);
            } else {
                mNoAnswerTv.setVisibility(View.VISIBLE);
            }
        }
        mContentTv.setText(title);
    }

    /**
     * 回复其他人回答
     */
    private void replyOhtersAnswer() {
        showProgressBar("", true, false);
        RequestParams params = new RequestParams();
        params.put("postId", postId);
        params.put("reviewId", reviewId);
        params.put("answerFlag", answerFlag);
        // Replies to other answers carry text only. Uploaded pictures are not sent.
        params.put("replyContent", mEdt.getText().toString());
        SendManage.postreplyOhtersAnswer(params, this);
    }


    /**
     * 本人不回答
     */
    private void rejectPost() {
        showProgressBar("", true, false);
        RequestParams params = new RequestParams();
        params.put("postId", postId);
        SendManage.postRejectPost(params, this);
    }

    /**
     * 回答或回复
     */
    private void addReply() {
        showProgressBar("", true, false);
        RequestParams params = new RequestParams();
        params.put("postId", postId);
        // The flag is fixed at "1" here, unlike replyOhtersAnswer, which forwards the intent
        // extra.
        params.put("answerFlag", "1");
        params.put("replyContent", mEdt.getText().toString());
        // getImageUrl rebuilds the joined string on each call. Photos are left out when no picture
        // has uploaded.
        if (!StringUtils.isBlank(getImageUrl())) {
            params.put("photos", getImageUrl());
        }
        SendManage.postAddReply(params, this);
    }

    /**
     * 上传图片
     */
    private void uploadImage(File file) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("upload", file);
        // fileType is always 1. The reply arrives in onSuccess under POST_IMAGE_ID.
        requestParams.put("fileType", String.valueOf(1));
        SendManage.uploadImage(requestParams, this);
    }

    @Override
    public void onSuccess(Object result, int actionId) {
        super.onSuccess(result, actionId);
        hideProgressBar();
        switch (actionId) {
            case AppConfig.POST_ADD_REPLY_ID:
                VoteData voteData = (VoteData) result;
                CommentData commentData = voteData.getReviewsInfo();
                String money = voteData.getWealthValue();
                // The result intent is set only when review data came back. finish runs either
                // way, and without setResult the caller gets RESULT_CANCELED.
                if (commentData != null) {
                    Intent intent = new Intent();
                    intent.putExtra("content", mEdt.getText().toString());
                    intent.putExtra("money", money);
                    intent.putExtra("commentData", commentData);
                    setResult(RESULT_OK, intent);
                }
                ViewUtils.showShortToast(R.string.answer_success);
                finish();
                break;
            case AppConfig.POST_REJECT_POST_ID:
                ViewUtils.showShortToast("操作成功");
                Intent intent = new Intent();
                // backFlag 1 lets the caller tell this decline result apart from an answer result.
                intent.putExtra("backFlag",1);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case AppConfig.POST_REPLY_OHTERS_ANSWER_ID:
                ViewUtils.showShortToast(R.string.reply_success);
                Intent replyIntent = new Intent();
                replyIntent.putExtra("content", mEdt.getText().toString());
                setResult(RESULT_OK, replyIntent);
                finish();
                break;
            case AppConfig.POST_IMAGE_ID:
                AccountData imageData = (AccountData) result;
                imageUrl = imageData.getFileUrl();

                picData = new PicData();
                picData.setPic(imageUrl);
                // Removes the last entry, the placeholder added below on the previous upload, so
                // the new picture goes before it.
                if (mPicDataList != null && mPicDataList.size() > 0) {
                    mPicDataList.remove(mPicDataList.size() - 1);
                }
                mPicDataList.add(picData);
                mPicList.add(picData);
                // The placeholder goes back while below 8. For example, 3 pictures plus the
                // placeholder gives 4 entries.
                if (mPicDataList.size() < 8) {
                    PicData picData = new PicData();
                    picData.setPic("addPic");
                    mPicDataList.add(picData);
                }
                // The grid refreshes only when every selected picture has uploaded. At 8 the
                // uploaded pictures number num (7 plus the placeholder would also make 8).
                // Otherwise the size is num + 1. For example, after 3 uploads the list holds 3
                // pictures plus the placeholder, giving 4.
                if (num == 8) {
                    if (mPicList.size() == num) {
                        mPicAdapter.setData(mPicDataList);
                    }
                } else {
                    if (mPicDataList.size() == num + 1) {
                        mPicAdapter.setData(mPicDataList);
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, int actionId) {
        super.onFailure(errorCode, errorMsg, actionId);
        hideProgressBar();
        // These codes only pick a toast message. Image failures are also handled in the block
        // further down.
        if (errorCode == AppErrorCode.AUDITOR) {
            ViewUtils.showShortToast(R.string.no_audit);
        } else if (errorCode == AppErrorCode.ALSO_ANSWER) {
            if (which == 0) {
                ViewUtils.showShortToast("您回答过了！");
            } else {
                ViewUtils.showShortToast("您回复过了！");
            }
        }  if (errorCode == 116) {
            ViewUtils.showShortToast("您来晚了，别人已经抢先回答了！");
        } else if (errorCode == 117) {
            ViewUtils.showShortToast("不可以自发自回奥！");
        } else if (errorCode == AppErrorCode.POST_CLOSE) {
            ViewUtils.showShortToast(R.string.also_close);
        }
        // A picture that failed to upload leaves the batch, so the grid shows the others once
        // they are in; with none left the add icon comes back.
        if (actionId == AppConfig.POST_IMAGE_ID) {
            num = num - 1;
            if (mPicList.size() == num) {
                mPicAdapter.setData(mPicDataList);
            }
            if (num == 0 && mPicDataList.isEmpty()) {
                mAddPicIv.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes camera and gallery results to TakePhoto, which reports back through takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }


    private void boundId() {
        mBackIv = (ImageView) findViewById(R.id.back_iv);
        mTitleTv = (TextView) findViewById(R.id.comment_tv);
        mRightTv = (TextView) findViewById(R.id.issue_tv);
        mEdt = (EditText) findViewById(R.id.comment_edt);
        mNoAnswerTv = (TextView) findViewById(R.id.no_answer_tv);
        mContentTv = (TextView) findViewById(R.id.content_tv);
        mGridView = (GridView) findViewById(R.id.rv_list);
        mAddPicIv = (ImageView) findViewById(R.id.add_pic_iv);
    }

    private void setOnclickListener() {
        mBackIv.setOnClickListener(this);
        mTitleTv.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
        mNoAnswerTv.setOnClickListener(this);
        mAddPicIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_pic_iv:
                CommUtils.hideSoftKeyboard(this);
                showPopup();
                break;
            case R.id.no_answer_tv:
                rejectPost();
                break;
            case R.id.back_iv:
                CommUtils.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.issue_tv:
                // Blank text blocks both kinds of submission.
                if (StringUtils.isBlank(mEdt.getText().toString())) {
                    ViewUtils.showShortToast("请填写回答");
                } else {
                    if (StringUtils.isBlank(answerFlag)) {
                        addReply();
                    } else {
                        replyOhtersAnswer();
                    }

                }
                break;
        }
    }


    private void initView() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the placeholder cell opens the picker, and its index equals
                // mPicList.size(). With 3 pictures, position 3 is the placeholder.
                if (mPicList.size() < 8 && position == mPicList.size()) {
                    showPopup();
                }
            }
        });
    }

    private void initAdapter() {
        mPicAdapter = new PicAdapter(this);
        mGridView.setAdapter(mPicAdapter);
    }

    private void showPopup() {
        ImagePopupWindow popup = new ImagePopupWindow(this);
        // Shown centered, with mBackIv used only as the anchor view for the window.
        popup.showAtLocation(mBackIv, Gravity.CENTER, 0, 0);
        popup.setOnPicTypeListener(new ImagePopupWindow.OnPicTypeListener() {
            @Override
            public void onCamera() {
                TakePhotoUtils.configCompress(getTakePhoto());
                getTakePhoto().onPickFromCapture(TakePhotoUtils.getPath());
            }

            @Override
            public void onPhoto() {
                TakePhotoUtils.configCompress(getTakePhoto());
                TakePhotoUtils.configTakePhotoOption(getTakePhoto());
                if (mPicDataList != null && mPicDataList.size() > 0) {
                    // The size includes the placeholder, so with 3 pictures plus the placeholder
                    // the size is 4 and the limit is 8 - 4 + 1 = 5, the free slots.
                    limit = 8 - mPicDataList.size() + 1;
                } else {
                    limit = 8;
                }
                // A limit of 1 uses the single-picture gallery instead of multi-pick.
                if (limit > 1) {
                    getTakePhoto().onPickMultiple(limit);
                } else {
                    getTakePhoto().onPickFromGallery();
                }
            }
        });
    }

    private TakePhoto takePhoto;
    private InvokeParam invokeParam;

    /**
     * Created once and wrapped by TakePhotoInvocationHandler, so each TakePhoto call is checked
     * first through invoke for permissions.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    private File file;
    private String imageUrl;
    /**
     * Grows by each batch in takeSuccess and shrinks on delete and on a failed upload.
     */
    private int num;//已选取的图片张数，用于判断上传是否全部完成

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    private int limit;

    @Override
    public void takeSuccess(TResult result) {
        mAddPicIv.setVisibility(View.GONE);
        // num grows by the whole batch before any upload replies, so onSuccess can tell when the
        // last one has arrived.
        num = num + result.getImages().size();
        showProgressBar("", true, false);
        for (int i = 0; i < result.getImages().size(); i++) {
            // Uses the compressed path, which depends on configCompress having been called before
            // the pick or capture.
            file = new File(result.getImages().get(i).getCompressPath());
            // Each file uploads separately. The results arrive one by one in onSuccess under POST_IMAGE_ID.
            uploadImage(file);
        }
    }

    /**
     * Runs on a simple EventBus event tagged "position" carrying a grid index. Indexes at or past
     * mPicList.size(), such as the placeholder's, are ignored.
     */
    @Subscriber(tag = "position")
    void deletePic(final int position) {
        if (position < mPicList.size()) {
            DeletePicDialog dialog = new DeletePicDialog(this);
            dialog.setTitleText("确定移除这张图片吗");
            // The negative button carries the confirm text and does the removal. The positive
            // button does nothing.
            dialog.setNegativeText("确定");
            dialog.setPositiveText("取消");
            dialog.setOnDialogListener(new DeletePicDialog.OnDialogListener() {
                @Override
                public void onPositiveButton(Dialog dialog) {
                }

                @Override
                public void onNegativeButton(Dialog dialog) {
                    // The same index is removed from both lists, because uploaded pictures sit in
                    // the same order in each.
                    num = num - 1;
                    mPicDataList.remove(position);
                    mPicList.remove(position);
                    // A size of 7 after removal means the list was full at 8 with no placeholder,
                    // so one is added back. Below that the placeholder is already there.
                    if (mPicList.size() == 7) {
                        PicData picData = new PicData();
                        picData.setPic("addPic");
                        mPicDataList.add(picData);
                    }
                    mPicAdapter.setData(mPicDataList);
                }
            });
            dialog.show();
        }
    }

    private String url;

    /**
     * Joins the uploaded URLs in order with commas, for example a,b,c. Returns null when there are
     * none, and also stores the result in url.
     */
    private String getImageUrl() {
        url = null;
        if (mPicList != null && mPicList.size() > 0) {
            for (int i = 0; i < mPicList.size(); i++) {
                if (i == 0) {
                    url = mPicList.get(i).getPic();
                } else {
                    url = url + "," + mPicList.get(i).getPic();
                }
            }
        }
        return url;
    }

    @Override
    public TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is pending. invokeParam is kept so
        // onRequestPermissionsResult can resume the call.
        TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes or drops the stored TakePhoto call according to how the permission request
        // ended.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }


}
