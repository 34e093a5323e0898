/*
 * Runs the recharge screen: it shows the account summary from the server, lets the user pick a
 * preset amount or type one, and starts a WeChat payment for it. The amount to pay lives in
 * totalTv, which a grid choice, the typed field or the initial preset write. Selection state is
 * kept in mList and drawn by adapter, so both change together. Pressing the button with the WeChat
 * option chosen starts a chain of requests: a pay record is posted, its payId and the stored
 * mPayMoney go to weixinPay, and the reply is passed to PayUtils.weixin. payFlug holds the chosen
 * method and mPayMoney carries the amount between the first request and its reply.
 */
package com.lordator.actor.ui.activity.personal;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.plus.RequestParams;
import com.lordator.actor.R;
import com.lordator.actor.common.constant.AppConfig;
import com.lordator.actor.common.utils.PayUtils;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.common.utils.ViewUtils;
import com.lordator.actor.entity.ListData;
import com.lordator.actor.entity.MoneyChoiceData;
import com.lordator.actor.entity.PayRecordData;
import com.lordator.actor.entity.RechageData;
import com.lordator.actor.entity.WXpayData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.BaseActivity;
import com.lordator.actor.ui.adapter.MoneyAdapter;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.back_iv)
    ImageView backIv;
    @Bind(R.id.recharge_code)
    TextView rechargeCodeTv;
    @Bind(R.id.recharge_money)
    TextView rechargeMoneyTv;
    @Bind(R.id.price)
    TextView priceTv;
    @Bind(R.id.total_tv)
    TextView totalTv;
    @Bind(R.id.immediately_recharge)
    Button immediatelyBtn;
    @Bind(R.id.money_recycle)
    GridView moneyLv;
    @Bind(R.id.other_money_edt)
    EditText otherEdt;
    @Bind(R.id.pay_baby_layout)
    LinearLayout paybabyLayout;
    @Bind(R.id.pay_baby_img)
    ImageView paybabyImg;
    @Bind(R.id.weixin_layout)
    LinearLayout weixinLayout;
    @Bind(R.id.no_allot__money)
    TextView noAllotMoneyTv;
    @Bind(R.id.weixin_img)
    ImageView weixinImg;

    /**
     * Draws mList in the grid; notifyDataSetChanged must follow any state change in mList for the
     * grid to show it.
     */
    private MoneyAdapter adapter;
    /**
     * The six preset amounts; state 1 marks the one shown as selected, and 0 marks the rest.
     */
    private List<MoneyChoiceData> mList;
    private int money;
    private int payFlug = 1;//1、付款宝 2、微信
    /**
     * The amount sent as payMoney, kept so the pay request's totalFee matches it.
     */
    private String mPayMoney;

    @Override
    protected int initLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleTv.setText("我的充值");
        // Listeners and the preset list need the bound views, which are ready once super.initView
        // returns. initAdapter also puts the first preset into totalTv before any request is sent.
        initClick();
        initAdapter();
        recharge();

        // The rate comes from the stored login data, which must exist here or this line throws.
        priceTv.setText("(1财富值=" + PersistentUtil.loadLoginData(mContext).getExchangeRate() + "元)");
        otherEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a non-empty field changes the amount: typing clears every preset selection
                // and copies the text into totalTv. Deleting the text leaves totalTv at its last
                // value and no preset selected. For example, typing "25" gives totalTv "25".
                if (s.length() > 0) {
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setState(0);
                        adapter.notifyDataSetChanged();
                    }
                    totalTv.setText(s);
                }
            }
        });
    }

    /**
     * The request carries no parameters; its reply comes back to onSuccess under POST_RECHAGE_ID,
     * which hides the progress bar shown here.
     */
    private void recharge() {
        showProgressBar("", true, false);
        RequestParams requestParams = new RequestParams();
        SendManage.postRecharge(requestParams, RechargeActivity.this);
    }

    /**
     * These are the replies in the payment chain. POST_PAYRECORD_ID returns a PayRecordData, whose payId is
     * then sent to weixinPay. POST_WEIXINPAY_ID passes the resulting WXpayData to PayUtils.weixin. POST_RECHAGE_ID
     * fills the account summary.
     */
    @Override
    public void onSuccess(Object result, int actionId) {
        // The progress bar is hidden before dispatching, so it goes away whatever request the
        // reply belongs to.
        hideProgressBar();
        super.onSuccess(result, actionId);
        switch (actionId) {
            case AppConfig.POST_RECHAGE_ID:
                ListData listData = (ListData) result;
                // Each result is cast to the type its action id returns; a reply of another type
                // under one of these ids would throw here.
                noAllotMoneyTv.setText(String.valueOf(listData.getAllmoney()));
                RechageData rechageData = listData.getRechargeList();
                // The balance above is set in every case, but the recharge amount and mobile
                // number are filled only when the summary holds a recharge entry; otherwise those
                // views keep their text.
                if (rechageData != null) {
                    rechargeMoneyTv.setText(String.valueOf(rechageData.getWealthValue()));
                    rechargeCodeTv.setText(rechageData.getMobileNo());
                }
                break;
            case AppConfig.POST_PAYRECORD_ID:
                PayRecordData payRecordData = (PayRecordData) result;
                RequestParams requestParams = new RequestParams();
                requestParams.put("payId", payRecordData.getPayId());
                // totalFee is the amount recorded when the button was pressed, even if totalTv has
                // changed since.
                requestParams.put("totalFee", mPayMoney);
                SendManage.weixinPay(requestParams, RechargeActivity.this);
                break;
            case AppConfig.POST_WEIXINPAY_ID:
                WXpayData payData = (WXpayData) result;
                PayUtils.weixin(payData);
                break;
        }
    }

    private void initClick() {
        backIv.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        paybabyLayout.setOnClickListener(this);
        immediatelyBtn.setOnClickListener(this);
    }

    private void initAdapter() {
        // Builds the six presets 10, 50, 100, 200, 300 and 500 in that order. Index 0 starts
        // selected and its amount goes into totalTv, so the screen opens with 10 as the amount.
        adapter = new MoneyAdapter();
        mList = new ArrayList<MoneyChoiceData>();
        for (int i = 0; i < 6; i++) {
            MoneyChoiceData data = new MoneyChoiceData();
            if (i == 0) {
                data.setMoney("10");
                data.setState(1);
            } else if (i == 1) {
                data.setMoney("50");
            } else if (i == 2) {
                data.setMoney("100");
            } else if (i == 3) {
                data.setMoney("200");
            } else if (i == 4) {
                data.setMoney("300");
            } else if (i == 5) {
                data.setMoney("500");
            }
            mList.add(data);
        }
        adapter.setData(mList);
        moneyLv.setAdapter(adapter);
        totalTv.setText(mList.get(0).getMoney());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The two method rows act as a pair: choosing one sets payFlug and shows only its
            // check image. payFlug starts at 1, the first method.
            case R.id.pay_baby_layout:
                payFlug = 1;
                paybabyImg.setVisibility(View.VISIBLE);
                weixinImg.setVisibility(View.GONE);
                break;
            case R.id.weixin_layout:
                payFlug = 2;
                weixinImg.setVisibility(View.VISIBLE);
                paybabyImg.setVisibility(View.GONE);
                break;
            case R.id.immediately_recharge:
                // A zero amount is refused, also written with leading zeros or decimals.
                if (totalTv.getText().toString().matches("0+(\\.0*)?")) {
                    ViewUtils.showShortToast("请输入充值金额");
                } else {
                    if (payFlug == 0) {
                        ViewUtils.showShortToast("请选择支付方式");
                    } else {
                        // A request is sent only when the WeChat method (payFlug 2) is chosen. Any
                        // amount that is not all zeros passes the check above: "0.00" is refused,
                        // "0.5" and "10" go on.
                        if (payFlug == 2) {
                            RequestParams params = new RequestParams();
                            // Stored before the request so that the POST_PAYRECORD_ID reply sends
                            // the same amount as totalFee.
                            mPayMoney = totalTv.getText().toString();
                            params.put("payMoney", mPayMoney);
                            params.put("dealFlag", "1");
                            // dealFlag is sent as the fixed value "1"; the reply comes back to
                            // onSuccess under POST_PAYRECORD_ID.
                            SendManage.payRecord(params, RechargeActivity.this);
                        }
                    }
                }
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }


    /**
     * Receives an event bus post tagged "choice" carrying a preset index. It clears every state,
     * marks that one, redraws the grid and puts its amount in totalTv. num must be between 0 and
     * 5, or mList.get throws.
     */
    @Subscriber(tag = "choice")
    void choice(int num) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setState(0);
        }
        // Example: num 2 marks the "100" entry and sets totalTv to "100". A later typed amount
        // clears this mark again.
        mList.get(num).setState(1);
        adapter.notifyDataSetChanged();
        totalTv.setText(mList.get(num).getMoney());
    }
}
