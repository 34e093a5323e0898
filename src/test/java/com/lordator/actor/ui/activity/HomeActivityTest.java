/*
 * Exercises the version check Home runs at startup, driven by SERVER's versionCode and
 * knowledgeContent. A newer version shows an update prompt. Its positive button either queues a
 * system download or first asks for storage permission, and a progress dialog follows the download
 * until a completion broadcast says how it ended. With versionCode 3.0 and knowledgeContent 1, the
 * prompt offers only exit. The static server values and the download tracker are reset after each
 * test, since all tests share them.
 */
package com.lordator.actor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.view.KeyEvent;
import android.widget.TextView;

import com.android.volley.plus.DownloadsManager;
import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.common.AppContext;
import com.lordator.actor.common.constant.AppConfig;
import com.lordator.actor.ui.BaseFragment;
import com.lordator.actor.ui.dialog.AlertDialog;
import com.lordator.actor.ui.fragment.DiscoverFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The version check on Home, the update prompt and the download it hands to the system. */
public class HomeActivityTest extends AppTestBase {

    @After
    public void resetServerVersion() {
        // Restores the values the other tests start from. A versionCode of 1.0 matches the app's
        // own version, as the last part of the forced-update test shows, so it produces no prompt.
        SERVER.versionCode = 1.0f;
        SERVER.knowledgeContent = 0;
        // A download a test left going is dropped, so the next test starts with none tracked.
        DownloadsManager.getInstance().removeUpLoad();
    }

    @Test
    public void newerVersionPromptsAndUpdateNowStartsTheDownload() {
        // Permissions are granted up front so the positive button goes straight to the download,
        // not to the permission request covered by the next test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SERVER.versionCode = 2.0f;
        HomeActivity home = launch(HomeActivity.class);
        Dialog prompt = waitForDialog();
        assertEquals(string(R.string.has_new_version), dialogText(prompt, R.id.dialog_title));
        assertEquals(string(R.string.update_now), dialogText(prompt, R.id.positive_button));
        assertEquals(string(R.string.not_now), dialogText(prompt, R.id.negative_button));

        prompt.findViewById(R.id.positive_button).performClick();
        idle();
        assertFalse(prompt.isShowing());
        DownloadManager downloads = (DownloadManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        // The queued request's URI is the server host followed by SERVER's appStore path.
        assertEquals(AppConfig.SERVER_HOST + SERVER.appStore,
                queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
        // After the click, the most recent dialog is expected to be the progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof AlertDialog && progress.isShowing());
        assertEquals(string(R.string.updating_now), dialogText(progress, R.id.dialog_title));

        // An optional update may be cancelled: the download is dropped, Home stays.
        progress.findViewById(R.id.ok_button).performClick();
        idle();
        assertFalse(progress.isShowing());
        // Cancelling empties the system download queue again.
        assertEquals(0, downloads.query(new DownloadManager.Query()).getCount());
        assertFalse(home.isFinishing());
    }

    @Test
    public void theStoragePermissionAnswerDecidesTheDownload() {
        SERVER.versionCode = 2.0f;
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        HomeActivity home = launch(HomeActivity.class);
        waitForDialog().findViewById(R.id.positive_button).performClick();
        idle();
        // The click asks for storage permission with request code 1007. The test then replays the
        // user's answer through onRequestPermissionsResult with that same code.
        assertEquals(1007, shadowOf(home).getLastRequestedPermission().requestCode);
        home.onRequestPermissionsResult(1007, storage, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Denying both permissions is expected to show the toast explaining why storage is needed.
        assertEquals(string(R.string.permission_write_read_external_storage), toast());

        // The denied run's dialog is remembered so the second launch waits for a fresh prompt
        // instead of clicking the stale one.
        Dialog denied = ShadowDialog.getLatestDialog();
        home = launch(HomeActivity.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() != denied);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        idle();
        // The permissions are granted before the callback so any check the activity makes after
        // the answer sees them too. The queue should then hold exactly one download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        home.onRequestPermissionsResult(1007, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        DownloadManager downloads = (DownloadManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, downloads.query(new DownloadManager.Query()).getCount());
    }

    @Test
    public void forcedUpdateCanOnlyBeTakenOrLeftByExiting() {
        SERVER.versionCode = 3.0f;
        SERVER.knowledgeContent = 1;
        HomeActivity home = launch(HomeActivity.class);
        Dialog prompt = waitForDialog();
        assertEquals(string(R.string.exit), dialogText(prompt, R.id.negative_button));
        // Back must not dismiss a forced prompt.
        prompt.onBackPressed();
        assertTrue(prompt.isShowing());

        prompt.findViewById(R.id.negative_button).performClick();
        idle();
        // Exit is the only other way out, and it finishes Home.
        assertTrue(home.isFinishing());

        // The same version as the app's is no news: no prompt.
        SERVER.versionCode = 1.0f;
        Dialog before = ShadowDialog.getLatestDialog();
        launch(HomeActivity.class);
        // Waiting for versionNum to reach 1.0 shows the version check has come back, so a missing
        // prompt is not just a slow reply.
        waitUntil(() -> AppContext.versionNum == 1.0f);
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theDownloadEndsOnlyWhenItSucceedsOrFails() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SERVER.versionCode = 2.0f;
        launch(HomeActivity.class);
        waitForDialog().findViewById(R.id.positive_button).performClick();
        idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        DownloadManager downloads = (DownloadManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        // The id comes from the queue so the completion broadcast names the same download the
        // activity is watching.
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);

        // A paused download is still going: the progress stays up.
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_PAUSED);
        RuntimeEnvironment.getApplication().sendBroadcast(complete);
        idle();
        assertTrue(progress.isShowing());

        // A failed one closes the progress and is no longer watched.
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
        RuntimeEnvironment.getApplication().sendBroadcast(complete);
        idle();
        assertFalse(progress.isShowing());
        assertEquals(string(R.string.update_fail), toast());
        // Failure also unregisters the content observer on the downloads URI and the completion
        // receiver.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .getContentObservers(DownloadsManager.CONTENT_URI).isEmpty());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(complete));
    }

    @Test
    public void backPopsTheBackStackBeforeAskingToExit() {
        HomeActivity home = launch(HomeActivity.class);
        ((BaseFragment) home.getCurrentFragment()).startFragment(DiscoverFragment.class, null);
        idle();
        // Starting a fragment from the current one adds one back-stack entry.
        assertEquals(1, home.getSupportFragmentManager().getBackStackEntryCount());

        pressBack(home);
        // The first back press pops that entry instead of leaving.
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
        pressBack(home);
        // With an empty stack, back only shows the literal exit hint and leaves Home running.
        assertEquals("再按一次退出程序", toast());
        assertFalse(home.isFinishing());
    }

    /**
     * Sends a key down and then a key up, as a real press does, and idles so the handling runs
     * before the caller asserts.
     */
    private static void pressBack(HomeActivity home) {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /**
     * Waits until any dialog has been shown and returns the latest one. Callers rely on the prompt
     * being the first dialog that appears.
     */
    private static Dialog waitForDialog() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the text of a dialog's TextView as a plain String.
     */
    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
