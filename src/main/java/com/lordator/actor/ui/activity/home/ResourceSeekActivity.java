/*
 * Collects a help request (title, body, target members, answer limit, reward amount and up to nine
 * pictures) and posts it through SendManage, with every network reply coming back to onSuccess or
 * onFailure keyed by action id. On start it asks for the account so the available wealth is known
 * before the reward check. Pictures come from TakePhoto, each compressed file is uploaded on its
 * own, and the returned URLs fill two aligned lists: the grid's list, which ends with an "addPic"
 * placeholder while under nine, and the list of real pictures, later comma-joined into the photos
 * field. Target members come back from FingerWhoActivity under request code 1.
 */
package com.lordator.actor.ui.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.plus.RequestParams;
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
import com.lordator.actor.common.constant.AppErrorCode;
import com.lordator.actor.common.utils.CommUtils;
import com.lordator.actor.common.utils.StringUtils;
import com.lordator.actor.common.utils.TakePhotoUtils;
import com.lordator.actor.common.utils.ViewUtils;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.AttentionData;
import com.lordator.actor.entity.InforData;
import com.lordator.actor.entity.PicData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.BaseActivity;
import com.lordator.actor.ui.adapter.PicAdapter;
import com.lordator.actor.ui.dialog.DeletePicDialog;
import com.lordator.actor.ui.popup.ImagePopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 求助
 */

public class ResourceSeekActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener,InvokeListener{

