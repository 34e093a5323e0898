/*
 * Logs in from the personal tab and checks what success leaves behind: the saved account with the
 * server's file path and award amount, the chat client signed in as the phone, a token the server
 * accepts for a member call, and Home opened. The second test tries an empty phone, an empty
 * password and a wrong password, expecting each literal toast and no saved account.
 */
package com.lordator.actor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.hyphenate.chat.EMClient;
import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.model.SendManage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Logging in from the personal tab. */
public class LoginActivityTest extends AppTestBase {

    @Test
    public void loginKeepsTheAccountSignsIntoChatAndOpensHome() {
        String phone = registered();
        HomeActivity home = launch(HomeActivity.class);
        // Tab index 3 is the personal tab, where name_tv leads to login.
        tab(home, 3);
        click(home, R.id.name_tv);
        LoginActivity login = (LoginActivity) next();
        type(login, R.id.phone_edt, phone);
        type(login, R.id.password_edt, "secret1");
        click(login, R.id.login_btn);
        waitUntil(login::isFinishing);

        AccountData saved = PersistentUtil.loadLoginData(RuntimeEnvironment.getApplication());
        assertEquals(phone, saved.getDirectorInformation().getLogonName());
        assertEquals(SERVER.baseUrl() + "files/", saved.getPath());
        assertEquals("5", saved.getAwardAmount());
        assertEquals(phone, EMClient.getInstance().getCurrentUser());
        // The kept token is the server's: a member call goes through with it.
        AccountData mine = (AccountData) call(SendManage::getMyInfor, params());
        assertEquals(phone, mine.getInformation().getLogonName());
        assertTrue(next() instanceof HomeActivity);
    }

    @Test
    public void checksAndWrongPasswordShowTheirMessages() {
        String phone = registered();
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.login_btn);
        // Both empty-field checks are local, so their toasts are read at once without waiting.
        assertEquals("请输入手机号", toast());
        type(login, R.id.phone_edt, phone);
        click(login, R.id.login_btn);
        assertEquals("请输入密码", toast());
        type(login, R.id.password_edt, "wrong1");
        click(login, R.id.login_btn);
        waitForToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        // A rejected login must leave no login data stored.
        assertEquals(null, PersistentUtil.loadLoginData(RuntimeEnvironment.getApplication()));
    }
}
