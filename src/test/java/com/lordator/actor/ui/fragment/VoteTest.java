package com.lordator.actor.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.HomePageData;
import com.lordator.actor.entity.ListData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.activity.HomeActivity;
import com.lordator.actor.ui.activity.home.InvitationDetailActivity;
import com.lordator.actor.ui.dialog.AdmireDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 11: votes on one-character vote posts in the home feed and on text vote posts in the detail. */
@Config(qualifiers = "w1080dp-h1920dp")
public class VoteTest extends AppTestBase {

    @Test
    public void votesInTheFeedAndOnTheDetail() {
        signUp(newPhone(), true);
        String single = post("1", "content", "是/否");
        String text = post("2", "problemDescription1", "红色", "problemDescription2", "蓝色");
        signUp(newPhone(), true);

        // Home feed: the "是" side of the one-character vote post.
        Activity home = launch(HomeActivity.class);
        RecyclerView list = feed(home);
        tap(list, single, R.id.true_iv);
        waitForToast(string(R.string.vote_success));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdmireDialog);
        idleFor(100);
        View row = list.getChildAt(indexOf(list, single));
        assertEquals("100%", ((TextView) row.findViewById(R.id.true_number_tv)).getText().toString());
        assertEquals("1/10", ((TextView) row.findViewById(R.id.answer_number_tv)).getText().toString());

        // Detail of the text vote post, from its row: the second side.
        tap(list, text, 0);
        Activity detail = next();
        assertTrue(detail instanceof InvitationDetailActivity);
        waitUntil(() -> detail.findViewById(R.id.fake_vote_iv) != null);
        ShadowToast.reset();
        click(detail, R.id.fake_vote_iv);
        waitForToast(string(R.string.vote_success));
        assertEquals("100%", text(detail, R.id.fake_vote_tv));
        assertEquals("0%", text(detail, R.id.true_vote_tv));
        assertEquals(1, detail(text).getFalseNumber());
    }

    @Test
    public void voteRefusals() {
        String author = newPhone();
        signUp(author, true);
        String open = post("1", "content", "是/否");
        String closed = post("1", "content", "行/不");
        call(SendManage::postChangeState, params("postId", closed, "state", "2"));
        String mine = post("1", "content", "对/错", "orientationType", "1", "personIds", "0");
        String late = post("2", "problemDescription1", "甲", "problemDescription2", "乙");

        // Not yet approved: the server refuses with 115.
        signUp(newPhone(), false);
        Activity detail = openDetail(open);
        click(detail, R.id.true_iv);
        waitForToast(string(R.string.no_audit));

        String voter = newPhone();
        signUp(voter, true);
        detail = openDetail(open);
        click(detail, R.id.true_iv);
        waitForToast(string(R.string.vote_success));
        click(detail, R.id.fake_iv);
        waitForToast(string(R.string.you_also_vote));

        click(openDetail(closed), R.id.true_iv);
        assertEquals(string(R.string.close_no), toast());

        click(openDetail(mine), R.id.true_iv);
        waitForToast(string(R.string.you_are_not_appoint));

        // Closed by its author after the screen showed it: the server answers 118.
        detail = openDetail(late);
        login(author);
        call(SendManage::postChangeState, params("postId", late, "state", "2"));
        login(voter);
        click(detail, R.id.true_vote_iv);
        waitForToast(string(R.string.also_close));
    }

    /** A vote post of the logged-in user; returns its id. */
    private static String post(String type, String... extra) {
        String[] base = {"postType", type, "title", "今天投票" + type + extra[1], "answerNumber", "10",
                "orientationType", "0"};
        String[] all = new String[base.length + extra.length];
        System.arraycopy(base, 0, all, 0, base.length);
        System.arraycopy(extra, 0, all, base.length, extra.length);
        ListData reply = (ListData) call(SendManage::submitHelp, params(all));
        return reply.getPostList().getPostId();
    }

    private static void login(String phone) {
        PersistentUtil.saveLoginData(RuntimeEnvironment.getApplication(), (AccountData) call(SendManage::postLogin,
                params("logonName", phone, "logonPasswd", "secret1", "logonType", "1", "deviceToken", "t")));
    }

    private static HomePageData detail(String postId) {
        return ((ListData) call(SendManage::postGetDetail, params("postId", postId))).getPostList();
    }

    private static Activity openDetail(String postId) {
        Activity detail = launch(InvitationDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                InvitationDetailActivity.class).putExtra("postId", postId));
        waitUntil(() -> detail.findViewById(R.id.watch_tv) != null);
        return detail;
    }

    private static RecyclerView feed(Activity home) {
        RecyclerView list = home.findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        return list;
    }

    private static int indexOf(RecyclerView list, String postId) {
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (postId.equals(((HomePageData) data.get(i)).getPostId())) {
                return i;
            }
        }
        throw new AssertionError("post " + postId + " not in the feed");
    }

    /** Taps the child view of the post's row (0: the row's top right corner), as a finger would. */
    private static void tap(RecyclerView list, String postId, int childId) {
        View row = list.getChildAt(indexOf(list, postId));
        View child = childId == 0 ? row : row.findViewById(childId);
        Rect rect = new Rect(0, 0, child.getWidth(), child.getHeight());
        list.offsetDescendantRectToMyCoords(child, rect);
        if (childId == 0) {
            rect.set(rect.right - 4, rect.top, rect.right, rect.top + 4);
        }
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0));
        idle();
    }
}
