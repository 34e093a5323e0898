/*
 * Builds and submits a vote post: a title of five or more characters, an answer-count limit, and
 * either a one-character choice ("X/Y") or two written sides with an optional pair of pictures,
 * shown to everyone or only to people picked on another screen. Tapping a picture slot records it
 * in imageFlug and opens the photo picker; takeSuccess previews the picture and uploads it, and
 * the upload's listener sets uploadFlug before passing the reply to onSuccess or onFailure, which
 * store or clear that slot's URL. The publish button checks the fields in order, fills
 * RequestParams and calls SendManage.submitHelp. Its success posts an EventBus event and closes
 * the screen.
 */
package com.lordator.actor.ui.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.plus.RequestParams;
import com.bumptech.glide.Glide;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.lordator.actor.R;
import com.lordator.actor.common.constant.AppConfig;
import com.lordator.actor.common.utils.CommUtils;
import com.lordator.actor.common.utils.StringUtils;
import com.lordator.actor.common.utils.TakePhotoUtils;
import com.lordator.actor.common.utils.ViewUtils;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.AttentionData;
import com.lordator.actor.model.ReqListener;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.BaseActivity;
import com.lordator.actor.ui.dialog.DeletePicDialog;
import com.lordator.actor.ui.popup.ImagePopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 自由发布的找戏
 */
public class RecreationActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener, ReqListener, View.OnClickListener {

    private ImageView mBackIv;
    private TextView mTitleTv;
    private EditText mEdt;
    private TextView mRightTv;
    private LinearLayout mFingerWho;
    private ImagePopupWindow popup; //弹出选择图片方式
    private ImageView negativeIv, squareIv; //反方向，正方向,两张图片
    /**
     * 1 means the square (positive) slot and 2 the negative one. It is set in onClick before the
     * picker opens, read by takeSuccess, and kept across recreation by onSaveInstanceState.
     */
    private int imageFlug;//区分是哪个图片
    /**
     * Set by each upload's listener just before it forwards the reply, so onSuccess and onFailure
     * know which slot's URL to fill or clear.
     */
    private int uploadFlug;//正在回复的上传所属的图片
    private TextView fingerTv; //文字指定人
    /**
     * Set in onActivityResult: 1 once a non-empty list of people comes back, 0 when the list is
     * empty or missing. The publish step adds personIds only when it is 1.
     */
    private int orientationType;  //0表示自由发布，1表示指定发布的人员
    private ImageView mDeleteIv, mDeleteTwoIv; //移除正方向,与反方向的图片
    /**
     * Person ids joined with commas in list order, e.g. ids 7 and 9 give "7,9"; sent as personIds.
     */
    private String choiceStirng; //多选的人员
    private List<AttentionData> selectedList;
    private TakePhoto takePhoto;
    /**
     * Kept only while a permission check answers WAIT, so onRequestPermissionsResult can resume
     * the photo call that was held back.
     */
    private InvokeParam invokeParam;
    /**
     * Switched by the radio group listener; decides which branch of the publish checks runs and
     * whether postType is "1" or "2".
     */
    private int questionState = 1;//作答状态 1表示单字选择，2表示选择
    private EditText titleEdt;//标题
    private RadioGroup radioGroup; //单选
    private RadioButton oneRadioBtn, twoRadioBtn; //两个单选按钮
    private EditText oneEdt, contextEdt, negitEdt;//单字投票描述与两个文字选择描述
    private LinearLayout contextLayout;//文字投票选择布局
    /**
     * An empty string means the slot has no uploaded picture. Publishing needs both filled or both
     * empty; both empty are sent as empty paths.
     */
    private String squareUrl = "", negativeUrl = "";//上传图片之后返回的地址
    private EditText answerNum;//答案数量

