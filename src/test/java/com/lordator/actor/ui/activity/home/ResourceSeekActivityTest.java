/*
 * Drives the help-request screen against the test server. The user fills in the title, content,
 * answer limit and reward, may add up to nine pictures and may pick who the request is aimed at,
 * then issues it. The tests check the stored post and the coin balance, the order of the screen's
 * refusals, how a failed picture upload affects a batch, and the body of the request sent after
 * switching back to all members. Waiting until use_money_tv shows 100 makes sure the balance is
 * loaded before any reward is checked against it.
 */
package com.lordator.actor.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.common.net.VolleyManager;
import com.lordator.actor.entity.AttentionData;
import com.lordator.actor.entity.HomePageData;
import com.lordator.actor.ui.activity.HomeActivity;

import org.junit.Test;

import java.util.ArrayList;

/** Ask for help with a reward and pictures, from the middle tab. */
public class ResourceSeekActivityTest extends AppTestBase {

    @Test
    public void asksForHelpWithRewardAndPictures() {
        signUp(newPhone(), true);
        Activity home = launch(HomeActivity.class);
        // The feed is taken before the seek screen opens, so it can be watched for the reload
        // after issuing.
        RecyclerView feed = home.findViewById(R.id.rv_list);
        Activity seek = openSeek(home);
        waitUntil(() -> text(seek, R.id.use_money_tv).contains("100"));

        type(seek, R.id.title_edt, "求推荐一台好用的笔记本");
        type(seek, R.id.content_edt, "预算五千元左右，主要用来写代码和看视频");
        type(seek, R.id.limit_number_edt, "3");
        type(seek, R.id.money_edt, "20");
        addPicture(seek);
        GridView grid = seek.findViewById(R.id.rv_list);
        // The "add" cell after the first picture: eight more fill the nine places, and it goes.
        grid.performItemClick(null, 1, 1);
        idle();
        // One picture plus eight more fills all nine places; the grid then counts nine cells
        // because the add cell is gone.
        pickPictures(seek, 8);
        waitUntil(() -> grid.getCount() == 9);

        click(seek, R.id.issue_tv);
        waitForToast(string(R.string.issue_success));
        assertTrue(seek.isFinishing());

        // The feed reloads on "issueSuccess" and shows the new post first.
        waitUntil(() -> feed.getAdapter().getItemCount() > 0 && "求推荐一台好用的笔记本".equals(
                ((HomePageData) ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().get(0)).getTitle()));
        // The feed row only supplies the post id; the full post, with its pictures and reward, is
        // fetched from the server.
        HomePageData post = serverPost(((HomePageData) ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().get(0)).getPostId());
        assertEquals("20", post.getRewardAmount());
        assertEquals(3, post.getAnswerNumber());
        // No people were chosen, so the post is aimed at all members, orientation type 0.
        assertEquals(0, post.getOrientationType());
        assertEquals(9, post.getPostPictureList().size());
        // The 20-coin reward comes out of the 100 shown at the start: 100 - 20 = 80.
        assertEquals(80, myInfor().getWealthValue());
    }

    @Test
    public void refusesIncompleteOrUnaffordableRequests() {
        // An unapproved user: each local check below answers before the server is asked, until the
        // last call.
        signUp(newPhone(), false);
        Activity seek = launch(ResourceSeekActivity.class);
        waitUntil(() -> text(seek, R.id.use_money_tv).contains("100"));
        // Checks run in this order: title, content, a limit of 0, a missing reward, a reward of 0,
        // then a reward above the balance of 100, so 101 fails and 10 passes locally.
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

    @Test
    public void aFailedUploadLeavesTheBatchAndTheOtherPicturesShow() {
        signUp(newPhone(), true);
        Activity seek = launch(ResourceSeekActivity.class);
        click(seek, R.id.add_pic_iv);
        SERVER.failNext("upload/uploadFileApi.do");
        pickPictures(seek, 1);
        waitForToast(string(R.string.server_error));
        // After the single picture fails, no picture is added and the add button stays visible.
        assertEquals(View.VISIBLE, seek.findViewById(R.id.add_pic_iv).getVisibility());

        click(seek, R.id.add_pic_iv);
        SERVER.failNext("upload/uploadFileApi.do");
        pickPictures(seek, 3);
        GridView grid = seek.findViewById(R.id.rv_list);
        // One of the three picked pictures fails; the two that upload plus the add cell make a
        // count of three.
        waitUntil(() -> grid.getCount() == 3);
    }

    @Test
    public void allMembersAfterChosenPeopleSendsNoPersonIds() {
        signUp(newPhone(), true);
        Activity seek = launch(ResourceSeekActivity.class);
        waitUntil(() -> text(seek, R.id.use_money_tv).contains("100"));
        AttentionData person = new AttentionData();
        person.setPersonId("7");
        ArrayList<AttentionData> people = new ArrayList<>();
        people.add(person);
        // First a list holding one person with choiceState 1, then choiceState 0 for all members;
        // the later choice must drop the person list.
        choose(seek, new Intent().putExtra("choiceState", 1).putExtra("list", people));
        choose(seek, new Intent().putExtra("choiceState", 0));
        type(seek, R.id.title_edt, "求推荐一台好用的笔记本");
        type(seek, R.id.content_edt, "预算五千元左右，主要用来写代码和看视频");
        type(seek, R.id.money_edt, "20");
        // The request is issued and then read from Volley's queue before anything answers it.
        seek.findViewById(R.id.issue_tv).performClick();

        StringBuilder body = new StringBuilder();
        // cancelAll runs this filter over every queued request; it appends each body and returns
        // false, so nothing is cancelled and only the bodies are collected.
        VolleyManager.getRequestQueue().cancelAll(request -> {
            try {
                body.append(new String(request.getBody(), "UTF-8"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return false;
        });
        assertTrue(body.toString().contains("orientationType=0"));
        assertFalse(body.toString().contains("personIds"));
    }

    /** finger_ll, answered by FingerWhoActivity with the result. */
    private static void choose(Activity seek, Intent result) {
        // finger_ll starts the chooser; its intent is answered here with the given extras, and
        // idle lets the screen handle the result.
        click(seek, R.id.finger_ll);
        shadowOf(seek).receiveResult(nextIntent(), 0, result);
        idle();
    }

    /**
     * Types all four fields on every call, so an empty string clears what the previous call left,
     * such as the limit of 0.
     */
    private static void issue(Activity seek, String title, String content, String limit, String money) {
        type(seek, R.id.title_edt, title);
        type(seek, R.id.content_edt, content);
        type(seek, R.id.limit_number_edt, limit);
        type(seek, R.id.money_edt, money);
        click(seek, R.id.issue_tv);
    }

    /** Middle tab → SeekPopup → resource_ll. */
    private static Activity openSeek(Activity home) {
        // Tab index 2 is the middle tab; resource_ll in its popup starts the seek screen.
        tab(home, 2);
        popup(R.id.resource_ll).performClick();
        idle();
        Activity seek = next();
        assertTrue(seek instanceof ResourceSeekActivity);
        return seek;
    }
}
