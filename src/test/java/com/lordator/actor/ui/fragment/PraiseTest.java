package com.lordator.actor.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabWidget;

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

/** Job 12: praise a post from the Discover list and from the detail. */
@Config(qualifiers = "w1080dp-h1920dp")
public class PraiseTest extends AppTestBase {

    @Test
    public void praisesFromTheDiscoverListAndTheDetail() {
        signUp(newPhone(), true);
        String first = help("怎么做红烧肉好吃");
        String second = help("怎么做糖醋鱼好吃");
        signUp(newPhone(), true);

        // Discover tab, newest page: praise_ll of the first post's row.
        Activity home = launch(HomeActivity.class);
        RecyclerView list = discoverList(home);
        tap(list, first, R.id.praise_ll);
        waitForToast(string(R.string.praise_success));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdmireDialog);
        idleFor(100);
        ImageView icon = list.getChildAt(indexOf(list, first)).findViewById(R.id.praise_iv);
        assertEquals(R.mipmap.ic_praise_also, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(1, detail(first).getPointsTotalNumber());

        // The second post's detail, opened from its row.
        tap(list, second, 0);
        Activity detail = next();
        assertTrue(detail instanceof InvitationDetailActivity);
        waitUntil(() -> detail.findViewById(R.id.content_tv) != null);
        ShadowToast.reset();
        click(detail, R.id.praise_ll);
        waitForToast(string(R.string.parise_success));
        icon = detail.findViewById(R.id.praise_iv);
        assertEquals(R.mipmap.ic_praise_also, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("1", detail(second).getThumbsUp());
    }

    @Test
    public void praiseRefusals() {
        String author = newPhone();
        signUp(author, true);
        String post = help("电脑开不了机怎么办");
        String solved = help("手机进水了怎么办呢");
        String late = help("哪里的火锅最好吃呢");

        // Not approved: the detail refuses at once, the list row gets 115 from the server.
        signUp(newPhone(), false);
        click(openDetail(post), R.id.praise_ll);
        assertEquals(string(R.string.no_audit), toast());
        Activity home = launch(HomeActivity.class);
        ShadowToast.reset();
        tap(discoverList(home), post, R.id.praise_ll);
        waitForToast(string(R.string.no_audit));

        String helper = newPhone();
        signUp(helper, true);
        call(SendManage::postAddReply, params("postId", solved, "answerFlag", "1", "replyContent", "用吹风机吹干"));
        Activity detail = openDetail(post);
        click(detail, R.id.praise_ll);
        waitForToast(string(R.string.parise_success));
        click(detail, R.id.praise_ll);
        waitForToast(string(R.string.you_also_praise));
        Activity lateDetail = openDetail(late);

        // The author accepts the answer (solved) and closes the other post.
        login(author);
        String review = ((ListData) call(SendManage::postGetAccept, params("pageNo", "1", "postId", solved)))
                .getReviewList().get(0).getId();
        call(SendManage::postTrueAnswer, params("reviewId", review, "rightAnswerFlag", "1"));
        call(SendManage::postChangeState, params("postId", solved, "state", "1"));
        call(SendManage::postChangeState, params("postId", late, "state", "2"));
        login(helper);

        click(openDetail(solved), R.id.praise_ll);
        assertEquals(string(R.string.also_answer_no), toast());
        click(lateDetail, R.id.praise_ll);
        waitForToast(string(R.string.also_close));
    }

    /** A help post of the logged-in user; returns its id. */
    private static String help(String title) {
        ListData reply = (ListData) call(SendManage::submitHelp, params("postType", "0", "title", title,
                "content", title + "，请大家帮帮忙", "answerNumber", "10", "orientationType", "0", "rewardAmount", "5"));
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

    /** Switches to the Discover tab and returns the list of its current (newest) page once loaded. */
    private static RecyclerView discoverList(Activity home) {
        ((TabWidget) home.findViewById(android.R.id.tabs)).getChildAt(1).performClick();
        idleFor(100);
        ViewPager pager = home.findViewById(R.id.viewpager);
        RecyclerView list = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                list = pager.getChildAt(i).findViewById(R.id.rv_list);
            }
        }
        RecyclerView page = list;
        waitUntil(() -> page.getAdapter().getItemCount() > 1);
        idleFor(100);
        return page;
    }

    private static int indexOf(RecyclerView list, String postId) {
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (postId.equals(((HomePageData) data.get(i)).getPostId())) {
                return i;
            }
        }
        throw new AssertionError("post " + postId + " not in the list");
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