    /**
     * 必须实现的方法
     *
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto keeps its own pending capture state in the bundle, so a photo taken while the
        // activity was destroyed can still be delivered after recreation.
        getTakePhoto().onSaveInstanceState(outState);
        // The slot being picked for is kept too, so the picture still lands in it.
        outState.putInt("imageFlug", imageFlug);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int initLayout() {
        return R.layout.home_activity_recreation_seek;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Views must be bound before the listeners below and the radio listener touch them.
        boundId();
        setOnclickListener();
        mTitleTv.setText(R.string.edit_content);
        CommUtils.showSoftKeyboard(mBackIv);
        // Restoring the slot lets a picture that arrives after recreation go to the right view in
        // takeSuccess.
        if (savedInstanceState != null) {
            imageFlug = savedInstanceState.getInt("imageFlug");
        }

        //获取单选按钮的选择
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked button other than the single-character one counts as the two-sided
                // text mode, which hides the single input and shows the two descriptions.
                int radioButtonId = group.getCheckedRadioButtonId();
                if (radioButtonId == oneRadioBtn.getId()) {
                    questionState = 1;
                    oneEdt.setVisibility(View.VISIBLE);
                    contextLayout.setVisibility(View.GONE);
                } else {
                    questionState = 2;
                    oneEdt.setVisibility(View.GONE);
                    contextLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Receives the replies of both requests: the publish call passes this activity directly, and
     * the upload call reaches it through the listener in takeSuccess; actionId tells them apart.
     */
    @Override
    public void onSuccess(Object result, int actionId) {
        hideProgressBar();
        switch (actionId) {
            case AppConfig.POST_IMAGE_ID: //图片上传
                // The URL goes to the slot the picture was picked for (uploadFlug, set by the
                // upload's own listener): 1 is the square image, any other value the negative one.
                AccountData imageData = (AccountData) result;
                if (uploadFlug == 1) {
                    squareUrl = imageData.getFileUrl();
                } else {
                    negativeUrl = imageData.getFileUrl();
                }
                break;
            case AppConfig.POST_SUBMITHELP_ID: //发布
                ViewUtils.showShortToast("发布成功");
                // Posts a string event tagged "issueSuccess" for any subscriber registered on that
                // tag, then closes this screen.
                EventBus.getDefault().post("issueSuccess", "issueSuccess");
                RecreationActivity.this.finish();
                break;
        }
    }

    /**
     * A failed publish leaves every field as entered, so the user can tap publish again; only a
     * failed upload resets a picture slot.
     */
    @Override
    public void onFailure(int errorCode, String errorMsg, int actionId) {
        super.onFailure(errorCode, errorMsg, actionId);
        hideProgressBar();
        // A picture that did not upload leaves its slot empty again, as a removal does.
        if (actionId == AppConfig.POST_IMAGE_ID && uploadFlug == 1) {
            Glide.clear(squareIv);
            squareIv.setImageResource(R.mipmap.ic_add_picture);
            squareUrl = "";
            mDeleteIv.setVisibility(View.GONE);
        } else if (actionId == AppConfig.POST_IMAGE_ID) {
            Glide.clear(negativeIv);
            negativeIv.setImageResource(R.mipmap.ic_add_picture);
            negativeUrl = "";
            mDeleteTwoIv.setVisibility(View.GONE);
        }
    }

    private void boundId() {
        mBackIv = (ImageView) findViewById(R.id.back_iv);
        negativeIv = (ImageView) findViewById(R.id.negative_iv);
        squareIv = (ImageView) findViewById(R.id.square_iv);
        mTitleTv = (TextView) findViewById(R.id.comment_tv);
        mRightTv = (TextView) findViewById(R.id.issue_tv);
        mFingerWho = (LinearLayout) findViewById(R.id.finger_ll);
        titleEdt = (EditText) findViewById(R.id.title_edt);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        oneRadioBtn = (RadioButton) findViewById(R.id.single_rbn);
        twoRadioBtn = (RadioButton) findViewById(R.id.content_rbn);
        oneEdt = (EditText) findViewById(R.id.single_edt);
        answerNum = (EditText) findViewById(R.id.limit_number_edt);
        contextEdt = (EditText) findViewById(R.id.content_edt);
        negitEdt = (EditText) findViewById(R.id.negative_edt);
        contextLayout= (LinearLayout) findViewById(R.id.context_layout);
        fingerTv = (TextView) findViewById(R.id.finger_tv);
        mDeleteIv = (ImageView) findViewById(R.id.delete_iv);
        mDeleteTwoIv = (ImageView) findViewById(R.id.delete_two_iv);
    }

