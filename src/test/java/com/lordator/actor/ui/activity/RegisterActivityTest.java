/*
 * Covers RegisterActivity end to end: reaching it from the personal tab through login, requesting
 * a code and watching the button count down, registering, and handing phone and password back to
 * login. A direct login call then proves the account exists. Other tests check the user-agreement
 * intent and page title, and walk the local checks and server refusals in an order where each step
 * leaves one error.
 */
package com.lordator.actor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.common.constant.AppConfig;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.model.SendManage;

import org.junit.Test;

/** Registering from the personal tab, through the login screen. */
public class RegisterActivityTest extends AppTestBase {

    @Test
    public void registerSendsCodeCountsDownAndHandsPhoneAndPasswordToLogin() {
        HomeActivity home = launch(HomeActivity.class);
        tab(home, 3);
        // go_login_tv opens registration straight from the tab. The test then also reaches it the
        // long way, through name_tv and login.
        click(home, R.id.go_login_tv);
        assertOpened(RegisterActivity.class);
        click(home, R.id.name_tv);
        LoginActivity login = (LoginActivity) next();
        click(login, R.id.register_tv);
        RegisterActivity register = (RegisterActivity) next();

        String phone = newPhone();
        type(register, R.id.phone_edt, phone);
        click(register, R.id.get_code);
        waitForToast(string(R.string.send_success));
        Button getCode = (Button) register.findViewById(R.id.get_code);
        assertFalse(getCode.isEnabled());
        // The countdown starts at 60 seconds. Idling 60000 ms runs it out, after which the button
        // is enabled again with its original label.
        assertEquals("60s", getCode.getText().toString());
        idleFor(60000);
        assertTrue(getCode.isEnabled());
        assertEquals(string(R.string.scr_get_code), getCode.getText().toString());

        type(register, R.id.code_edt, SERVER.lastCode(phone));
        type(register, R.id.password_edt, "secret1");
        click(register, R.id.register_btn);
        waitForToast(string(R.string.register_success));
        returnTo(login, register);
        assertEquals(phone, text(login, R.id.phone_edt));
        assertEquals("secret1", text(login, R.id.password_edt));
        // Logging in with the new credentials, without the UI, shows the server really stored the
        // account.
        AccountData account = (AccountData) call(SendManage::postLogin, params("logonName", phone,
                "logonPasswd", "secret1", "logonType", "1", "deviceToken", "t"));
        assertEquals(phone, account.getDirectorInformation().getLogonName());
    }

    @Test
    public void userAgreementOpensInTheWebView() {
        RegisterActivity register = launch(RegisterActivity.class);
        click(register, R.id.user_agreement);
        Intent web = nextIntent();
        assertEquals(AppConfig.USER_AGREEMENT, web.getStringExtra("url"));
        // The intent carries where set to 0, not the -1 fallback used when the extra is absent.
        assertEquals(0, web.getIntExtra("where", -1));
        WebViewActivity page = launch(WebViewActivity.class, web);
        assertEquals(string(R.string.user_agreement_title), text(page, R.id.title_tv));
    }

    @Test
    public void checksAndServerErrorsShowTheirMessages() {
        String taken = newPhone();
        // This phone is registered first, so requesting a code for it later is refused as an
        // existing user.
        signUp(taken, false);
        RegisterActivity register = launch(RegisterActivity.class);

        click(register, R.id.get_code);
        assertEquals(string(R.string.input_phone_no), toast());
        type(register, R.id.phone_edt, "12345");
        click(register, R.id.get_code);
        // Unlike the empty-phone check, the format refusal arrives asynchronously, so the test
        // waits for the toast.
        waitForToast("手机号格式不正确");
        type(register, R.id.phone_edt, taken);
        click(register, R.id.get_code);
        waitForToast("用户已存在");

        type(register, R.id.password_edt, "secret1");
        type(register, R.id.code_edt, "000000");
        // With the taken phone, registration is refused for the phone even though the code is also
        // wrong. A fresh phone then brings out the code error.
        click(register, R.id.register_btn);
        waitForToast("手机号已被注册");
        type(register, R.id.phone_edt, newPhone());
        click(register, R.id.register_btn);
        waitForToast("验证码错误");
        assertFalse(register.isFinishing());
    }
}
