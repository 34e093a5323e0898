package com.lordator.actor.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TabWidget;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.activity.HomeActivity;
import com.lordator.actor.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 6: logging out and the other settings entries. */
public class SettingActivityTest extends AppTestBase {

    @Test
    public void logoutSignsOutOfChatWipesTheLoginAndOpensLogin() {
        String phone = newPhone();
        signUp(phone, false);
        EMClient.getInstance().login(phone, "111111", new NoCallBack());
        HomeActivity home = launch(HomeActivity.class);
        ((TabWidget) home.findViewById(android.R.id.tabs)).getChildAt(3).performClick();
        idle();
        click(home, R.id.setting_iv);
        SettingActivity setting = (SettingActivity) next();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.login_out_tv).getVisibility());

        confirm(setting, R.id.login_out_tv);
        waitUntil(() -> PersistentUtil.loadLoginData(RuntimeEnvironment.getApplication())
                .getDirectorInformation() == null);
        idle();
        assertNull(EMClient.getInstance().getCurrentUser());
        assertEquals(View.GONE, setting.findViewById(R.id.login_out_tv).getVisibility());
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void clearContactAndAboutUsWithItsDialer() {
        SettingActivity setting = launch(SettingActivity.class);
        assertEquals(View.GONE, setting.findViewById(R.id.login_out_tv).getVisibility());
        confirm(setting, R.id.clear_layout);
        assertEquals("清除成功", toast());
        click(setting, R.id.contact_layout);
        assertEquals(ContactActivity.class.getName(), nextIntent().getComponent().getClassName());

        click(setting, R.id.abort_us_layout);
        AbortUsActivity about = (AbortUsActivity) next();
        confirm(about, R.id.phone_tv);
        Intent dial = nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + text(about, R.id.phone_tv), dial.getDataString());
    }

    @Test
    public void unknownTokenWipesTheLoginAndAsksToLogInAgain() {
        String phone = newPhone();
        signUp(phone, false);
        // Logging in again elsewhere leaves the kept token unknown to the server.
        call(SendManage::postLogin, params("logonName", phone, "logonPasswd", "secret1",
                "logonType", "1", "deviceToken", "t"));
        SettingActivity setting = launch(SettingActivity.class);
        confirm(setting, R.id.login_out_tv);
        waitForToast("您已在别的地方登录，请重新登录");
        assertNull(PersistentUtil.loadLoginData(RuntimeEnvironment.getApplication()).getDirectorInformation());
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    /** Taps the view, then the dialog's confirming (negative) button. */
    private static void confirm(android.app.Activity activity, int id) {
        click(activity, id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.negative_button).performClick();
        idle();
    }

    private static class NoCallBack implements EMCallBack {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onProgress(int progress, String status) {
        }

        @Override
        public void onError(int code, String message) {
        }
    }
}
