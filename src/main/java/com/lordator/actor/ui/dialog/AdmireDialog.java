/*
 * Shows a sign-in reward popup whose content depends on the mode passed to the constructor. Mode 0
 * shows the award amount from the stored login data with a button to claim it. Mode 1 shows a
 * completed message with the given amount. Clicking the claim button reports the displayed amount
 * to the listener and closes the dialog.
 */
package com.lordator.actor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordator.actor.R;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.entity.AccountData;

/**
 * 签到奖励弹框
 */
public class AdmireDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private OnDialogListener mOnDialogListener;
    private TextView mAdmireTv;
    /**
     * Values 0 and 1 select the layout in onCreate; any other value leaves the layout as inflated.
     */
    private int state; // 是否签到
    private ImageView bgIv;
    private String giveMoney;
    private TextView mGiveTv, mMoneyTv;

    public AdmireDialog(Context context, int which, String money) {
        super(context, R.style.dialog);
        mContext = context;
        state = which;
        giveMoney = money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_admire);
        findView();
        setListener();
        initView();

        if (state == 0) { // 未签到
            AccountData accountData = PersistentUtil.loadLoginData(mContext);
            // Without stored login data the amount text keeps whatever the layout defines.
            if (null != accountData) {
                String money = accountData.getAwardAmount();
                mMoneyTv.setText(money);
            }
        } else if (state == 1) { // 已签到
            bgIv.setImageResource(R.mipmap.ic_give_bg);
            // Hiding the claim button here also means its click handler cannot fire in this mode.
            mAdmireTv.setVisibility(View.GONE);
            mGiveTv.setVisibility(View.VISIBLE);
            mGiveTv.setText("恭喜您完成今日签到任务 获得" + giveMoney + "财富奖励 再接再厉哦！");
            mMoneyTv.setText(giveMoney);
        }
    }


    private void findView() {
        mMoneyTv = (TextView) findViewById(R.id.money_tv);
        mAdmireTv = (TextView) findViewById(R.id.admire_tv);
        mGiveTv = (TextView) findViewById(R.id.give_tv);
        bgIv = (ImageView) findViewById(R.id.bg_iv);
    }

    private void setListener() {
        mAdmireTv.setOnClickListener(this);

    }

    private void initView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.admire_tv:
                // The amount is read back from the text view, so the listener gets what was shown,
                // which in mode 0 is the stored award amount. A listener must be set before the
                // button is clicked.
                mOnDialogListener.onAdmire(mMoneyTv.getText().toString());
                dismiss();
                break;

        }
    }

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.mOnDialogListener = onDialogListener;
    }

    public interface OnDialogListener {

        void onAdmire(String money);

    }
}
