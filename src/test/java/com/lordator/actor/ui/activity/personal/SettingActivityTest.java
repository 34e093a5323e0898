/*
 * Covers the settings screen: logging out through a confirmation dialog, clearing Volley's and
 * Glide's disk caches, and the contact and about-us entries with the about screen's dialer. The
 * confirm helper taps a view and presses the dialog's negative button, which these dialogs use to
 * confirm; pressing the positive button leaves the caches alone, as the cache test shows.
 */
package com.lordator.actor.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.hyphenate.chat.EMClient;
import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.ui.activity.HomeActivity;
import com.lordator.actor.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Logging out and the other settings entries. */
public class SettingActivityTest extends AppTestBase {

    @Test
    public void logoutSignsOutOfChatWipesTheLoginAndOpensLogin() {
        String phone = newPhone();
        signUp(phone, false);
        // Logging in to the chat service as well lets the test check that logout signs out of it.
        chatLogin(phone);
        HomeActivity home = launch(HomeActivity.class);
        tab(home, 3);
        click(home, R.id.setting_iv);
        SettingActivity setting = (SettingActivity) next();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.login_out_tv).getVisibility());

        confirm(setting, R.id.login_out_tv);
        // Logout finishes asynchronously; the stored login data losing its director information
        // marks it done.
        waitUntil(() -> PersistentUtil.loadLoginData(RuntimeEnvironment.getApplication())
                .getDirectorInformation() == null);
        // Runs the main-looper work still queued before the chat user and the entry's visibility
        // are checked.
        idle();
        assertNull(EMClient.getInstance().getCurrentUser());
        // The logout entry is hidden once no one is logged in; the third test shows it hidden
        // without any login too.
        assertEquals(View.GONE, setting.findViewById(R.id.login_out_tv).getVisibility());
        assertOpened(LoginActivity.class);
    }

    @Test
    public void clearEmptiesVolleysAndGlidesCachesOnlyWhenConfirmed() throws IOException {
        // Glide and its disk cache are singletons that outlive a test's application (and its
        // cache directory): drop them.
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
        // Clearing the static wrapper makes Glide build a new disk cache in the current
        // application's cache directory.
        ReflectionHelpers.setStaticField(DiskLruCacheWrapper.class, "wrapper", null);
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File volley = new File(cache, "volley/cached");
        File glide = new File(cache, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR + "/cached");
        // One placeholder file in each cache directory shows whether clearing removes it.
        for (File file : new File[]{volley, glide}) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[]{1});
        }
        SettingActivity setting = launch(SettingActivity.class);
        click(setting, R.id.clear_layout);
        // The positive button dismisses without clearing; a further second of idle time gives any
        // clearing the chance to run, and both files remain.
        dialog(R.id.positive_button).performClick();
        idleFor(1000);
        assertTrue(volley.exists() && glide.exists());

        confirm(setting, R.id.clear_layout);
        waitForToast("清除成功");
        // Confirming removes both files and shows the success toast.
        assertFalse(volley.exists() || glide.exists());
    }

    @Test
    public void contactAndAboutUsWithItsDialer() {
        SettingActivity setting = launch(SettingActivity.class);
        assertEquals(View.GONE, setting.findViewById(R.id.login_out_tv).getVisibility());
        click(setting, R.id.contact_layout);
        assertOpened(ContactActivity.class);

        click(setting, R.id.abort_us_layout);
        AbortUsActivity about = (AbortUsActivity) next();
        confirm(about, R.id.phone_tv);
        Intent dial = nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent's number is the text shown in phone_tv.
        assertEquals("tel:" + text(about, R.id.phone_tv), dial.getDataString());
    }

    /** Taps the view, then the dialog's confirming (negative) button. */
    private static void confirm(Activity activity, int id) {
        click(activity, id);
        // Fails if the tap did not raise a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        dialog(R.id.negative_button).performClick();
        // Lets the confirmed action's queued work run before the caller checks its effects.
        idle();
    }
}
