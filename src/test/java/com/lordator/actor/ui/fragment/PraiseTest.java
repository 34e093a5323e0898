/*
 * Praises posts as a second account and checks each outcome. Success is tried from a Discover row
 * and from a post's detail, and each is checked by its toast, icon and server count. Refusals are
 * checked for an unapproved account, a repeat praise, a solved post and a closed one.
 */
package com.lordator.actor.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.ListData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.activity.HomeActivity;
import com.lordator.actor.ui.activity.home.InvitationDetailActivity;
import com.lordator.actor.ui.dialog.AdmireDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Praise a post from the Discover list and from the detail. */
@Config(qualifiers = "w1080dp-h1920dp")
public class PraiseTest extends AppTestBase {

    @Test
    public void praisesFromTheDiscoverListAndTheDetail() {
        signUp(newPhone(), true);
        String first = post("怎么做红烧肉好吃", "5");
        String second = post("怎么做糖醋鱼好吃", "5");
        signUp(newPhone(), true);

        // Discover tab, newest page: praise_ll of the first post's row.
        Activity home = launch(HomeActivity.class);
        RecyclerView list = discoverList(home);
        tap(list, row(list, first).findViewById(R.id.praise_ll));
        // The list and the detail report success with different string resources: praise_success
        // here and parise_success later.
        waitForToast(string(R.string.praise_success));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdmireDialog);
        idleFor(100);
        // The row is looked up again after the pause, so the icon is read from the view as it is
        // bound after the praise.
        ImageView icon = row(list, first).findViewById(R.id.praise_iv);
        // Robolectric's drawable shadow gives the resource id the drawable was loaded from.
        assertEquals(R.mipmap.ic_praise_also, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(1, serverPost(first).getPointsTotalNumber());

        // The second post's detail, opened from its row.
        tap(list, row(list, second).findViewById(R.id.content_tv));
        Activity detail = next();
        assertTrue(detail instanceof InvitationDetailActivity);
        waitUntil(() -> detail.findViewById(R.id.content_tv) != null);
        // Clears the list's toast so that it cannot satisfy the detail's wait.
        ShadowToast.reset();
        click(detail, R.id.praise_ll);
        waitForToast(string(R.string.parise_success));
        icon = detail.findViewById(R.id.praise_iv);
        assertEquals(R.mipmap.ic_praise_also, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("1", serverPost(second).getThumbsUp());
    }

    @Test
    public void praiseRefusals() {
        AccountData author = signUp(newPhone(), true);
        String post = post("电脑开不了机怎么办", "5");
        String solved = post("手机进水了怎么办呢", "5");
        String late = post("哪里的火锅最好吃呢", "5");

        // Not approved: the detail refuses at once, the list row gets 115 from the server.
        signUp(newPhone(), false);
        click(openDetail(post), R.id.praise_ll);
        assertEquals(string(R.string.no_audit), toast());
        Activity home = launch(HomeActivity.class);
        // The detail's no_audit toast has the same text, so it is cleared before waiting for the
        // list's.
        ShadowToast.reset();
        RecyclerView list = discoverList(home);
        tap(list, row(list, post).findViewById(R.id.praise_ll));
        waitForToast(string(R.string.no_audit));

        AccountData helper = signUp(newPhone(), true);
        reply(solved, "1", "用吹风机吹干");
        Activity detail = openDetail(post);
        click(detail, R.id.praise_ll);
        waitForToast(string(R.string.parise_success));
        click(detail, R.id.praise_ll);
        waitForToast(string(R.string.you_also_praise));
        // This detail is opened while the post is still open. When it is tapped after the close,
        // the refusal has to come from the server, hence the wait rather than an immediate read.
        Activity lateDetail = openDetail(late);

        // The author accepts the answer (solved) and closes the other post.
        login(author);
        // The helper's reply is the only one on this post, so it is the first review on page 1.
        String review = ((ListData) call(SendManage::postGetAccept, params("pageNo", "1", "postId", solved)))
                .getReviewList().get(0).getId();
        call(SendManage::postTrueAnswer, params("reviewId", review, "rightAnswerFlag", "1"));
        call(SendManage::postChangeState, params("postId", solved, "state", "1"));
        call(SendManage::postChangeState, params("postId", late, "state", "2"));
        // The remaining praises come from the helper, whose detail of the late post is still open.
        login(helper);

        // This detail is opened after the accept and refuses at once, so the toast is read without
        // waiting.
        click(openDetail(solved), R.id.praise_ll);
        assertEquals(string(R.string.also_answer_no), toast());
        click(lateDetail, R.id.praise_ll);
        waitForToast(string(R.string.also_close));
    }

    /** Switches to the Discover tab and returns the list of its current (newest) page once loaded. */
    private static RecyclerView discoverList(Activity home) {
        tab(home, 1);
        idleFor(100);
        ViewPager pager = home.findViewById(R.id.viewpager);
        RecyclerView list = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager also keeps off-screen pages as children; the one whose left edge equals
            // the scroll offset is the page in view.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                list = pager.getChildAt(i).findViewById(R.id.rv_list);
            }
        }
        // A final copy for the lambda, since list is reassigned in the loop.
        RecyclerView page = list;
        // The list must have more than one row, so that a lone row such as an empty view does not
        // pass as loaded.
        waitUntil(() -> page.getAdapter().getItemCount() > 1);
        idleFor(100);
        return page;
    }
}
