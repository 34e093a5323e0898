/*
 * Shows a splash advertisement for six seconds and then opens HomeActivity. initView loads the ad
 * image from the stored path joined with the stored ad URL. It also starts a six-second countdown
 * that rewrites the skip label once a second, and posts a delayed jump to Home with the same 6000
 * ms. Tapping the skip area removes the pending jump before navigating, so Home is not started
 * twice. onDestroy clears the handler and cancels the timer, so neither fires once the screen is
 * gone.
 */
package com.lordator.actor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.ui.BaseActivity;

/**
 * 广告页面
 *
 */

public class AdvertActivity extends BaseActivity {
    /**
     * Holds the single delayed navigation; removeCallbacksAndMessages(null) on it drops that
     * pending jump, both on skip and on destroy.
     */
    private Handler handler = new Handler();
    /**
     * Kept as a field only so onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;

    private ImageView mAdvertIv;
    private LinearLayout mClickLl;
    private TextView mClickTv;




    @Override
    protected int initLayout() {
        return R.layout.activity_advert;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mAdvertIv = (ImageView) findViewById(R.id.advert_iv);
        mClickLl = (LinearLayout) findViewById(R.id.click_ll);
        mClickTv = (TextView) findViewById(R.id.click_tv);

        String path = PersistentUtil.loadPath(this);
        String adUrl = PersistentUtil.loadAdUrl(this);
        // The image address is the two stored strings joined with no separator, so the stored path
        // must already end where the ad URL begins.
        Glide.with(this).load(path + adUrl).into(mAdvertIv);

        // 6000 ms in total with 1000 ms ticks, matching the delay of the posted jump below, so the
        // label reaches its end at about the moment Home opens.
        countDownTimer = new MyCountDownTimer(6000, 1000);
        countDownTimer.start();


        //延时操作
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(AdvertActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        }, 6000);

        //点击事件
        mClickLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the delayed runnable first keeps it from opening a second Home after
                // this one.
                handler.removeCallbacksAndMessages(null);
                Intent intent = new Intent(AdvertActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Leaving the ad drops the pending jump to Home and stops the countdown.
        handler.removeCallbacksAndMessages(null);
        countDownTimer.cancel();
        super.onDestroy();
    }


    /**
     * 展示图片过程中操作
     */
    class MyCountDownTimer extends CountDownTimer {

        /**
         * 在所给的时间间隔tickTime内的每个时间间隔都会收到通知
         * @param millisInFuture    表示以毫秒为单位 从调用start()到倒计时完成并onFinsh()方法被调用的总计时长
         * @param countDownInterval 表示间隔 要接收回调的话就设置为非0
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * 倒计时完成后调用
         */
        @Override
        public void onFinish() {
            // Only changes the label; the navigation itself comes from the delayed runnable posted
            // in initView.
            mClickTv.setText("正在跳转");
        }

        /**
         * 每隔countDownInterval时间图片后调用
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated by integer division: 3999 ms left shows 3.
            mClickTv.setText("点击跳过 " + millisUntilFinished / 1000);
        }

    }

}
