package com.lordator.actor.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.simple.eventbus.EventBus;

public class RechargeActivityTest extends AppTestBase {

    private Activity mRecharge;

    /** The screen is never destroyed here: leave the bus as its onDestroy would. */
    @After
    public void unregisterScreen() {
        EventBus.getDefault().unregister(mRecharge);
    }

    private void openRecharge(String phone) {
        signUp(phone, false);
        mRecharge = launch(RechargeActivity.class);
        waitUntil(() -> text(mRecharge, R.id.no_allot__money).equals("100"));
    }

    /** Whether the WeChat SDK was asked to send a request (it refuses: no WeChat app here). */
    private static boolean wechatAsked() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            if (item.msg.startsWith("sendReq")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void rechargeHandsTheServersPayDataToWechat() {
        String phone = newPhone();
        openRecharge(phone);
        assertEquals(phone, text(mRecharge, R.id.recharge_code));
        assertEquals("(1财富值=1元)", text(mRecharge, R.id.price));

        View decor = mRecharge.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        GridView tiles = (GridView) mRecharge.findViewById(R.id.money_recycle);
        tiles.getChildAt(2).findViewById(R.id.money_choice).performClick();
        idle();
        assertEquals("100", text(mRecharge, R.id.total_tv));
        type(mRecharge, R.id.other_money_edt, "30");
        assertEquals("30", text(mRecharge, R.id.total_tv));

        click(mRecharge, R.id.weixin_layout);
        click(mRecharge, R.id.immediately_recharge);
        waitUntil(RechargeActivityTest::wechatAsked);

        // The payment never completes here: no coins are added.
        AccountData me = (AccountData) call(SendManage::getMyInfor, params());
        assertEquals(100, me.getInformation().getWealthValue());
    }

    @Test
    public void zeroAmountIsRefusedAndALoginElsewhereEndsTheSession() {
        String phone = newPhone();
        openRecharge(phone);
        type(mRecharge, R.id.other_money_edt, "0");
        click(mRecharge, R.id.weixin_layout);
        click(mRecharge, R.id.immediately_recharge);
        assertEquals("请输入充值金额", toast());

        // Logging in on another device replaces the token this screen holds.
        call(SendManage::postLogin, params("logonName", phone, "logonPasswd", "secret1", "logonType", "1",
                "deviceToken", "t2"));
        EventBus.getDefault().unregister(mRecharge);
        mRecharge = launch(RechargeActivity.class);
        waitForToast("您已在别的地方登录，请重新登录");
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertNull(PersistentUtil.loadLoginData(mRecharge).getDirectorInformation());
    }
}