    private ImageView mBackIv,mAddPicIv;
    private TextView mRightTv,mTitleTv,mFingerWhoTv,mUseMoneyTv;
    private TextView mMoneyEdt;
    private LinearLayout mFingerWhoLl;
    private EditText mTitleEdt,mContentEdt,mLimitNumberEdt;
    /**
     * choiceStirng holds the chosen members' personIds joined by commas; it is null when everyone
     * is targeted or nothing has been picked yet.
     */
    private String title,content,choiceStirng;
    private String answerNum;
    /**
     * Targeting mode returned by the member picker, where 0 means all members; it is sent as
     * orientationType.
     */
    private int choiceState;
    private String money;
    /**
     * Wealth from the account reply. It stays 0 until that reply arrives, so until then any
     * positive reward fails the funds check in onClick.
     */
    private int useMoney;
    private GridView mGridView;
    private PicAdapter mPicAdapter;
    /**
     * mPicDataList backs the grid and ends with an "addPic" entry while it holds fewer than nine
     * pictures. mPicList holds only uploaded pictures, so the same index names the same picture in
     * both lists.
     */
    private List<PicData>  mPicDataList,mPicList;
    private TakePhoto takePhoto;
    private PicData picData;
    /**
     * num counts pictures picked so far, less removed and failed ones. It is raised before uploads
     * finish, so onSuccess can tell when a whole batch has arrived.
     */
    private int limit,num;
    private String url,imageUrl;
    private List<AttentionData> selectedList;
    private Dialog mProgressDialog;
    /**
     * Invocation waiting for a permission result
     */
    private InvokeParam invokeParam;
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.home_activity_resource_seek, null);
        setContentView(view);
        boundId();
        setOnclickListener();
        CommUtils.showSoftKeyboard(mBackIv);
        initView();
        initAdapter();
        mTitleTv.setText(R.string.edit_content);
        mPicDataList = new ArrayList<>();
        mPicList = new ArrayList<>();
        // Fetched once here; the reply under POST_MYINFOR_ID sets useMoney and the wealth label.
        getMoney();
    }

    private void getMoney(){
        RequestParams params = new RequestParams();
        SendManage.getMyInfor(params,this);
    }
    private void uploadImage(File file){
        RequestParams requestParams = new RequestParams();
        requestParams.put("upload",file);
        // Each upload result comes back under POST_IMAGE_ID, one call per file.
        requestParams.put("fileType",String.valueOf(1));
        SendManage.uploadImage(requestParams,this);
    }

    /**
     * Sends the post with postType 0 and choiceState as orientationType, leaving out personIds and
     * photos when they are empty. The progress bar shown here is hidden by whichever callback
     * answers.
     */
    private void submitHelp(){
        showProgressBar("", true, false);//显示进度条
        RequestParams requestParams = new RequestParams();
        requestParams.put("postType",String.valueOf(0));
        requestParams.put("title",title);
        if(!StringUtils.isBlank(choiceStirng)){
            requestParams.put("personIds",choiceStirng);
        }
        requestParams.put("content",content);
        // getImageUrl rebuilds the joined string on each call and returns null when there are no
        // pictures, which leaves photos out.
        if(!StringUtils.isBlank(getImageUrl())){
            requestParams.put("photos",getImageUrl());
        }
        requestParams.put("answerNumber",answerNum);
        requestParams.put("orientationType",String.valueOf(choiceState));
        requestParams.put("rewardAmount",money);
        SendManage.submitHelp(requestParams,this);
    }

    @Override
    public void onSuccess(Object result, int actionId) {
        hideProgressBar();//隐藏进度条
        switch (actionId){
            case AppConfig.POST_SUBMITHELP_ID: // submit help
                ViewUtils.showShortToast(R.string.issue_success);
                // Subscribers on the issueSuccess tag are told of the new post before this screen
                // finishes.
                EventBus.getDefault().post("issueSuccess","issueSuccess");
                finish();
                break;

            case AppConfig.POST_MYINFOR_ID: // my info
                AccountData accountData = (AccountData) result;
                InforData inforData = accountData.getInformation();
                if(inforData != null){
                    useMoney = inforData.getWealthValue();
                    mUseMoneyTv.setText("当前可用财富"+String.valueOf(useMoney)+"元");
                }
                break;

            case AppConfig.POST_IMAGE_ID: // image upload
                AccountData imageData = (AccountData) result;
                imageUrl = imageData.getFileUrl();
                picData = new PicData();
                picData.setPic(imageUrl);
                // The last entry is taken to be the placeholder: it is removed, the picture is
                // appended, and a new placeholder is appended while under nine. With eight
                // pictures the list goes from 9 entries to nine pictures and no placeholder.
                if (mPicDataList!=null && mPicDataList.size()>0){
                    mPicDataList.remove(mPicDataList.size()-1);
                }
                mPicDataList.add(picData);
                mPicList.add(picData);
                if (mPicDataList.size()<9){
                    PicData data = new PicData();
                    data.setPic("addPic");
                    mPicDataList.add(data);
                }
                // At 9 all 9 pictures must be in: 8 plus the placeholder would also make 9.
                if (num==9){
                    if (mPicList.size()==num){
                        mPicAdapter.setData(mPicDataList);
                    }
                }else {
                    // Below nine the grid holds the pictures plus the placeholder, so a batch is
                    // complete when the size reaches num+1. With num 3, the third reply makes
                    // [p1,p2,p3,addPic], size 4, and the grid is refreshed once.
                    if (mPicDataList.size()==num+1){
                        mPicAdapter.setData(mPicDataList);
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, int actionId) {
        super.onFailure(errorCode, errorMsg, actionId);
        hideProgressBar();//隐藏进度条
        switch (actionId){
            case AppConfig.POST_SUBMITHELP_ID: // submit help
                // Code 115 on submit gets its own message over the base one.
                if (errorCode==AppErrorCode.AUDITOR){
                    ViewUtils.showShortToast(R.string.no_audit);
                }
                break;
            case AppConfig.POST_IMAGE_ID: // image upload
                // A failed upload leaves the batch, so the grid shows the others once they are
                // in; with none left the add icon comes back.
                num = num-1;
                if (mPicList.size()==num){
                    mPicAdapter.setData(mPicDataList);
                }
                // mPicDataList is empty only while no upload has ever succeeded, so the icon
                // returns only when the whole first batch failed.
                if (num==0 && mPicDataList.isEmpty()){
                    mAddPicIv.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        hideProgressBar();
        super.onActivityResult(requestCode, resultCode, data);
        // TakePhoto sees every result first, so camera and gallery returns reach takeSuccess; only
        // request code 1 comes from the member picker.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode==1){
            choiceState = data.getIntExtra("choiceState",0);
            if (choiceState==0){
                mFingerWhoTv.setText(R.string.all_member);
                // Everyone is targeted now, so no earlier pick is sent as personIds.
                choiceStirng = null;
            }else {
                mFingerWhoTv.setText(R.string.finger_man);
                selectedList = new ArrayList<>();
                // If the picker returns an empty list, choiceStirng and answerNum keep their
                // earlier values. Example: ids a and b give "a,b" and an answer limit of 2, shown
                // in the limit field.
                selectedList = (List<AttentionData>) data.getSerializableExtra("list");
                if (selectedList.size() > 0){
                    for (int i=0;i<selectedList.size();i++){
                        if (i==0){
                            choiceStirng = selectedList.get(i).getPersonId();
                        }else {
                            choiceStirng = choiceStirng+","+selectedList.get(i).getPersonId();
                        }
                    }
                    answerNum = String.valueOf(selectedList.size());
                    mLimitNumberEdt.setText(answerNum);
                }
            }
        }
    }

    private void boundId() {
        mBackIv = (ImageView) findViewById(R.id.back_iv);
        mTitleTv = (TextView) findViewById(R.id.comment_tv);
        mRightTv = (TextView) findViewById(R.id.issue_tv);
        mFingerWhoTv = (TextView) findViewById(R.id.finger_tv);
        mMoneyEdt = (TextView) findViewById(R.id.money_edt);
        mUseMoneyTv = (TextView) findViewById(R.id.use_money_tv);
        mGridView = (GridView) findViewById(R.id.rv_list);
        mAddPicIv = (ImageView) findViewById(R.id.add_pic_iv);
        mFingerWhoLl = (LinearLayout) findViewById(R.id.finger_ll);
        mTitleEdt = (EditText) findViewById(R.id.title_edt);
        mContentEdt = (EditText) findViewById(R.id.content_edt);
        mLimitNumberEdt= (EditText) findViewById(R.id.limit_number_edt);
    }

    private void setOnclickListener() {
        mBackIv.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
        mAddPicIv.setOnClickListener(this);
        mFingerWhoLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back_iv:
                CommUtils.hideSoftKeyboard(this);
                finish();
                break;

            case R.id.finger_ll:
                intent = new Intent(this,FingerWhoActivity.class);
                startActivityForResult(intent,1);
                break;

            case R.id.add_pic_iv:
                CommUtils.hideSoftKeyboard(this);
                showPopup();
                break;

            case R.id.issue_tv:
                title = mTitleEdt.getText().toString();
                content = mContentEdt.getText().toString();
                answerNum = mLimitNumberEdt.getText().toString();
                money = mMoneyEdt.getText().toString();
                // Checks run in order and stop at the first failure: title at least 5 characters,
                // content at least 10, and the answer limit not the literal "0". A blank limit
                // then defaults to "10".
                if (title.length()<5){
                    ViewUtils.showShortToast(R.string.input_title);
                }else if (content.length()<10){
                    ViewUtils.showShortToast(R.string.input_content);
                }else if (answerNum.equals("0")){
                    ViewUtils.showShortToast("请输入限制答案数量");
                }else {
                    if(StringUtils.isBlank(answerNum)){
                        answerNum = "10";
                    }
                    if (StringUtils.isBlank(money)){
                        ViewUtils.showShortToast("请输入悬赏金额！");
                    }else if (Integer.parseInt(money)==0){
                        ViewUtils.showShortToast("悬赏金额不能为0！");
                    }else if (useMoney<Integer.parseInt(money)){
                        ViewUtils.showShortToast(R.string.your_money_not_enough);
                    }else {
                        submitHelp();
                    }
                }
                break;
        }
    }

    private void initView(){
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the trailing placeholder opens the picker; with 3 pictures it sits at
                // position 3. At nine pictures there is no placeholder and taps do nothing here,
                // while removal goes through deletePic.
                if (mPicList.size()<9){
                    if (position==mPicList.size()){
                        showPopup();
                    }
                }
            }
        });
    }

    private void initAdapter(){
        mPicAdapter = new PicAdapter(this);
        mGridView.setAdapter(mPicAdapter);
    }

    private void showPopup(){
        ImagePopupWindow popup = new ImagePopupWindow(this);
        popup.showAtLocation(mBackIv, Gravity.CENTER,0,0);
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
                // mPicDataList counts the placeholder, so the limit is nine minus the pictures
                // held: 3 pictures plus the placeholder give 9-4+1 = 6. A limit of 1 falls back to
                // a single gallery pick.
                if (mPicDataList!=null && mPicDataList.size()>0){
                    limit = 9-mPicDataList.size()+1;
                }else {
                    limit = 9;
                }
                if (limit>1) {
                    getTakePhoto().onPickMultiple(limit);
                }else {
                    getTakePhoto().onPickFromGallery();
                }
            }
        });
    }

    /**
     * Created lazily and wrapped by TakePhotoInvocationHandler bound to this listener, so
     * TakePhoto calls pass through invoke for the permission check before they run.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * A failed or cancelled pick leaves num and both lists untouched.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void takeSuccess(TResult result) {
        // The add icon is hidden because the grid's placeholder now offers adding. Each compressed
        // path goes out as a separate upload request.
        mAddPicIv.setVisibility(View.GONE);
        num += result.getImages().size();
        showProgressBar("", true, false);//显示进度条
        //上传压缩后的图片
        for (int i=0;i<result.getImages().size();i++){
            file = new File(result.getImages().get(i).getCompressPath());
            uploadImage(file);
        }
    }

    /**
     * Receives grid positions posted on the "position" tag. Positions at or past mPicList.size()
     * are the placeholder and are ignored.
     */
    @Subscriber(tag="position")
    void deletePic(final int position){
        if (position<mPicList.size()){
            final DeletePicDialog dialog = new DeletePicDialog(this);
            dialog.setTitleText("确定移除这张图片吗");
            dialog.setNegativeText("确定");
            dialog.setPositiveText("取消");
            dialog.setOnDialogListener(new DeletePicDialog.OnDialogListener() {
                @Override
                public void onPositiveButton(Dialog dialog) {

                }

                @Override
                public void onNegativeButton(Dialog dialog) {
                    // The negative button carries the confirm label, so it does the removal and
                    // the positive one does nothing. The same index is removed from both lists,
                    // and when the count drops from nine to eight the placeholder, absent at nine,
                    // is appended again.
                    num = num-1;
                    mPicDataList.remove(position);
                    mPicList.remove(position);
                    if (mPicList.size()==8){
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

    /**
     * Joins picture URLs with commas in list order, for example "u1,u2", and also keeps the result
     * in url. With no pictures it returns null, not an empty string.
     */
    private String getImageUrl(){
        url = null;
        if (mPicList!=null && mPicList.size()>0){
            for (int i=0;i<mPicList.size();i++){
                if (i==0){
                    url = mPicList.get(i).getPic();
                }else {
                    url = url+","+ mPicList.get(i).getPic();
                }
            }
        }
        return url;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // A WAIT result means permission has been requested, so the call is kept for
        // onRequestPermissionsResult to complete.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the saved call and the user's answer back to TakePhoto.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }
}
