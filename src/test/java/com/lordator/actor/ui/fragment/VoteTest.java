/*
 * Votes as a second account and checks the results. A one-character vote post is voted from its
 * home-feed row and a text vote post in its detail, and each vote is checked by toast, shown
 * counts and server total. Refusals are checked for an unapproved account, a second vote, a closed
 * post and the last vote post's own case.
 */
package com.lordator.actor.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.activity.HomeActivity;
import com.lordator.actor.ui.activity.home.InvitationDetailActivity;
import com.lordator.actor.ui.dialog.AdmireDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Votes on one-character vote posts in the home feed and on text vote posts in the detail. */
@Config(qualifiers = "w1080dp-h1920dp")
public class VoteTest extends AppTestBase {

    @Test
    public void votesInTheFeedAndOnTheDetail() {
        signUp(newPhone(), true);
        // Ten answers are allowed, so one vote shows below as 1/10.
        String single = post("今天投票是否", "0", "postType", "1", "content", "是/否", "answerNumber", "10");
        String text = post("今天投票红蓝", "0", "postType", "2", "problemDescription1", "红色", "problemDescription2", "蓝色");
        signUp(newPhone(), true);

        // Home feed: the "是" side of the one-character vote post.
        Activity home = launch(HomeActivity.class);
        RecyclerView list = home.findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        tap(list, row(list, single).findViewById(R.id.true_iv));
        waitForToast(string(R.string.vote_success));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdmireDialog);
        idleFor(100);
        View row = row(list, single);
        // One vote, on the 是 side, gives that side 100%.
        assertEquals("100%", text(row, R.id.true_number_tv));
        assertEquals("1/10", text(row, R.id.answer_number_tv));

        // Detail of the text vote post, from its row: the second side.
        tap(list, row(list, text).findViewById(R.id.title_tv));
        Activity detail = next();
        assertTrue(detail instanceof InvitationDetailActivity);
        // Waits until the detail has put its vote view in place.
        waitUntil(() -> detail.findViewById(R.id.fake_vote_iv) != null);
        ShadowToast.reset();
        click(detail, R.id.fake_vote_iv);
        waitForToast(string(R.string.vote_success));
        // The one vote is on the second side, so that side takes 100% and the first side 0%.
        assertEquals("100%", text(detail, R.id.fake_vote_tv));
        assertEquals("0%", text(detail, R.id.true_vote_tv));
        assertEquals(1, serverPost(text).getFalseNumber());
    }

    @Test
    public void voteRefusals() {
        signUp(newPhone(), true);
        String open = post("今天投票是否", "0", "postType", "1", "content", "是/否");
        String closed = post("今天投票行不", "0", "postType", "1", "content", "行/不");
        // The post is closed right away, before any detail of it is opened.
        call(SendManage::postChangeState, params("postId", closed, "state", "2"));
        String mine = post("今天投票对错", "0", "postType", "1", "content", "对/错", "orientationType", "1", "personIds", "0");

        // Not yet approved: the server refuses with 115.
        signUp(newPhone(), false);
        Activity detail = openDetail(open);
        click(detail, R.id.true_iv);
        waitForToast(string(R.string.no_audit));

        signUp(newPhone(), true);
        detail = openDetail(open);
        click(detail, R.id.true_iv);
        waitForToast(string(R.string.vote_success));
        // A vote on the other side is still refused.
        click(detail, R.id.fake_iv);
        waitForToast(string(R.string.you_also_vote));

        click(openDetail(closed), R.id.true_iv);
        // The post was already closed when the detail opened, so the detail refuses at once and
        // the toast is read without waiting.
        assertEquals(string(R.string.close_no), toast());

        click(openDetail(mine), R.id.true_iv);
        // The server refuses this voter for this post, as the wait for the toast shows.
        waitForToast(string(R.string.you_are_not_appoint));
    }
}
