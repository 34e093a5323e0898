/*
 * Shows another user's profile, chosen by the "id" extra, and lets the viewer message or follow
 * that user. initData requests the profile. onSuccess fills the views, sets the follow button from
 * the attention flag, and stores or updates the profile in the local LitePal table by logon name.
 * A follow click sends the follow request; its success sets isFresh and requests the profile
 * again, so the button redraws from the new flag. On back, isFresh decides whether a result is set
 * for the caller.
 */
package com.lordator.actor.ui.activity.personal;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.plus.RequestParams;
import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;
import com.lordator.actor.R;
import com.lordator.actor.common.constant.AppConfig;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.common.utils.StringUtils;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.InforData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.BaseActivity;
import com.lordator.actor.ui.activity.ChatActivity;

import java.util.List;

import org.litepal.crud.DataSupport;

@SuppressWarnings("ALL")
public class OtherInforActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backImg;
    private TextView mTitleTv;
    @Bind(R.id.other_head)
    ImageView headIv;
    @Bind(R.id.other_name)
    TextView nameTv;
    @Bind(R.id.other_nickname)
    TextView nicknameTv;
    @Bind(R.id.other_id)
    TextView idTv;
    @Bind(R.id.other_job)
    TextView jobTv;
    @Bind(R.id.other_address)
    TextView addressTv;
    @Bind(R.id.other_sex)
    TextView sexTv;
    @Bind(R.id.other_birthday)
    TextView birthdayTv;
    @Bind(R.id.other_day)
    TextView dayTv;
    @Bind(R.id.note_tv)
    TextView noteTv;
    @Bind(R.id.other_zu)
    TextView zuTv;
    @Bind(R.id.other_massege)
    LinearLayout massegeLayout;
    @Bind(R.id.other_follow)
    LinearLayout followLayout;
    @Bind(R.id.other_follow_img)
    ImageView followImg;
    @Bind(R.id.other_follow_tv)
    TextView followTv;

    @Bind(R.id.rank_iv)
    ImageView rankIv;

    /**
     * Read from the "id" extra. It is sent as directorId for the profile and as coverDirectorId
     * for follow.
     */
    private String directorId;
    /**
     * Set only after a follow request succeeds, and it stays true for the rest of the activity.
     */
    private boolean isFresh;
    /**
     * Null until the first profile reply, so the message click does nothing before then.
     */
    private InforData inforData;

    @Override
    protected int initLayout() {
        return R.layout.activity_other_infor;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        boundId();

        mTitleTv.setText(R.string.basic_infor);

        directorId = getIntent().getStringExtra("id");

        backImg.setOnClickListener(this);
        massegeLayout.setOnClickListener(this);
        followLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        // The spinner is hidden at the top of onSuccess for either request type.
        showProgressBar("", true, true);
        RequestParams params = new RequestParams();
        params.put("directorId", directorId);
        SendManage.lookOther(params, this);
    }

    @Override
    public void onSuccess(Object obj, int actionType) {
        super.onSuccess(obj, actionType);
        hideProgressBar();
        // POST_GETOTHERINFOR_ID carries the profile as AccountData. POST_ADDFOLLOW_ID only marks a change and
        // fetches the profile again so the follow state is redrawn.
        switch (actionType) {
            case AppConfig.POST_GETOTHERINFOR_ID:

                AccountData data = (AccountData) obj;

                inforData = data.getInformation();

                if (inforData.getPhotoPath() != null) {
                    // The avatar uses the base path from the saved login data, while the rank icon
                    // below uses loadPath; the two values are read separately.
                    Glide.with(mContext).load(PersistentUtil.loadLoginData(mContext).getPath() + inforData.getPhotoPath()).error(R.mipmap.ic_head).into(headIv);
                }

                String webPath = PersistentUtil.loadPath(this);
                // A blank rank photo hides the icon rather than loading a bare base path.
                if (StringUtils.isBlank(inforData.getRankPhoto())) {
                    rankIv.setVisibility(View.GONE);
                } else {
                    Glide.with(this).load(webPath + inforData.getRankPhoto()).into(rankIv);
                }

                stateFlug(data.getAttentionFlag());

                nameTv.setText(inforData.getRealName());
                nicknameTv.setText(inforData.getNickName());
                idTv.setText(inforData.getDirectorId());
                jobTv.setText(inforData.getPosition());
                addressTv.setText(inforData.getPreserve03());
                sexTv.setText(inforData.getSex());
                birthdayTv.setText(inforData.getPreserve02());
                dayTv.setText(inforData.getConstellation());
                noteTv.setText(inforData.getPersonalAutobiography());
                zuTv.setText(inforData.getGinsengGroup());
                //-------------------------------------------------缓存----------------------

                List<InforData> list = DataSupport.where("logonName = ?", inforData.getLogonName()).find(InforData.class);
                if (list == null || list.size() <= 0) {
                    inforData.saveThrows();
                } else {
                    if (list.get(0) != null) {
                        //更新
                        ContentValues values = new ContentValues();
                        values.put("realName", inforData.getRealName());
                        values.put("photoPath", inforData.getPhotoPath());
                        DataSupport.updateAll(InforData.class, values, "logonName = ?", inforData.getLogonName());
                    }
                }

                break;

            case AppConfig.POST_ADDFOLLOW_ID:

                isFresh = true;
                // Requests the profile again so the follow icon reflects the new flag, reusing the
                // same spinner and onSuccess path.
                initData();

                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // The result code is RESULT_CANCELED, so the caller has to test for that code
                // rather than RESULT_OK. If nothing changed, no result is set at all.
                if (isFresh) {
                    Intent intent = new Intent();
                    setResult(RESULT_CANCELED, intent);
                }

                finish();
                break;

            case R.id.other_massege:
                // Chat uses the other user's logon name as its user id, so the click is ignored
                // until a profile with a non-empty name has loaded.
                if (inforData != null && inforData.getLogonName() != null && inforData.getLogonName().length() > 0) {
                    Intent intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("chatType", EMMessage.ChatType.Chat);
                    intent.putExtra("userId", inforData.getLogonName());
                    startActivity(intent);
                }
                break;

            case R.id.other_follow:
                toggleFollow(directorId);
                break;
        }
    }

    /**
     * Sends the same request whatever the current flag is. The new state is shown only after the
     * refetch in onSuccess.
     */
    private void toggleFollow(String directorId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("coverDirectorId", directorId);

        SendManage.addFollow(requestParams, this);
    }

    /**
     * Values 0 and 2 give the same icon and text, while 1 and 3 each have their own. Any other
     * value leaves the button unchanged.
     */
    private void stateFlug(int flug) {
        if (flug == 0) {
            followImg.setImageResource(R.mipmap.icon_jiaguanzhu);
            followTv.setText("加关注");
        } else if (flug == 1) {
            followImg.setImageResource(R.mipmap.icon_guanzhu);
            followTv.setText("取消关注");
        } else if (flug == 2) {
            followImg.setImageResource(R.mipmap.icon_jiaguanzhu);
            followTv.setText("加关注");
        } else if (flug == 3) {
            followImg.setImageResource(R.mipmap.icon_huguan);
            followTv.setText("取消互关");
        }
    }

    private void boundId() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        backImg = (ImageView) findViewById(R.id.back_iv);
    }

}
