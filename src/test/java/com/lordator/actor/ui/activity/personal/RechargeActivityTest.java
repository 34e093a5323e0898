/*
 * Exercises the recharge screen: a new account opens it with a balance of 100, picks a preset tile
 * or types an amount, chooses WeChat and pays. The test environment has no WeChat app, so reaching
 * the SDK is read from its log, and no coins are added. The tests also record Volley request
 * bodies to show that the paid amount is the one entered when pay was pressed, check that a zero
 * amount is refused, and check that a login from another device ends the session.
 */
package com.lordator.actor.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.android.volley.RequestQueue;
import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.common.net.VolleyManager;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class RechargeActivityTest extends AppTestBase {

    private static Activity openRecharge(String phone) {
        signUp(phone, false);
        Activity recharge = launch(RechargeActivity.class);
        // Waiting for the balance text of 100 ensures the screen's account data has loaded before
        // the test acts.
        waitUntil(() -> text(recharge, R.id.no_allot__money).equals("100"));
        return recharge;
    }

    /** Whether the WeChat SDK was asked to send a request (it refuses: no WeChat app here). */
    private static boolean wechatAsked() {
        // Scans Robolectric's captured log for the SDK tag; a message starting with sendReq means
        // a request reached the SDK, whether or not it went any further.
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
        Activity recharge = openRecharge(phone);
        assertEquals(phone, text(recharge, R.id.recharge_code));
        assertEquals("(1财富值=1元)", text(recharge, R.id.price));

        layout(recharge);
        GridView tiles = (GridView) recharge.findViewById(R.id.money_recycle);
        // The third tile is chosen, and its amount of 100 becomes the total.
        tiles.getChildAt(2).findViewById(R.id.money_choice).performClick();
        idle();
        assertEquals("100", text(recharge, R.id.total_tv));
        // A typed amount replaces the tile's amount in the total.
        type(recharge, R.id.other_money_edt, "30");
        assertEquals("30", text(recharge, R.id.total_tv));

        click(recharge, R.id.weixin_layout);
        click(recharge, R.id.immediately_recharge);
        waitUntil(RechargeActivityTest::wechatAsked);

        // The payment never completes here: no coins are added.
        assertEquals(100, myInfor().getWealthValue());
    }

    @Test
    public void payAsksForTheAmountRecordedThoughItChangesMeanwhile() {
        Activity recharge = openRecharge(newPhone());
        List<String> sent = new ArrayList<>();
        // Collects each finished request's body as UTF-8 text; a body that can't be read fails the
        // test.
        RequestQueue.RequestFinishedListener<Object> listener = request -> {
            try {
                sent.add(new String(request.getBody(), "UTF-8"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        };
        // The listener is removed in finally so it stops recording once this test ends, even on
        // failure.
        VolleyManager.getRequestQueue().addRequestFinishedListener(listener);
        try {
            type(recharge, R.id.other_money_edt, "30");
            click(recharge, R.id.weixin_layout);
            // The amount changes before the pay record's reply is in.
            recharge.findViewById(R.id.immediately_recharge).performClick();
            type(recharge, R.id.other_money_edt, "80");
            waitUntil(RechargeActivityTest::wechatAsked);
        } finally {
            VolleyManager.getRequestQueue().removeRequestFinishedListener(listener);
        }
        // Both the payMoney and totalFee bodies carry 30, the amount when pay was pressed, not the
        // later 80.
        assertTrue(sent.toString(), sent.stream().anyMatch(body -> body.contains("payMoney=30")));
        assertTrue(sent.toString(), sent.stream().anyMatch(body -> body.contains("totalFee=30")));
    }

    @Test
    public void zeroAmountIsRefusedAndALoginElsewhereEndsTheSession() {
        String phone = newPhone();
        Activity recharge = openRecharge(phone);
        type(recharge, R.id.other_money_edt, "0");
        click(recharge, R.id.weixin_layout);
        click(recharge, R.id.immediately_recharge);
        // An amount of 0 is refused with a toast.
        assertEquals("请输入充值金额", toast());

        // Logging in on another device replaces the token this screen holds.
        call(SendManage::postLogin, params("logonName", phone, "logonPasswd", "secret1", "logonType", "1",
                "deviceToken", "t2"));
        // The freshly launched screen meets the replaced token, which shows the toast, opens login
        // and clears the stored director information.
        launch(RechargeActivity.class);
        waitForToast("您已在别的地方登录，请重新登录");
        assertOpened(LoginActivity.class);
        assertNull(PersistentUtil.loadLoginData(recharge).getDirectorInformation());
    }
}
