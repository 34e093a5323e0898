/*
 * Tips a post from its detail screen and lists who tipped it. One user posts, another opens the
 * detail, taps close_tv to open the tip dialog with its default of 5, and confirms with admire_tv.
 * The second test checks that an unapproved user is stopped before any dialog or tipper list, and
 * that a user without enough coins is sent to recharge with the tip count unchanged.
 */
package com.lordator.actor.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.ui.activity.personal.RechargeActivity;

import org.junit.Test;

/** Jobs 24 and 25: tipping a post from its detail, and the list of who tipped. */
public class TipPostTest extends AppTestBase {

    @Test
    public void visitorTipsPostAndSeesWhoTipped() {
        signUp(newPhone(), true);
        String postId = post("求助标题一个", "0");
        String me = newPhone();
        signUp(me, true);

        // A second user is signed up so the tip comes from someone other than the author.
        InvitationDetailActivity detail = openDetail(postId);
        assertEquals("打赏", text(detail, R.id.close_tv));
        assertEquals("0次", text(detail, R.id.grant_tv));
        click(detail, R.id.close_tv);
        assertEquals("5", ((TextView) dialog(R.id.money_tv)).getText().toString());
        dialog(R.id.admire_tv).performClick();
        waitForToast("打赏成功");
        assertEquals("1次", text(detail, R.id.grant_tv));

        click(detail, R.id.grant_ll);
        Activity reward = next();
        assertTrue(reward instanceof RewardActivity);
        RecyclerView list = reward.findViewById(R.id.rv_list);
        // Rows only exist after a layout pass, so layout runs on every check until the single
        // tipper's row is there.
        waitUntil(() -> {
            layout(reward);
            return list.getChildCount() == 1;
        });
        // Names appear as n followed by the phone the user signed up with.
        assertEquals("n" + me, text(list.getChildAt(0), R.id.name_tv));
        assertEquals("¥5", text(list.getChildAt(0), R.id.money_tv));
    }

    @Test
    public void tipNeedsApprovalAndEnoughCoins() {
        signUp(newPhone(), true);
        String postId = post("求助标题一个", "0");

        signUp(newPhone(), false);
        InvitationDetailActivity detail = openDetail(postId);
        click(detail, R.id.close_tv);
        assertEquals(string(R.string.no_audit), toast());
        click(detail, R.id.grant_ll);
        // Without approval, the tipper list does not open either.
        assertNull(nextIntent());

        signUp(newPhone(), true);
        // This user's own post, with 100 as its second argument, leaves too little for the 5-coin
        // tip.
        post("求助标题一个", "100");
        detail = openDetail(postId);
        click(detail, R.id.close_tv);
        dialog(R.id.admire_tv).performClick();
        waitForToast(string(R.string.balance_not_enough));
        assertOpened(RechargeActivity.class);
        assertEquals("0次", text(detail, R.id.grant_tv));
    }
}
