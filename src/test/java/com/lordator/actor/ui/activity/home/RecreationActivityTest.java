/*
 * Drives the vote-post screen through the app's UI against the test server. A signed-up user opens
 * the screen from the home screen's middle tab or launches it directly, fills fields by view id
 * and taps publish. The test then reads back the stored post or the refusal toast. A picture place
 * is filled by tapping it, answering the gallery with a picture and waiting until the screen's
 * private squareUrl or negativeUrl field holds the upload's address, which url reads by
 * reflection. The last test checks that an upload result lands in the place tapped first, and that
 * a failed upload leaves its place empty.
 */
package com.lordator.actor.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.entity.HomePageData;
import com.lordator.actor.ui.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Publish a one-character vote post and a text vote post with pictures, from the middle tab. */
public class RecreationActivityTest extends AppTestBase {

    @Test
    public void publishesSingleAndTextVotePosts() {
        signUp(newPhone(), true);
        Activity home = launch(HomeActivity.class);

        Activity single = openRecreation(home);
        type(single, R.id.title_edt, "周末去爬山还是看电影");
        // The single-character form splits at the slash into two one-character answers, 山 and 影,
        // which come back as the post's two problem descriptions.
        type(single, R.id.single_edt, "山/影");
        type(single, R.id.limit_number_edt, "5");
        click(single, R.id.issue_tv);
        waitForToast("发布成功");
        assertTrue(single.isFinishing());
        HomePageData post = findPost("周末去爬山还是看电影");
        // Type 1 marks the single-character vote; the text vote below is stored as type 2.
        assertEquals(1, post.getPostType());
        assertEquals("山", post.getProblemDescription1());
        assertEquals("影", post.getProblemDescription2());
        assertEquals(5, post.getAnswerNumber());

        Activity text = openRecreation(home);
        type(text, R.id.title_edt, "这两件衣服哪件好看");
        click(text, R.id.content_rbn);
        type(text, R.id.content_edt, "左边的蓝色外套");
        type(text, R.id.negative_edt, "右边的灰色卫衣");
        pick(text, R.id.square_iv, "squareUrl");
        pick(text, R.id.negative_iv, "negativeUrl");
        // Clears the toast left by the first post, so the wait below can only be met by this
        // post's own success toast.
        ShadowToast.reset();
        click(text, R.id.issue_tv);
        waitForToast("发布成功");
        post = findPost("这两件衣服哪件好看");
        assertEquals(2, post.getPostType());
        assertEquals("左边的蓝色外套", post.getProblemDescription1());
        assertEquals("右边的灰色卫衣", post.getProblemDescription2());
        assertTrue(post.getImagPath1().startsWith("upload/"));
        assertTrue(post.getImagPath2().startsWith("upload/"));
        // No limit was typed for this post, and it is stored with 10 answers.
        assertEquals(10, post.getAnswerNumber());
    }

    @Test
    public void refusesIncompleteVotePosts() {
        signUp(newPhone(), true);
        Activity screen = launch(RecreationActivity.class);
        // A three-character title is refused with the title prompt before any other field is
        // checked.
        type(screen, R.id.title_edt, "太短了");
        click(screen, R.id.issue_tv);
        assertEquals(string(R.string.input_title), toast());
        type(screen, R.id.title_edt, "一个够长的投票标题");
        // A limit of 0 is refused like a missing one; the field is emptied again before the next
        // check.
        type(screen, R.id.limit_number_edt, "0");
        click(screen, R.id.issue_tv);
        assertEquals("请输入限制答案数量", toast());
        type(screen, R.id.limit_number_edt, "");
        // 好的 has two characters, so the pair breaks the one-character-per-side format.
        type(screen, R.id.single_edt, "好的/不");
        click(screen, R.id.issue_tv);
        assertEquals("单字投票格式不正确", toast());

        // Switching to the text vote moves the checks to the two descriptions and then to the two
        // pictures, the negative picture before the square one.
        click(screen, R.id.content_rbn);
        click(screen, R.id.issue_tv);
        assertEquals("请输入正方描述", toast());
        type(screen, R.id.content_edt, "正方的说法");
        click(screen, R.id.issue_tv);
        assertEquals("请输入反方描述", toast());
        type(screen, R.id.negative_edt, "反方的说法");
        pick(screen, R.id.square_iv, "squareUrl");
        click(screen, R.id.issue_tv);
        assertEquals("请添加反方图片", toast());
        pick(screen, R.id.negative_iv, "negativeUrl");
        // Deleting the square picture and confirming with the dialog's negative_btn hides the
        // delete icon again, so the next publish finds the square place empty.
        click(screen, R.id.delete_iv);
        dialog(R.id.negative_btn).performClick();
        assertFalse(screen.findViewById(R.id.delete_iv).isShown());
        click(screen, R.id.issue_tv);
        assertEquals("请添加正方图片", toast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void eachUploadFillsItsOwnPlaceAndAFailedOneEmptiesIt() throws Exception {
        signUp(newPhone(), true);
        Activity screen = launch(RecreationActivity.class);
        click(screen, R.id.content_rbn);
        // The other place is tapped before the square picture's upload answers.
        click(screen, R.id.square_iv);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        popup(R.id.gallery_photo_tv).performClick();
        idle();
        // The gallery answer is a temporary file passed as a file Uri, which the screen then
        // uploads.
        File file = File.createTempFile("pick", ".png");
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        screen.findViewById(R.id.negative_iv).performClick();
        // Once either place has an address, an empty negativeUrl shows that the answer went to the
        // square place that asked for it, not to the negative place tapped later.
        waitUntil(() -> !url(screen, "squareUrl").isEmpty() || !url(screen, "negativeUrl").isEmpty());
        assertTrue(url(screen, "negativeUrl").isEmpty());

        // The next upload call fails, so the server error toast appears and the square place keeps
        // no address and no delete icon.
        SERVER.failNext("upload/uploadFileApi.do");
        click(screen, R.id.square_iv);
        pickPictures(screen, 1);
        waitForToast(string(R.string.server_error));
        assertEquals(View.GONE, screen.findViewById(R.id.delete_iv).getVisibility());
        assertTrue(url(screen, "squareUrl").isEmpty());
    }

    /** Middle tab → SeekPopup → consensus_ll. */
    private static Activity openRecreation(Activity home) {
        // Tab index 2 is the middle tab; after its popup's consensus_ll is tapped and idle runs,
        // next returns the screen that was started.
        tab(home, 2);
        popup(R.id.consensus_ll).performClick();
        idle();
        Activity screen = next();
        assertTrue(screen instanceof RecreationActivity);
        return screen;
    }

    /** Taps a picture place and picks a picture from the gallery; waits until it is uploaded. */
    private static void pick(Activity activity, int placeId, String urlField) {
        click(activity, placeId);
        pickPictures(activity, 1);
        // Waiting on the field rather than on a view ties the helper to the upload's reply, not
        // just to the pick.
        waitUntil(() -> !url(activity, urlField).isEmpty());
    }

    /** The uploaded picture's address kept for a place: squareUrl or negativeUrl. */
    private static String url(Activity activity, String urlField) throws ReflectiveOperationException {
        // The address is a private field of RecreationActivity, so it is read by reflection; a
        // wrong field name throws.
        java.lang.reflect.Field url = RecreationActivity.class.getDeclaredField(urlField);
        url.setAccessible(true);
        return (String) url.get(activity);
    }
}
