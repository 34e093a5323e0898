/*
 * Shows the member's points screen. On start it sends one points request, and onSuccess fills the
 * avatar, current rank, nickname, next rank and a progress bar from the ListData reply. The
 * IntegralData part gives the current rank's point range and the current total. The RankData part
 * gives the next rank's starting points. The back icon only finishes the activity.
 */
package com.lordator.actor.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.plus.RequestParams;
import com.bumptech.glide.Glide;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.common.utils.StringUtils;
import com.lordator.actor.entity.IntegralData;
import com.lordator.actor.entity.ListData;
import com.lordator.actor.entity.RankData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.BaseActivity;

public class MyIntegralActivity extends BaseActivity implements View.OnClickListener{


    private ImageView mBackIv, mHeadIv, mLevelIv, mNowLevelIv, mNextLevelIv;
    private TextView mTitleTv, mNowNameTv, mNowNameTwoTv, mNextNameTv, mNowIntegralTv, mNeedIntegralTv, mNicknameTv;
    private SeekBar mMySeekbar;


    @Override
    protected int initLayout() {
        return R.layout.personal_activity_my_integral;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        boundId();
        setOnclickListener();

        mTitleTv.setText("会员积分");

        // The request is sent after boundId because onSuccess writes into the views found there.
        getIntegral();
    }


    private void getIntegral() {
        showProgressBar("", true, false);

        RequestParams params = new RequestParams();
        SendManage.postIntegral(params, this);
    }

    @Override
    public void onSuccess(Object obj, int actionType) {
        super.onSuccess(obj, actionType);
        hideProgressBar();
        ListData list = (ListData) obj;

        IntegralData integral = list.getIntegralList();

        String webpath = PersistentUtil.loadPath(MyIntegralActivity.this);

        // These stay 0 when no IntegralData comes back, which gives a seekbar with max 0 and a
        // current total of "0".
        int startIntegral = 0;
        int endIntegral = 0;
        String now = "0";
        if (integral != null) {
            Glide.with(this).load(webpath + integral.getPhotoPath()).placeholder(R.mipmap.ic_head).dontAnimate()
                    .error(R.mipmap.ic_head).into(mHeadIv);

            Glide.with(this).load(webpath + integral.getRankPhoto()).into(mLevelIv);
            Glide.with(this).load(webpath + integral.getRankPhoto()).into(mNowLevelIv);

            mNowNameTv.setText(integral.getRankName());
            mNicknameTv.setText(integral.getNickName());
            mNowNameTwoTv.setText(integral.getRankName());
            // The current total arrives as a string in preserve04, and a blank value is read as
            // zero.
            now = integral.getPreserve04();
            if (StringUtils.isBlank(now)) {
                now = "0";
            }

            mNowIntegralTv.setText(now);
            startIntegral = integral.getStartIntegral();

            endIntegral = integral.getEndIntegral();
        }


        RankData rank = list.getRank();
        // With no next rank (the top rank) no more points are needed.
        int nextStart = Integer.valueOf(now);
        if (rank != null) {
            mNextNameTv.setText(rank.getRankName());
            Glide.with(this).load(webpath + rank.getRankPhoto()).into(mNextLevelIv);

            nextStart = rank.getStartIntegral();
        }



        // The bar spans only the current rank's range. For example, start 100, end 300 and total
        // "150" give max 200 and progress 50. A total below the range start shows progress 0.
        mMySeekbar.setMax(endIntegral - startIntegral);
        if (Integer.valueOf(now) >= startIntegral) {
            mMySeekbar.setProgress(Integer.valueOf(now) - startIntegral);
        } else {
            mMySeekbar.setProgress(0);
        }

        // Points still needed are the next rank's start minus the current total, for example 300 -
        // 150 = 150.
        mNeedIntegralTv.setText(String.valueOf(nextStart - Integer.valueOf(now)));
    }

    /**
     * Must run before setOnclickListener and before any reply arrives, since both use these
     * fields.
     */
    private void boundId() {
        mBackIv = (ImageView) findViewById(R.id.back_iv);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mHeadIv = (ImageView) findViewById(R.id.head_iv);
        mLevelIv = (ImageView) findViewById(R.id.level_iv);
        mNowLevelIv = (ImageView) findViewById(R.id.now_level_iv);
        mNextLevelIv = (ImageView) findViewById(R.id.next_level_iv);
        mNowNameTv = (TextView) findViewById(R.id.now_name_tv);
        mNowNameTwoTv = (TextView) findViewById(R.id.now_name_two_tv);
        mNextNameTv = (TextView) findViewById(R.id.next_name_v);
        mNowIntegralTv = (TextView) findViewById(R.id.now_integral_tv);
        mNeedIntegralTv = (TextView) findViewById(R.id.need_integral_tv);
        mNicknameTv = (TextView) findViewById(R.id.nickname_tv);
        mMySeekbar = (SeekBar) findViewById(R.id.my_seekbar);
    }

    private void setOnclickListener() {
        mBackIv.setOnClickListener(this);
    }

    /**
     * Only the back icon is registered with this listener, so any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
