/*
 * Shows and edits the user's profile. initData requests the stored profile, and the
 * POST_MYINFOR_ID branch of onSuccess fills the form. Row clicks then change single fields through
 * the edit screen (answered in onActivityResult), popups, a date dialog or the constellation
 * event-bus subscriber. A new avatar goes through TakePhoto, is uploaded in takeSuccess, and its
 * returned URL is kept in imageUrl for the next submit. The title-bar save requires only nickname
 * and résumé, while the commit button also requires name and birthday; auditStatus hides that
 * button and locks name and birthday.
 */
package com.lordator.actor.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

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
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.common.utils.StringUtils;
import com.lordator.actor.common.utils.TakePhotoUtils;
import com.lordator.actor.common.utils.ViewUtils;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.InforData;
import com.lordator.actor.model.ReqListener;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.BaseActivity;
import com.lordator.actor.ui.popup.ConstellationPopupWindow;
import com.lordator.actor.ui.popup.ImagePopupWindow;
import com.lordator.actor.ui.popup.SexPopupWindow;

import java.io.File;
import java.util.ArrayList;

import org.simple.eventbus.Subscriber;

/**
 * 我的资料
 */

public class MyInforActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener,
        ReqListener, View.OnClickListener {
    @Bind(R.id.head_img)
    ImageView mHeadIv;
    @Bind(R.id.name_layout)
    LinearLayout nameLayout;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.nickname_layout)
    LinearLayout nicknameLayout;
    @Bind(R.id.nickname_tv)
    TextView nicknameTv;
    @Bind(R.id.idcard_layout)
    LinearLayout idcardLayout;
    @Bind(R.id.id_tv)
    TextView idTv;
    @Bind(R.id.job_layout)
    LinearLayout jobLayout;
    @Bind(R.id.job_tv)
    TextView jobTv;
    @Bind(R.id.address_layout)
    LinearLayout addressLayout;
    @Bind(R.id.address_tv)
    TextView addressTv;
    @Bind(R.id.sex_tv)
    TextView sexTv;
    @Bind(R.id.sex_layout)
    LinearLayout sexLayout;
    @Bind(R.id.birthday_layout)
    LinearLayout birthdayLayout;
    @Bind(R.id.birthday_tv)
    TextView birthdayTv;
    @Bind(R.id.constellation_layout)
    LinearLayout constellationLayout;
    @Bind(R.id.constellation_tv)
    TextView constellationTv;
    @Bind(R.id.note_edt)
    EditText noteEdt;
    @Bind(R.id.join_edt)
    EditText joinEdt;
    @Bind(R.id.rank_iv)
    ImageView rankIv;
    @Bind(R.id.commit_btn)
    Button commBtn;

    private TextView mTitleTv, rightTv;
    private ImageView backImg;

    /**
     * Kept only when invoke reports WAIT, so onRequestPermissionsResult can hand the pending
     * TakePhoto call back to PermissionManager once the user answers.
     */
    private InvokeParam invokeParam;
    /**
     * Created lazily by getTakePhoto; reach it through that method, since onSaveInstanceState and
     * initView may run before anything else has created it.
     */
    private TakePhoto takePhoto;

    private static final int DATE_DIALOG_ID = 0x0001;

    /**
     * Raw list of the twelve sign names filled by initData; the popup position and
     * constellationIndex index into it, so its order decides which sign a given position sends.
     */
    private ArrayList constellations;

    /**
     * Kept so the constellation subscriber can dismiss the popup it answers; each click on the row
     * replaces it with a new instance.
     */
    private ConstellationPopupWindow popupWindow;

    /**
     * Null until an upload response arrives, and only after that do the submit paths add
     * photoPath.
     */
    private String imageUrl;//头像地址

    /**
     * Index into constellations chosen in the popup. 13 is past the last index (11), so it
     * means nothing picked and the constellation key is left out of both requests.
     */
    private int constellationIndex = 13;
    /**
     * Set from each profile response; 0 or 1 hides the commit button, and 1 also blocks editing
     * name and birthday in onClick.
     */
    private int auditStatus;//审核状态，1为审核通过

    /**
     * TakePhoto saves its own state first so a capture or pick in progress can be restored, in
     * initView, if the activity is recreated while the camera or gallery is open.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_myinfor;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Restores any capture state TakePhoto saved in onSaveInstanceState, before any click can
        // start a new capture.
        getTakePhoto().onCreate(savedInstanceState);
        // Must run before the next two lines, since mTitleTv and rightTv stay null until boundId
        // finds them.
        boundId();

        mTitleTv.setText(R.string.my_infor);
        rightTv.setText(R.string.save);

        // Pulls the initial focus onto the head image, so neither EditText starts focused when the
        // screen opens.
        mHeadIv.setFocusable(true);
        mHeadIv.setFocusableInTouchMode(true);
        mHeadIv.requestFocus();
        mHeadIv.requestFocusFromTouch();

        // Each view registered here lands in onClick, which dispatches on the view id.
        backImg.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        jobLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        constellationLayout.setOnClickListener(this);
        mHeadIv.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        commBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Fires the profile request first, and its answer is handled by the POST_MYINFOR_ID branch
        // of onSuccess. A save response calls initData again, which also rebuilds the list below.
        SendManage.getMyInfor(new RequestParams(),this);
        constellations = new ArrayList();
        // Position in this list is the value the popup selection maps to, for example position 0
        // gives 白羊座 and position 11 gives 双鱼座.
        constellations.add("白羊座");
        constellations.add("金牛座");
        constellations.add("双子座");
        constellations.add("巨蟹座");
        constellations.add("狮子座");
        constellations.add("处女座");
        constellations.add("天秤座");
        constellations.add("天蝎座");
        constellations.add("射手座");
        constellations.add("摩羯座");
        constellations.add("水瓶座");
        constellations.add("双鱼座");
    }

    /**
     * 提交审核
     */
    private void commitAudit() {
        // Checks name, nickname, birthday and résumé in that order and stops at the first empty
        // one with a toast, so nothing is sent. For example, an empty nickname ends the method
        // after the nickname toast even if the birthday is also empty.
        RequestParams requestParams = new RequestParams();
        // photoPath is sent only once an upload has returned a URL in the POST_IMAGE_ID branch of onSuccess;
        // otherwise the server keeps the stored photo.
        if(imageUrl != null && imageUrl.length() >0){
            requestParams.put("photoPath",imageUrl);
        }
        // position is put before any check; if a later check fails, the whole parameter set is
        // dropped with this local object.
        requestParams.put("position",jobTv.getText().toString());

        if(nameTv.getText().toString().length() == 0){
            ViewUtils.showShortToast("姓名不能为空");
        }else{
            requestParams.put("realName",nameTv.getText().toString());
            // personalDetails carries the same job text as position.
            requestParams.put("personalDetails",jobTv.getText().toString());
            if(nicknameTv.getText().toString().length() == 0){
                ViewUtils.showShortToast("昵称不能为空");
            }else{
                requestParams.put("nickName",nicknameTv.getText().toString());

                // Sex maps to preserve01: 男 sends 1, any other non-empty text sends 2, and empty
                // text leaves the key out.
                if(sexTv.getText().toString().length() > 0){
                    if(sexTv.getText().toString().equals("男")){
                        requestParams.put("preserve01","1");
                    }else{
                        requestParams.put("preserve01","2");
                    }
                }

                if(birthdayTv.getText().toString().length() == 0){
                    ViewUtils.showShortToast("生日不能为空");
                }else{
                    if(noteEdt.getText().toString().length() == 0){
                        ViewUtils.showShortToast("履历不能为空");
                    }else{
                        requestParams.put("personalAutobiography",noteEdt.getText().toString());
                        // Birthday goes out as preserve02 and address as preserve03, the same keys
                        // the profile response is read from in onSuccess.
                        requestParams.put("preserve02",birthdayTv.getText().toString());
                        requestParams.put("preserve03",addressTv.getText().toString());
                        requestParams.put("ginsengGroup",joinEdt.getText().toString());
                        // Sent only after a pick in this session; for example, picking position 2
                        // sends 双子座, while a sign shown only from the server response sends
                        // nothing.
                        if(constellationIndex < 13){
                            requestParams.put("constellation",constellations.get(constellationIndex).toString());
                        }
                        SendManage.postCommitAudit(requestParams,this);
                        // The progress bar is hidden again by onSuccess or onFailure.
                        showProgressBar("", true, true);
                    }
                }
            }
        }

    }

    /**
     * Every response first hides the progress bar. The action id selects the branch.
     * POST_MYINFOR_ID fills the form, POST_COMMIT_AUDIT_ID confirms submission, POST_UPDATEINFOR_ID
     * confirms a save and reloads, and POST_IMAGE_ID stores an uploaded image URL.
     */
    @Override
    public void onSuccess(Object result, int actionId) {
        hideProgressBar();
        switch (actionId){
            case AppConfig.POST_MYINFOR_ID://我的资料
                // Both casts in this switch assume the request for that action id delivered an
                // AccountData.
                AccountData accountData = (AccountData) result;
                InforData data = accountData.getInformation();
                auditStatus = data.getAuditStatus();
                // Any other status, for example 2, shows the commit button again.
                if(auditStatus == 0||auditStatus == 1){
                    commBtn.setVisibility(View.GONE);
                }else{
                    commBtn.setVisibility(View.VISIBLE);
                }
                if (data.getPhotoPath() != null) {
                    // The avatar URL is the login data path followed by the relative photoPath; a
                    // failed load shows ic_head.
                    Glide.with(this).load(PersistentUtil.loadLoginData(this).getPath()+data.getPhotoPath())
                            .error(R.mipmap.ic_head).into(mHeadIv);
                }
                // The rank badge uses a separate base path from PersistentUtil.loadPath, not the
                // login data path used for the avatar.
                String path = PersistentUtil.loadPath(this);

                if (StringUtils.isBlank(data.getRankPhoto())) {
                    rankIv.setVisibility(View.GONE);
                } else {
                    Glide.with(this).load(path + data.getRankPhoto())
                            .into(rankIv);
                }
                nameTv.setText(data.getRealName());
                nicknameTv.setText(data.getNickName());
                idTv.setText(data.getDirectorId());
                jobTv.setText(data.getPosition());
                addressTv.setText(data.getPreserve03());
                // sexTv receives the server text directly, and the submit paths later compare it
                // with 男 to choose preserve01.
                sexTv.setText(data.getSex());
                birthdayTv.setText(data.getPreserve02());
                // Only the text is set and constellationIndex keeps its value, so an unchanged
                // sign is not resent on submit.
                constellationTv.setText(data.getConstellation());
                noteEdt.setText(data.getPersonalAutobiography());
                joinEdt.setText(data.getGinsengGroup());
                break;
            case AppConfig.POST_COMMIT_AUDIT_ID:
                ViewUtils.showShortToast("提交审核成功");
                // Hides the button locally without reloading, so auditStatus keeps its old value
                // until the next profile response.
                commBtn.setVisibility(View.GONE);

                break;
            case AppConfig.POST_UPDATEINFOR_ID:
                ViewUtils.showShortToast("保存成功");
                // Reloads the profile so the form and auditStatus reflect what the server stored.
                initData();
                break;
            case AppConfig.POST_IMAGE_ID:
                AccountData imageData = (AccountData) result;
                // Replaces any earlier URL; the next commit or save sends it as photoPath.
                imageUrl = imageData.getFileUrl();
                break;
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, int actionId) {
        // Failures only clear the progress bar, with no branch by action id and no message shown
        // here.
        hideProgressBar();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_img:
                // Opens the avatar source chooser: onCamera captures into
                // TakePhotoUtils.getPath(), onPhoto picks from the gallery, and both end in
                // takeSuccess.
                ImagePopupWindow popup = new ImagePopupWindow(this);
                popup.showAtLocation(mHeadIv, Gravity.CENTER, 0, 0);
                popup.setOnPicTypeListener(new ImagePopupWindow.OnPicTypeListener() {
                    @Override
                    public void onCamera() {
                        // Compression is configured before each start, since takeSuccess loads and
                        // uploads the compressed path.
                        TakePhotoUtils.configCompress(getTakePhoto());
                        //设置拍出的原图存放路径
                        getTakePhoto().onPickFromCapture(TakePhotoUtils.getPath());
                    }

                    @Override
                    public void onPhoto() {
                        TakePhotoUtils.configCompress(getTakePhoto());

                        TakePhotoUtils.configTakePhotoOption(getTakePhoto());
                        //设置可以同时选择的照片数目
                        int limit = 1;
                        // limit is fixed at 1, so this branch always falls through to a single
                        // gallery pick.
                        if (limit > 1) {
                            getTakePhoto().onPickMultiple(limit);
                        } else {
                            getTakePhoto().onPickFromGallery();
                        }
                    }
                });
                break;
            case R.id.name_layout:
                // Status 1 locks the name; otherwise the edit screen opens with the current text.
                if(auditStatus == 1){//已审核通过
                    ViewUtils.showShortToast("资料已审核通过，姓名无法再修改");
                }else{
                    Intent intent1 = new Intent(this, UpdateInforActivity.class);
                    // The state extra tells UpdateInforActivity which field to edit, and the
                    // request code repeats the same number so onActivityResult knows which view to
                    // update.
                    intent1.putExtra("state", "1");
                    intent1.putExtra("context",nameTv.getText().toString());
                    startActivityForResult(intent1, 1);
                }
                break;
            case R.id.nickname_layout:
                Intent intent2 = new Intent(this, UpdateInforActivity.class);
                intent2.putExtra("state", "2");
                intent2.putExtra("context",nicknameTv.getText().toString());
                startActivityForResult(intent2, 2);
                break;
            case R.id.idcard_layout:
                Intent intent3 = new Intent(this, UpdateInforActivity.class);
                intent3.putExtra("state", "3");
                // No current text is passed for the ID row, unlike the other edit rows.
                startActivityForResult(intent3, 3);
                break;
            case R.id.job_layout:
                Intent intent4 = new Intent(this, UpdateInforActivity.class);
                intent4.putExtra("state", "4");
                intent4.putExtra("context", jobTv.getText().toString());
                startActivityForResult(intent4, 4);
                break;
            case R.id.address_layout:
                Intent intent5 = new Intent(this, UpdateInforActivity.class);
                intent5.putExtra("state", "5");
                intent5.putExtra("context",addressTv.getText().toString());
                startActivityForResult(intent5, 5);
                break;
            case R.id.sex_layout:
                SexPopupWindow sexPopupWindow = new SexPopupWindow(this);
                sexPopupWindow.showAtLocation(sexTv, Gravity.CENTER, 0, 0);
                // SexPopupWindow reuses the onCamera and onPhoto listener names: onCamera sets 男
                // and onPhoto sets 女.
                sexPopupWindow.setOnPicTypeListener(new SexPopupWindow.OnPicTypeListener() {
                    @Override
                    public void onCamera() {
                        sexTv.setText("男");
                    }

                    @Override
                    public void onPhoto() {
                        sexTv.setText("女");
                    }
                });
                break;
            case R.id.birthday_layout:
                if(auditStatus == 1){//已审核通过
                    ViewUtils.showShortToast("资料已审核通过，生日无法再修改");
                }else{
                    // The dialog receives birthdayTv itself plus its current text, and the submit
                    // paths read the birthday only from that view.
                    CommUtils.dateDialog(this,birthdayTv,birthdayTv.getText().toString());
                }
                break;
            case R.id.constellation_layout:
                // A fresh popup is created each time and stored in the field; its choice comes
                // back through the constellation subscriber, which dismisses it.
                popupWindow = new ConstellationPopupWindow(this);
                popupWindow.showAtLocation(constellationTv, Gravity.CENTER, 0, 0);
                break;
            case R.id.commit_btn:
                commitAudit();
                break;
            case R.id.back_iv:
                // Hides the soft keyboard that an EditText may have opened, then closes the
                // screen.
                CommUtils.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.issue_tv:
                // Save path: builds the same parameters as commitAudit but requires only nickname
                // and résumé, so realName and preserve02 may go out empty. It sends them with
                // updateInfor, and the reply arrives as POST_UPDATEINFOR_ID.
                RequestParams requestParams = new RequestParams();
                if(imageUrl != null && imageUrl.length() >0){
                    requestParams.put("photoPath",imageUrl);
                }
                requestParams.put("position",jobTv.getText().toString());
                requestParams.put("realName",nameTv.getText().toString());
                requestParams.put("personalDetails",jobTv.getText().toString());
                if(nicknameTv.getText().toString().length() == 0){
                    ViewUtils.showShortToast("昵称不能为空");
                }else{
                    requestParams.put("nickName",nicknameTv.getText().toString());
                    if(sexTv.getText().toString().length() > 0){
                        if(sexTv.getText().toString().equals("男")){
                            requestParams.put("preserve01","1");
                        }else{
                            requestParams.put("preserve01","2");
                        }
                    }
                    if(noteEdt.getText().toString().length() == 0){
                        ViewUtils.showShortToast("履历不能为空");
                    }else{
                        requestParams.put("personalAutobiography",noteEdt.getText().toString());
                        requestParams.put("preserve02",birthdayTv.getText().toString());
                        requestParams.put("preserve03",addressTv.getText().toString());
                        requestParams.put("ginsengGroup",joinEdt.getText().toString());
                        if(constellationIndex < 13){
                            requestParams.put("constellation",constellations.get(constellationIndex).toString());
                        }
                        SendManage.updateInfor(requestParams,this);
                        showProgressBar("", true, true);
                    }
                }
                break;
        }
    }

    /**
     * Shows the compressed file locally right away, then uploads it with fileType "1". The
     * returned URL arrives in the POST_IMAGE_ID branch.
     */
    @Override
    public void takeSuccess(TResult result) {
        Glide.with(this).load(result.getImage().getCompressPath()).into(mHeadIv);
        RequestParams requestParams = new RequestParams();
        // The upload reads the same compressed file the preview just loaded.
        requestParams.put("upload",new File(result.getImage().getCompressPath()));
        requestParams.put("fileType","1");
        SendManage.uploadImage(requestParams,this);
        showProgressBar("", true, true);
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees every result first so capture and gallery results reach takeSuccess; the
        // codes 1 to 5 below come from the edit screen.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null Intent changes a field and resultCode is not checked; each branch reads
        // the new value from the name extra.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    nameTv.setText(data.getStringExtra("name"));
                }
                break;
            case 2:
                if (null != data) {
                    nicknameTv.setText(data.getStringExtra("name"));
                }
                break;
            case 3:
                if (null != data) {
                    idTv.setText(data.getStringExtra("name"));
                }
                break;
            case 4:
                if (null != data) {
                    jobTv.setText(data.getStringExtra("name"));
                }
                break;
            case 5:
                if (null != data) {
                    addressTv.setText(data.getStringExtra("name"));
                }
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the invokeParam saved in invoke so PermissionManager can act on the pending
        // TakePhoto call once the grant result is known.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Binding through TakePhotoInvocationHandler returns a proxy whose calls go through
            // invoke for a permission check; this activity serves as both the context and the
            // take-result listener.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a permission request is still open, so the call is kept for
        // onRequestPermissionsResult; other results are only returned.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    private void boundId() {
        // These ids belong to the title bar, so the views are found directly rather than through
        // the binder.
        mTitleTv = (TextView) findViewById(R.id.comment_tv);
        rightTv = (TextView) findViewById(R.id.issue_tv);
        backImg = (ImageView) findViewById(R.id.back_iv);

    }

    /**
     * Receives the position posted under the constellation tag. It stores the index for the submit
     * paths, shows the sign and closes the popup, so popupWindow must already exist from a
     * constellation_layout click.
     */
    @Subscriber(tag = "constellation")
     void constellation(int position) {
        constellationIndex = position;
        constellationTv.setText(constellations.get(position).toString());

        popupWindow.dismiss();
    }
}
