/*
 * Drives the profile editor, MyInforActivity, against the test server. Rows such as name and
 * nickname open UpdateInforActivity and bring back the typed value. The birthday uses a date
 * dialog, sex and constellation use popups, and two text fields are typed in place; issue_tv saves
 * and commit_btn submits for review. The tests read the stored profile back through myInfor,
 * upload an avatar from the gallery and from the camera across a screen recreation, and check both
 * the refusals for missing fields and the locks an approved profile has.
 */
package com.lordator.actor.ui.activity.personal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.entity.InforData;
import com.lordator.actor.ui.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

public class MyInforActivityTest extends AppTestBase {

    /** Personal tab → 编辑 → MyInforActivity, with the profile loaded. */
    private static Activity openMyInfor() {
        // The edit link only shows once the personal tab has loaded the profile, and the editor is
        // ready once its nickname is filled.
        Activity home = launch(HomeActivity.class);
        tab(home, 3);
        waitUntil(() -> home.findViewById(R.id.eidt_tv).getVisibility() == View.VISIBLE);
        click(home, R.id.eidt_tv);
        Activity infor = next();
        assertTrue(infor instanceof MyInforActivity);
        waitUntil(() -> text(infor, R.id.nickname_tv).length() > 0);
        return infor;
    }

    /** Taps a row, types into UpdateInforActivity, saves, and hands its result back. */
    private static void editRow(Activity infor, int row, String value) {
        click(infor, row);
        Activity update = next();
        // Typing an empty value lets a test clear a row, as the nickname check does.
        type(update, R.id.name_edt, value);
        click(update, R.id.issue_tv);
        // returnTo hands UpdateInforActivity's result back to the editor, so the row shows the new
        // value.
        returnTo(infor, update);
    }

