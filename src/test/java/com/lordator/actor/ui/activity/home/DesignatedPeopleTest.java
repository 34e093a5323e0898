/*
 * Checks who_watch_tv and finger_man_ll on the detail screen. For a post naming one user, the
 * detail shows the named label and finger_man_ll opens FingerManActivity. Its list holds that
 * user's nickname. For a post open to all members, the all-members label shows and the tap opens
 * nothing.
 */
package com.lordator.actor.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;

import org.junit.Test;

/** The people a designated post names, from its detail. */
public class DesignatedPeopleTest extends AppTestBase {

    @Test
    public void designatedPostListsItsPeople() {
        String named = newPhone();
        // The named user's id is taken before a second user signs up and posts, so the poster and
        // the named person differ.
        String namedId = signUp(named, true).getDirectorInformation().getDirectorId();
        signUp(newPhone(), true);
        // orientationType "1" with personIds names namedId as the only designated person.
        String postId = post("求助标题一个", "1", "orientationType", "1", "personIds", namedId);

        InvitationDetailActivity detail = openDetail(postId);
        assertEquals(string(R.string.finger_man), text(detail, R.id.who_watch_tv));
        click(detail, R.id.finger_man_ll);
        Activity people = next();
        assertTrue(people instanceof FingerManActivity);
        RecyclerView list = people.findViewById(R.id.rv_list);
        // The RecyclerView creates children only after a layout pass, so layout runs inside each
        // poll.
        waitUntil(() -> {
            layout(people);
            return list.getChildCount() == 1;
        });
        // The row shows the named user's nickname, "n" plus the phone.
        assertEquals("n" + named, text(list.getChildAt(0), R.id.name_tv));
    }

    @Test
    public void postForAllHasNoPeopleList() {
        signUp(newPhone(), true);
        InvitationDetailActivity detail = openDetail(post("求助标题一个", "1"));
        assertEquals(string(R.string.all_member), text(detail, R.id.who_watch_tv));
        click(detail, R.id.finger_man_ll);
        // A null next intent shows that the tap started no screen.
        assertNull(nextIntent());
    }
}
