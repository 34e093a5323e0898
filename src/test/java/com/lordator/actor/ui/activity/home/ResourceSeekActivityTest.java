package com.lordator.actor.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TabWidget;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.HomePageData;
import com.lordator.actor.entity.ListData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Job 13: ask for help with a reward and pictures, from the middle tab. */
public class ResourceSeekActivityTest extends AppTestBase {

    @Test
    public void asksForHelpWithRewardAndPictures() throws IOException {
        signUp(newPhone(), true);
        Activity home = launch(HomeActivity.class);
        RecyclerView feed = home.findViewById(R.id.rv_list);
        Activity seek = openSeek(home);
        waitUntil(() -> text(seek, R.id.use_money_tv).contains("100"));

        type(seek, R.id.title_edt, "求推荐一台好用的笔记本");
        type(seek, R.id.content_edt, "预算五千元左右，主要用来写代码和看视频");
        type(seek, R.id.limit_number_edt, "3");
        type(seek, R.id.money_edt, "20");
        click(seek, R.id.add_pic_iv);
        pickFromGallery(seek, 1);
        GridView grid = seek.findViewById(R.id.rv_list);
        waitUntil(() -> grid.getCount() == 2);
        // The "add" cell after the first picture: eight more fill the nine places, and it goes.
        grid.performItemClick(null, 1, 1);
        idle();
        pickFromGallery(seek, 8);
        waitUntil(() -> grid.getCount() == 9);

        click(seek, R.id.issue_tv);
        waitForToast(string(R.string.issue_success));
        assertTrue(seek.isFinishing());

        // The feed reloads on "issueSuccess" and shows the new post first.
        waitUntil(() -> feed.getAdapter().getItemCount() > 0 && "求推荐一台好用的笔记本".equals(
                ((HomePageData) ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().get(0)).getTitle()));
        HomePageData post = ((ListData) call(SendManage::postGetDetail, params("postId",
                ((HomePageData) ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().get(0)).getPostId()))).getPostList();
        assertEquals("20", post.getRewardAmount());
        assertEquals(3, post.getAnswerNumber());
        assertEquals(0, post.getOrientationType());
        assertEquals(9, post.getPostPictureList().size());
        assertEquals(80, ((AccountData) call(SendManage::getMyInfor, params())).getInformation().getWealthValue());
    }

    @Test
    public void refusesIncompleteOrUnaffordableRequests() {
        signUp(newPhone(), false);
        Activity seek = launch(ResourceSeekActivity.class);
        waitUntil(() -> text(seek, R.id.use_money_tv).contains("100"));
        issue(seek, "短标题", "", "", "");
        assertEquals(string(R.string.input_title), toast());
        issue(seek, "一个够长的标题", "太短的内容", "", "");
        assertEquals(string(R.string.input_content), toast());
        issue(seek, "一个够长的标题", "这是一段足够长的问题描述内容", "0", "");
        assertEquals("请输入限制答案数量", toast());
        issue(seek, "一个够长的标题", "这是一段足够长的问题描述内容", "", "");
        assertEquals("请输入悬赏金额！", toast());
        issue(seek, "一个够长的标题", "这是一段足够长的问题描述内容", "", "0");
        assertEquals("悬赏金额不能为0！", toast());
        issue(seek, "一个够长的标题", "这是一段足够长的问题描述内容", "", "101");
        assertEquals(string(R.string.your_money_not_enough), toast());

        // Profile not approved yet: the server refuses with 115.
        issue(seek, "一个够长的标题", "这是一段足够长的问题描述内容", "", "10");
        waitForToast(string(R.string.no_audit));
    }

    private static void issue(Activity seek, String title, String content, String limit, String money) {
        type(seek, R.id.title_edt, title);
        type(seek, R.id.content_edt, content);
        type(seek, R.id.limit_number_edt, limit);
        type(seek, R.id.money_edt, money);
        click(seek, R.id.issue_tv);
    }

    /** Middle tab → SeekPopup → resource_ll. */
    private static Activity openSeek(Activity home) {
        ((TabWidget) home.findViewById(android.R.id.tabs)).getChildAt(2).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.resource_ll).performClick();
        idle();
        Activity seek = next();
        assertTrue(seek instanceof ResourceSeekActivity);
        return seek;
    }

    /** In the open picture popup picks "gallery", and answers the gallery with picture files. */
    private static void pickFromGallery(Activity activity, int count) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.gallery_photo_tv).performClick();
        idle();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Intent result = new Intent();
        for (int i = 0; i < count; i++) {
            try {
                File file = File.createTempFile("pick", ".png");
                FileOutputStream out = new FileOutputStream(file);
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, (byte) i});
                out.close();
                if (i == 0) {
                    result.setClipData(ClipData.newRawUri("", Uri.fromFile(file)));
                } else {
                    result.getClipData().addItem(new ClipData.Item(Uri.fromFile(file)));
                }
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, result);
        idle();
    }
}
