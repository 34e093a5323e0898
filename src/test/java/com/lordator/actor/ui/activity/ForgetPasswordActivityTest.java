/*
 * Drives the password-reset screen against the shared test server SERVER. The first test goes from
 * login through requesting a code, entering the new password twice and submitting, then expects
 * login to come back filled in and able to reach Home. The second test fills the form one field at
 * a time, so each click trips exactly one check and its toast can be asserted.
 */
package com.lordator.actor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;

import org.junit.Test;

/** Resetting the password from the login screen. */
public class ForgetPasswordActivityTest extends AppTestBase {

    @Test
    public void resetSetsTheNewPasswordAndHandsItToLogin() {
        String phone = registered();
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.forget_tv);
        ForgetPasswordActivity forget = (ForgetPasswordActivity) next();
        type(forget, R.id.phone_edt, phone);
        click(forget, R.id.get_code_btn);
        waitForToast(string(R.string.send_success));
        // The send button should be disabled right after a successful send, so another code cannot
        // be requested during the wait.
        assertFalse(forget.findViewById(R.id.get_code_btn).isEnabled());

        // The code is read back from the server for this phone, so it matches whatever the reset
        // request produced.
        type(forget, R.id.code_edt, SERVER.lastCode(phone));
        type(forget, R.id.new_password, "newpass2");
        type(forget, R.id.new_password_edt, "newpass2");
        click(forget, R.id.ok_btn);
        waitForToast(string(R.string.update_success));
        returnTo(login, forget);
        assertEquals(phone, text(login, R.id.phone_edt));
        assertEquals("newpass2", text(login, R.id.password_edt));

        // The login screen now gets in with the new password.
        click(login, R.id.login_btn);
        waitUntil(login::isFinishing);
        assertTrue(next() instanceof HomeActivity);
    }

    @Test
    public void checksAndWrongCodeShowTheirMessages() {
        String phone = registered();
        ForgetPasswordActivity forget = launch(ForgetPasswordActivity.class);
        click(forget, R.id.get_code_btn);
        assertEquals(string(R.string.input_phone_no), toast());
        type(forget, R.id.phone_edt, phone);
        click(forget, R.id.ok_btn);
        assertEquals(string(R.string.input_code_no), toast());
        // "000000" is never issued by the server. Once the two passwords match, it turns the
        // submit into a server-side failure instead of a local check.
        type(forget, R.id.code_edt, "000000");
        type(forget, R.id.new_password, "newpass2");
        type(forget, R.id.new_password_edt, "newpass3");
        click(forget, R.id.ok_btn);
        assertEquals(string(R.string.difference_password), toast());
        type(forget, R.id.new_password_edt, "newpass2");
        click(forget, R.id.ok_btn);
        waitForToast(string(R.string.server_error));
        // A failed reset keeps the screen open.
        assertFalse(forget.isFinishing());
    }
}