    private void setOnclickListener() {
        mBackIv.setOnClickListener(this);
        mTitleTv.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
        mFingerWho.setOnClickListener(this);
        negativeIv.setOnClickListener(this);
        squareIv.setOnClickListener(this);
        mDeleteIv.setOnClickListener(this);
        mDeleteTwoIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_iv:
                // "0" removes the square picture and "1" the negative one, the codes that
                // showDialog checks.
                showDialog("0");
                break;

            case R.id.delete_two_iv:
                showDialog("1");
                break;

            case R.id.back_iv:
                CommUtils.hideSoftKeyboard(this);
                finish();
                break;

            case R.id.negative_iv: //反面
                CommUtils.hideSoftKeyboard(this);
                // The slot is recorded before the popup opens, because takeSuccess comes back
                // later and only this field says where the picture belongs.
                imageFlug = 2;
                popup = new ImagePopupWindow(this);
                popup.showAtLocation(negativeIv, Gravity.CENTER, 0, 0);
                popup.setOnPicTypeListener(new ImagePopupWindow.OnPicTypeListener() {
                    @Override
                    public void onCamera() {
                        // Compression is configured before each capture, so takeSuccess can read
                        // getCompressPath for the preview and the upload.
                        TakePhotoUtils.configCompress(getTakePhoto());
                        getTakePhoto().onPickFromCapture(TakePhotoUtils.getPath());
                    }

                    @Override
                    public void onPhoto() {
                        TakePhotoUtils.configCompress(getTakePhoto());
                        TakePhotoUtils.configTakePhotoOption(getTakePhoto());
                        // With limit at 1 the single-picture gallery pick runs, which matches the
                        // one picture each slot holds.
                        int limit = 1;
                        if (limit > 1) {
                            getTakePhoto().onPickMultiple(limit);
                        } else {
                            getTakePhoto().onPickFromGallery();
                        }
                    }
                });
                break;

            case R.id.square_iv: //正面
                CommUtils.hideSoftKeyboard(this);
                // Same flow as the negative slot, but tagged 1 so the result lands in squareIv and
                // squareUrl.
                imageFlug = 1;
                popup = new ImagePopupWindow(this);
                popup.showAtLocation(squareIv, Gravity.CENTER, 0, 0);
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
                        int limit = 1;
                        if (limit > 1) {
                            getTakePhoto().onPickMultiple(limit);
                        } else {
                            getTakePhoto().onPickFromGallery();
                        }
                    }
                });
                break;

            case R.id.finger_ll:   //指定人
                // Request code 1 is the one onActivityResult checks to read the chosen people.
                Intent intent = new Intent(this, FingerWhoActivity.class);
                startActivityForResult(intent, 1);
                break;

            case R.id.issue_tv: //发布
                //文字检查
                RequestParams requestParams = new RequestParams();
                // Titles shorter than five characters stop publishing, e.g. "abcd" (length 4) is
                // rejected and "abcde" passes.
                if (titleEdt.getText().toString().length() < 5) {
                    ViewUtils.showShortToast(R.string.input_title);
                    return;
                }
                // Exactly "0" is refused, while an empty field is not an error: it is filled with
                // "10" below and that value is sent as answerNumber.
                if (answerNum.getText().toString().equals("0")) {
                    ViewUtils.showShortToast("请输入限制答案数量");
                    return;
                }
                if (StringUtils.isBlank(answerNum.getText().toString())) {
                    answerNum.setText("10");
                }
                //文字全部检查完之后，问题类型检查
                if (questionState == 1) { //单字
                    // An empty single-character field is sent as the default choice "真/假".
                    if (oneEdt.getText().toString().length() == 0) {
                        requestParams.put("content", "真/假");
                    } else {
                        String one = oneEdt.getText().toString();
                        // The first "/" must sit at index 1, so exactly one character comes before
                        // it: "是/否" passes, while "是否/对" (index 2) and "/否" (index 0) are
                        // rejected. Text after the slash is not checked.
                        if (one.contains("/") && one.indexOf("/") == 1) {
                            requestParams.put("content", one);
                        } else {
                            ViewUtils.showShortToast("单字投票格式不正确");
                            return;
                        }
                    }
                    requestParams.put("postType", "1");
                    requestParams.put("answerNumber", answerNum.getText().toString());
                } else {
                    // Both side descriptions are required, and the positive side is checked first.
                    if (contextEdt.getText().toString().length() == 0) {
                        ViewUtils.showShortToast("请输入正方描述");
                        return;
                    } else if (negitEdt.getText().toString().length() == 0) {
                        ViewUtils.showShortToast("请输入反方描述");
                        return;
                    }
                    // Pictures go in pairs. Only one present is refused with a message naming the
                    // missing side; none at all is allowed.
                    if (squareUrl.length() == 0 && negativeUrl.length() != 0) {
                        ViewUtils.showShortToast("请添加正方图片");
                        return;
                    } else if (squareUrl.length() != 0 && negativeUrl.length() == 0) {
                        ViewUtils.showShortToast("请添加反方图片");
                        return;
                    }
                    requestParams.put("postType", "2");
                    requestParams.put("problemDescription1", contextEdt.getText().toString());
                    requestParams.put("problemDescription2", negitEdt.getText().toString());
                    requestParams.put("imagPath1", squareUrl);
                    requestParams.put("imagPath2", negativeUrl);
                    requestParams.put("answerNumber", answerNum.getText().toString());
                }
                // The type is sent in both cases; personIds goes along only when specific people
                // were picked.
                if (orientationType == 0) {
                    requestParams.put("orientationType", String.valueOf(orientationType));
                } else {
                    requestParams.put("orientationType", String.valueOf(orientationType));
                    requestParams.put("personIds", choiceStirng);//对应人的id
                }
                requestParams.put("title", titleEdt.getText().toString());
                // The progress bar shown here is hidden again in onSuccess or onFailure.
                SendManage.submitHelp(requestParams, RecreationActivity.this);
                showProgressBar("", true, false);
                break;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // The preview is shown at once, but squareUrl or negativeUrl is only filled later, when
        // the upload answers in onSuccess under POST_IMAGE_ID, for the slot picked now even if the
        // other one is tapped meanwhile.
        if (imageFlug == 1) {
            Glide.with(this).load(result.getImage().getCompressPath()).into(squareIv);
            mDeleteIv.setVisibility(View.VISIBLE);
        } else {
            Glide.with(this).load(result.getImage().getCompressPath()).into(negativeIv);
            mDeleteTwoIv.setVisibility(View.VISIBLE);
        }
        RequestParams requestParams = new RequestParams();
        // The compressed file is uploaded with fileType "1"; the reply carries the URL read in
        // onSuccess.
        requestParams.put("upload", new File(result.getImage().getCompressPath()));
        requestParams.put("fileType", "1");
        // The slot is copied into a final local so a later tap on the other slot, which rewrites
        // imageFlug, cannot send this reply to the wrong slot.
        final int flug = imageFlug;
        SendManage.uploadImage(requestParams, new ReqListener() {
            @Override
            public void onSuccess(Object obj, int action) {
                uploadFlug = flug;
                RecreationActivity.this.onSuccess(obj, action);
            }

            @Override
            public void onFailure(int error_code, String error_msg, int action) {
                uploadFlug = flug;
                RecreationActivity.this.onFailure(error_code, error_msg, action);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees every result first, so it can finish a camera or gallery pick; the people
        // picker is handled below.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as a cancelled people picker, leaves the current audience
        // and answer count unchanged.
        if (requestCode == 1 && data != null) {
            List<AttentionData> mList = new ArrayList<>();
            mList = (List<AttentionData>) data.getSerializableExtra("list");
            if (mList != null && mList.size() > 0) {
                fingerTv.setText("指定人");
                orientationType = 1;
                // Builds the comma list: the first id starts the string and each later id is added
                // after a comma.
                for (int i = 0; i < mList.size(); i++) {
                    if (i == 0) {
                        choiceStirng = mList.get(i).getPersonId();
                    } else {
                        choiceStirng = choiceStirng + "," + mList.get(i).getPersonId();
                    }
                }
                // The answer limit becomes the number of chosen people, e.g. three people set it
                // to "3", replacing what was typed.
                answerNum.setText(String.valueOf(mList.size()));
            } else {
                // choiceStirng keeps its old text here, but it is not sent because orientationType
                // is 0.
                orientationType = 0;
                fingerTv.setText(R.string.all_member);
            }
        }
    }

    /**
     * takePhoto 初始化
     *
     * @return
     */
    public TakePhoto getTakePhoto() {
        // Created once, on first use. The proxy from TakePhotoInvocationHandler routes the picker
        // calls through invoke() so permissions are checked before a pick starts.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * Nothing is reset on failure or cancel, so the slot keeps its previous picture and URL.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {
    }

    /**
     * Called through the TakePhoto proxy before a pick. A WAIT result means permissions are being
     * requested, so the call is stored to run later.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * 权限检测处理
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The grant result is turned into a permission type, and handlePermissionsResult then uses
        // the stored invokeParam to continue or drop the held-back pick.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(RecreationActivity.this, type, invokeParam, this);
    }

    /**
     * 删除图片，which为 0表示删除正方向的图片， 1表示删除反方向的图片
     */
    private void showDialog(final String which) {
        // The button labels are crossed: the negative button reads "确定" (confirm) and the positive
        // one "取消" (cancel), so removal happens in onNegativeButton.
        DeletePicDialog dialog = new DeletePicDialog(this);
        dialog.setTitleText("确定移除这张图片吗");
        dialog.setNegativeText("确定");
        dialog.setPositiveText("取消");
        dialog.setOnDialogListener(new DeletePicDialog.OnDialogListener() {
            // Cancel: the dialog's own handling closes it and leaves the picture in place.
            @Override
            public void onPositiveButton(Dialog dialog) {

            }

            @Override
            public void onNegativeButton(Dialog dialog) {
                if ("0".equals(which)) {
                    // Putting the placeholder back and emptying the URL lets the publish checks
                    // treat this slot as having no picture.
                    squareIv.setImageResource(R.mipmap.ic_add_picture);
                    squareUrl = "";
                    mDeleteIv.setVisibility(View.GONE);
                } else if ("1".equals(which)) {
                    negativeIv.setImageResource(R.mipmap.ic_add_picture);
                    negativeUrl = "";
                    mDeleteTwoIv.setVisibility(View.GONE);
                }
            }
        });
        dialog.show();
    }
}