    private static void pickBirthday(Activity infor, int year, int month, int day) {
        click(infor, R.id.birthday_layout);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month is zero-based as in DatePickerDialog, so month 4 shows as 05 and month 0 as 01.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void editProfileSavesEveryRow() {
        // An unapproved user, whose editor still offers commit_btn.
        signUp(newPhone(), false);
        Activity infor = openMyInfor();

        editRow(infor, R.id.name_layout, "张三");
        editRow(infor, R.id.nickname_layout, "小张");
        editRow(infor, R.id.job_layout, "导演");
        editRow(infor, R.id.address_layout, "北京朝阳");
        assertEquals("小张", text(infor, R.id.nickname_tv));

        click(infor, R.id.sex_layout);
        // In the sex popup, gallery_photo_tv selects 女.
        popup(R.id.gallery_photo_tv).performClick();
        assertEquals("女", text(infor, R.id.sex_tv));
        pickBirthday(infor, 1990, 4, 20);
        assertEquals("1990-05-20", text(infor, R.id.birthday_tv));
        click(infor, R.id.constellation_layout);
        ListView signs = (ListView) popup(R.id.constellation_lv);
        // Item 1 of the constellation list is 金牛座; its row view is built from the adapter for the
        // click.
        signs.performItemClick(signs.getAdapter().getView(1, null, signs), 1, 1);
        idle();
        assertEquals("金牛座", text(infor, R.id.constellation_tv));
        type(infor, R.id.note_edt, "拍过三部短片");
        type(infor, R.id.join_edt, "短片、纪录片");

        click(infor, R.id.issue_tv);
        waitForToast("保存成功");

        InforData data = myInfor();
        assertEquals("张三", data.getRealName());
        assertEquals("小张", data.getNickName());
        assertEquals("导演", data.getPosition());
        // The address row is stored in preserve03 and the birthday in preserve02.
        assertEquals("北京朝阳", data.getPreserve03());
        assertEquals("女", data.getSex());
        assertEquals("1990-05-20", data.getPreserve02());
        assertEquals("金牛座", data.getConstellation());
        assertEquals("拍过三部短片", data.getPersonalAutobiography());
        assertEquals("短片、纪录片", data.getGinsengGroup());
    }

    @Test
    public void uploadedAvatarIsSavedAsPhotoPath() throws Exception {
        signUp(newPhone(), false);
        Activity infor = openMyInfor();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Any bytes will do; the test only checks that the server returns the same bytes.
        byte[] image = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4};
        File picked = File.createTempFile("avatar", ".jpg");
        Files.write(picked.toPath(), image);

        click(infor, R.id.head_img);
        popup(R.id.gallery_photo_tv).performClick();
        // The gallery is asked with ACTION_GET_CONTENT and answered with the temporary file's Uri.
        Intent pick = nextIntent();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Clearing the dialogs makes the latest dialog the upload's own progress dialog.
        ShadowDialog.reset();
        shadowOf(infor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The upload's progress dialog closes when its reply is in.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());

        type(infor, R.id.note_edt, "拍过广告");
        click(infor, R.id.issue_tv);
        waitForToast("保存成功");
        // The saved photo path is relative; the test server serves it under files/, and the
        // downloaded copy must equal the original bytes.
        String photo = myInfor().getPhotoPath();
        assertTrue(photo, photo.startsWith("upload/"));
        File served = File.createTempFile("served", ".jpg");
        try (InputStream in = new URL(SERVER.baseUrl() + "files/" + photo).openStream()) {
            Files.copy(in, served.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        assertArrayEquals(image, Files.readAllBytes(served.toPath()));
    }

    @Test
    public void aPhotoTakenWhileTheScreenIsRecreatedIsStillUploaded() throws Exception {
        signUp(newPhone(), false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Android hands the camera's output file to the media scanner first.
        Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
        // setup runs the screen through create, start and resume; the controller is kept so the
        // same screen can be recreated and destroyed.
        ActivityController<MyInforActivity> controller = Robolectric.buildActivity(MyInforActivity.class).setup();
        try {
            MyInforActivity infor = controller.get();
            waitUntil(() -> text(infor, R.id.nickname_tv).length() > 0);
            click(infor, R.id.head_img);
            popup(R.id.take_photo_tv).performClick();
            ShadowActivity.IntentForResult capture = shadowOf(infor).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
            // The camera's output file is named in the capture intent and written here before the
            // result arrives.
            Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Files.write(new File(output.getPath()).toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2});

            // The system recreates the screen while the camera is open.
            controller.recreate();
            // After recreate the controller holds a new instance, so the output file has to be
            // found without the first one.
            MyInforActivity again = controller.get();
            waitUntil(() -> text(again, R.id.nickname_tv).length() > 0);
            ShadowDialog.reset();
            // The result carries no data Intent, so the upload can only use the output file chosen
            // before the recreation.
            shadowOf(again).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);
            waitUntil(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
            type(again, R.id.note_edt, "拍过广告");
            click(again, R.id.issue_tv);
            waitForToast("保存成功");
            String photo = myInfor().getPhotoPath();
            assertTrue(photo, photo.startsWith("upload/"));
        } finally {
            // Pausing, stopping and destroying in order ends the screen even when an assertion
            // fails.
            controller.pause().stop().destroy();
        }
    }

    /** The device's media scanner: a scanned file keeps its file Uri. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Answers any call with a Bundle whose EXTRA_STREAM is the file Uri of arg, taken as a
         * path.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void submitForReviewPassesTheProfile() {
        signUp(newPhone(), false);
        Activity infor = openMyInfor();
        // An unapproved profile shows commit_btn, and a successful submit hides it.
        assertEquals(View.VISIBLE, infor.findViewById(R.id.commit_btn).getVisibility());

        editRow(infor, R.id.name_layout, "李四");
        pickBirthday(infor, 1988, 0, 2);
        type(infor, R.id.note_edt, "做过场记");
        click(infor, R.id.commit_btn);
        waitForToast("提交审核成功");
        assertEquals(View.GONE, infor.findViewById(R.id.commit_btn).getVisibility());

        InforData data = myInfor();
        // Audit status 1 follows a submit; an unapproved user who never submitted reads 2, as the
        // next test checks.
        assertEquals(1, data.getAuditStatus());
        assertEquals("李四", data.getRealName());
        assertEquals("1988-01-02", data.getPreserve02());
        assertEquals("做过场记", data.getPersonalAutobiography());
    }

    @Test
    public void saveAndSubmitRefuseMissingFields() {
        signUp(newPhone(), false);
        Activity infor = openMyInfor();

        // A new user has no name, birthday or record yet.
        click(infor, R.id.commit_btn);
        // commit_btn checks the name, then the birthday, then the record; issue_tv also refuses
        // the empty record.
        assertEquals("姓名不能为空", toast());
        editRow(infor, R.id.name_layout, "王五");
        click(infor, R.id.commit_btn);
        assertEquals("生日不能为空", toast());
        pickBirthday(infor, 1995, 6, 7);
        click(infor, R.id.commit_btn);
        assertEquals("履历不能为空", toast());
        click(infor, R.id.issue_tv);
        assertEquals("履历不能为空", toast());

        // Clearing the nickname is refused by both buttons, and the status stays 2 because nothing
        // was submitted.
        editRow(infor, R.id.nickname_layout, "");
        click(infor, R.id.commit_btn);
        assertEquals("昵称不能为空", toast());
        click(infor, R.id.issue_tv);
        assertEquals("昵称不能为空", toast());
        assertEquals(2, myInfor().getAuditStatus());
    }

    @Test
    public void approvedProfileLocksNameAndBirthday() {
        signUp(newPhone(), true);
        Activity infor = openMyInfor();
        // An approved profile hides commit_btn.
        assertEquals(View.GONE, infor.findViewById(R.id.commit_btn).getVisibility());

        click(infor, R.id.name_layout);
        assertEquals("资料已审核通过，姓名无法再修改", toast());
        click(infor, R.id.birthday_layout);
        assertEquals("资料已审核通过，生日无法再修改", toast());
        // Neither locked row opens an editor screen or the date dialog.
        assertNull(nextIntent());
        assertFalse(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
    }
}
