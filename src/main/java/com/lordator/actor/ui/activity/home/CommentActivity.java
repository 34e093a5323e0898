/*
 * Writes a comment on a post: text plus up to 8 pictures, each uploaded as soon as it is picked.
 * The returned URLs are then joined into the reply's photos field. TakePhoto, wrapped by
 * TakePhotoInvocationHandler so calls go through the runtime permission check in invoke, delivers
 * picked images to takeSuccess. takeSuccess raises num and starts one upload per image. Each
 * upload reply adds its URL to two lists. mPicDataList is the grid model and ends in an "addPic"
 * placeholder while there are fewer than 8 pictures. mPicList holds only uploaded pictures.
 * Deletion arrives as an event tagged "position". Sending posts postId, text and photos, and
 * returns the new CommentData to the caller.
 */
package com.lordator.actor.ui.activity.home;

import android.app.Activity;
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

/**
 * 描述:评论
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener {
    private TextView mBackTv,mTitleTv,mRightTv;
    private GridView mGridView;
    private EditText mEdt;
    private ImageView mBackIv,mAddPicIv;
    private String postId;
    /**
     * Grid model: the uploaded pictures in order, followed by one "addPic" placeholder while there
     * are fewer than 8. With 8 pictures it has no placeholder.
     */
    private List<PicData> mPicDataList;
    private TakePhoto takePhoto;//拍照/选图
    /**
     * Kept only when the permission check answers WAIT, so onRequestPermissionsResult can resume
     * that call.
     */
    private InvokeParam invokeParam;//等待授权结果的调用
    private PicAdapter mPicAdapter;
    /**
     * How many images the gallery picker may return in one pick.
     */
    private int limit;
    /**
     * Uploaded pictures only, in the same order as the real entries of mPicDataList. The
     * placeholder is always last, so an index below mPicList.size() points to the same picture in
     * both lists.
     */
    private List<PicData> mPicList;
    private File file;
    private String imageUrl;
    private PicData picData;
    /**
     * Count of picked images, including uploads still in flight, minus deletions and failed
     * uploads. onSuccess compares it with the list size.
     */
    private int num;
    /**
     * Scratch value reset on every getImageUrl call.
     */
    private String url;

    @Override
    protected int initLayout() {
        return R.layout.home_activity_comment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        boundId();
        setOnclickListener();
        CommUtils.showSoftKeyboard(mBackTv);
        initView();
        initAdapter();
        mPicDataList = new ArrayList<>();
        mPicList = new ArrayList<>();
        mBackTv.setVisibility(View.VISIBLE);
        mBackIv.setVisibility(View.GONE);
        // The post being commented on, passed through unchanged as the postId request field.
        postId = getIntent().getStringExtra("postId");
    }

    /**
     * 评论接口
     */
    private void addReply() {
        showProgressBar("",true,false);
        RequestParams params = new RequestParams();
        params.put("postId",postId);
        params.put("answerFlag","0");
        params.put("replyContent",mEdt.getText().toString());
        // getImageUrl returns null when nothing has been uploaded, so the photos field is then
        // left out.
        if (!StringUtils.isBlank(getImageUrl())){
            params.put("photos",getImageUrl());
        }
        SendManage.postAddReply(params, this);
    }

    /**
     * 上传图片
     * @param file 要上传的图片文件
     */
    private void uploadImage(File file){
        RequestParams requestParams = new RequestParams();
        requestParams.put("upload",file);
        requestParams.put("fileType",String.valueOf(1));
        SendManage.uploadImage(requestParams,this);
    }

    @Override
    public void onSuccess(Object result, int actionId) {
        super.onSuccess(result, actionId);
        hideProgressBar();
        switch (actionId) {
            case AppConfig.POST_ADD_REPLY_ID:
                VoteData data = (VoteData) result;
                CommentData commentData = data.getReviewsInfo();
                String money = data.getWealthValue();
                // The result is set only when the server returns the new comment. Otherwise the
                // screen still shows the success toast and finishes, without setting a result.
                if (commentData != null){
                    Intent intent =new Intent();
                    intent.putExtra("content",mEdt.getText().toString());
                    intent.putExtra("money",money);
                    intent.putExtra("commentData",commentData);
                    setResult(Activity.RESULT_OK,intent);
                }
                ViewUtils.showShortToast(R.string.comment_success);
                finish();
                break;
            case AppConfig.POST_IMAGE_ID:
                AccountData imageData = (AccountData) result;
                imageUrl = imageData.getFileUrl();
                picData = new PicData();
                picData.setPic(imageUrl);
                if (mPicDataList != null && mPicDataList.size() > 0){
                    // Removes the last entry, which is the placeholder whenever fewer than 8
                    // pictures exist. Example: [A, addPic] becomes [A], then [A, B], then [A, B,
                    // addPic], since 2 is below 8.
                    mPicDataList.remove(mPicDataList.size()-1);
                }
                mPicDataList.add(picData);
                mPicList.add(picData);
                if (mPicDataList.size()<8){//不足8张时追加"添加图片"占位项
                    PicData picData =new PicData();
                    picData.setPic("addPic");
                    mPicDataList.add(picData);
                }
                // The adapter is refreshed only after every picked image has arrived. With num 3
                // the list is 3 pictures plus a placeholder, so 4 entries (num+1). With num 8
                // all 8 pictures must be in (7 plus the placeholder would also make 8 entries).
                if (num==8){
                    if (mPicList.size()==num){
                        //全部上传完成后适配器重新设置数据刷新
                        mPicAdapter.setData(mPicDataList);
                    }
                }else {
                    if (mPicDataList.size()==num+1){
                        //全部上传完成后适配器重新设置数据刷新
                        mPicAdapter.setData(mPicDataList);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, int actionId) {
        super.onFailure(errorCode, errorMsg, actionId);
        hideProgressBar();
        switch (actionId) {
            case AppConfig.POST_ADD_REPLY_ID:
                // Other error codes get no toast from this switch.
                if (errorCode == AppErrorCode.AUDITOR){
                    ViewUtils.showShortToast(R.string.no_audit);
                }else if(errorCode == 50003){
                    ViewUtils.showShortToast("您评论过了！");
                }else if(errorCode == AppErrorCode.POST_CLOSE){
                    ViewUtils.showShortToast(R.string.also_close);
                }
                break;
            // A failed upload leaves the batch, so the grid shows the others once they are in;
            // with none left the add icon comes back.
            case AppConfig.POST_IMAGE_ID:
                num = num-1;
                // If the uploads still pending have all arrived, the grid is refreshed now.
                // Example: num 3, one fails, so num becomes 2; if two pictures are already in
                // mPicList, the grid shows them.
                if (mPicList.size()==num){
                    mPicAdapter.setData(mPicDataList);
                }
                if (num==0 && mPicDataList.isEmpty()){
                    mAddPicIv.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 将结果交给 TakePhoto 处理
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    private void boundId(){
        mBackTv = (TextView) findViewById(R.id.cancel_tv);
        mBackIv = (ImageView) findViewById(R.id.back_iv);
        mTitleTv = (TextView) findViewById(R.id.comment_tv);
        mRightTv = (TextView) findViewById(R.id.issue_tv);
        mEdt = (EditText) findViewById(R.id.comment_edt);
        mGridView = (GridView) findViewById(R.id.rv_list);
        mAddPicIv = (ImageView) findViewById(R.id.add_pic_iv);
    }
    private void setOnclickListener(){
        mBackTv.setOnClickListener(this);
        mTitleTv.setOnClickListener(this);
        mAddPicIv.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_pic_iv://添加照片
                CommUtils.hideSoftKeyboard(this);
                showPopup();
                break;
            case R.id.cancel_tv:
                CommUtils.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.issue_tv:
                if (StringUtils.isBlank(mEdt.getText().toString())){
                    ViewUtils.showShortToast("评论不能为空");
                    return ;
                }
                addReply();
                break;
            default:
                break;
        }
    }

    private void initView() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the cell right after the last picture, which is the placeholder, opens the
                // picker. With 8 pictures there is no such cell.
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
        // Anchored to mBackIv only to reach the window; Gravity.CENTER places it in the middle of
        // the screen.
        popup.showAtLocation(mBackIv, Gravity.CENTER, 0, 0);
        popup.setOnPicTypeListener(new ImagePopupWindow.OnPicTypeListener() {
            @Override
            public void onCamera() {
                TakePhotoUtils.configCompress(getTakePhoto());
                // The camera path returns a single image.
                getTakePhoto().onPickFromCapture(TakePhotoUtils.getPath());
            }
            @Override
            public void onPhoto() {
                TakePhotoUtils.configCompress(getTakePhoto());
                TakePhotoUtils.configTakePhotoOption(getTakePhoto());
                if (mPicDataList != null && mPicDataList.size() > 0){
                    // mPicDataList counts the placeholder, hence the +1. [A, B, addPic] has size
                    // 3, so 8 - 3 + 1 = 6 more images may be picked.
                    limit = 8 - mPicDataList.size() + 1;
                }else {
                    limit = 8;
                }
                // A limit of 1 uses the single-image gallery pick instead of the multi-picker.
                if (limit > 1){
                    getTakePhoto().onPickMultiple(limit);
                }else {
                    getTakePhoto().onPickFromGallery();
                }
            }
        });
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Created once. The proxy routes each TakePhoto call through invoke, so permissions
            // are checked before TakePhotoImpl runs it.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    //授权权限
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a permission request is pending, so the call must be held until the user
        // answers.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void takeSuccess(TResult result) {
        mAddPicIv.setVisibility(View.GONE);
        // num counts the whole batch before any reply arrives, so onSuccess can tell when the
        // batch is complete. Example: 2 pictures held plus 3 picked gives num 5.
        num += result.getImages().size();
        showProgressBar("",true,false);
        for (int i = 0; i < result.getImages().size(); i++) {
             file = new File(result.getImages().get(i).getCompressPath());
            uploadImage(file);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Uses the stored invokeParam to re-run the held TakePhoto call once permission is
        // granted.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Subscriber(tag = "position")
    void deletePic(final int position){
        // Only real pictures open the dialog. A tap on the placeholder index is ignored.
        if (position<mPicList.size()){
            DeletePicDialog dialog = new DeletePicDialog(this);
            dialog.setTitleText("确定移除这张图片吗");
            dialog.setNegativeText("确定");
            dialog.setPositiveText("取消");
            dialog.setOnDialogListener(new DeletePicDialog.OnDialogListener() {
                @Override
                public void onPositiveButton(Dialog dialog) {
                }

                @Override
                public void onNegativeButton(Dialog dialog) {
                    // The negative button carries the confirm label and does the removal; the
                    // positive button, labelled cancel, does nothing.
                    num = num-1;
                    mPicDataList.remove(position);
                    mPicList.remove(position);
                    // Exactly 7 left means there were 8 pictures and no placeholder, so one is
                    // added back. Example: 8 pictures, remove one, giving 7 pictures plus addPic.
                    if (mPicList.size()==7){
                        PicData picData =new PicData();
                        picData.setPic("addPic");
                        mPicDataList.add(picData);
                    }
                    //移除图片后适配器重新设置数据刷新
                    mPicAdapter.setData(mPicDataList);
                }
            });
            dialog.show();
        }
    }
    //获取上传图片接口的图片链接字符串
    private String getImageUrl() {
        // Joins the uploaded URLs with commas in mPicList order, for example "u1,u2,u3". Returns
        // null when the list is empty.
        url = null;
        if (mPicList != null && mPicList.size() > 0){
            for (int i = 0;i<mPicList.size();i++){
                if (i == 0){
                    url = mPicList.get(i).getPic();
                }else{
                    url = url +","+mPicList.get(i).getPic();
                }

            }
        }
        return url;
    }
}
