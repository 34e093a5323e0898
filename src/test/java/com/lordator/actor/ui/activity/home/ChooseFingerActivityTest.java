/*
 * Drives the flow for picking named people for a new vote post, through three screens. The test
 * fills the publish screen and opens the who screen, then the choose screen, which lists the users
 * the poster follows. It ticks one person through the search list and one in the full list, and
 * confirms back through both screens. It then checks the publish form, the post's orientationType
 * on the server and the named list. The second test confirms with nobody ticked. The mPhones map
 * links each made user's id to the phone that forms its nickname, so rows can be found by text.
 */
package com.lordator.actor.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.entity.HomePageData;
import com.lordator.actor.entity.ListData;
import com.lordator.actor.entity.FingerManData;
import com.lordator.actor.model.SendManage;

import org.junit.Test;

import java.util.List;

/** Choose designated people among those one follows, for a new post. */
public class ChooseFingerActivityTest extends AppTestBase {

    @Test
    public void picksFollowedPeopleForAVotePost() {
        // Each person() call signs up a new user and reads its id as the current user, so the
        // three named users are made before the follower.
        String first = person();
        String second = person();
        String third = person();
        // This signUp leaves the follower as the current user, so the follows and the post that
        // come after are theirs.
        signUp(newPhone(), true);
        for (String id : new String[]{first, second, third}) {
            // Following exactly these three people is why the choose screen's full list is awaited
            // at a count of three.
            call(SendManage::addFollow, params("coverDirectorId", id));
        }

        Activity publish = launch(RecreationActivity.class);
        type(publish, R.id.title_edt, "请指定的朋友来投票");
        type(publish, R.id.single_edt, "去/留");
        click(publish, R.id.finger_ll);
        Activity who = next();
        click(who, R.id.choose_finger_rl);
        Activity choose = next();
        ListView all = choose.findViewById(R.id.listview);
        // The full list fills only after its data arrives, so the adapter count is polled rather
        // than asserted at once.
        waitUntil(() -> all.getAdapter().getCount() == 3);

        // The search narrows the list to the first person, who is ticked there; the third in the full list.
        type(choose, R.id.search_edt, "n" + phoneOf(first));
        // Search results go to a separate list, search_lv, so the full list keeps its own rows and
        // tick state.
        ListView found = choose.findViewById(R.id.search_lv);
        // idleFor lets the search run and the results lay out; a single child means the nickname
        // "n" plus the phone matched only the first person.
        idleFor(100);
        assertEquals(1, found.getChildCount());
        found.getChildAt(0).findViewById(R.id.checkbox).performClick();
        // Clearing the search returns to the full list, where the third person is ticked by
        // nickname; the first stays ticked from the search, for two picks.
        type(choose, R.id.search_edt, "");
        idleFor(100);
        tick(all, third);
        click(choose, R.id.issue_tv);
        returnTo(who, choose);
        // Back on the who screen, its rv_list holds the two people picked on the choose screen.
        assertEquals(2, ((RecyclerView) who.findViewById(R.id.rv_list)).getAdapter().getItemCount());

        click(who, R.id.issue_tv);
        returnTo(publish, who);
        // Confirming the who screen fills the publish form: finger_tv takes the designated label
        // and limit_number_edt the number of people picked, here 2.
        assertEquals("指定人", text(publish, R.id.finger_tv));
        assertEquals("2", text(publish, R.id.limit_number_edt));
        click(publish, R.id.issue_tv);
        waitForToast("发布成功");

        HomePageData post = findPost("请指定的朋友来投票");
        // orientationType 1 marks a post for named people; the server's named list must hold first
        // and then third, in that order.
        assertEquals(1, post.getOrientationType());
        List<FingerManData> named = ((ListData) call(SendManage::postGetFingerMan, params("pageNo", "1",
                "postId", post.getPostId()))).getOrientationList();
        assertEquals(2, named.size());
        assertEquals("n" + phoneOf(first), named.get(0).getPersonIdName());
        assertEquals("n" + phoneOf(third), named.get(1).getPersonIdName());
    }

    @Test
    public void designatedNeedsSomebodyPicked() {
        // Confirming the choose screen with nobody ticked sends back an empty pick; the who screen
        // then refuses its own confirm with a toast and stays open.
        signUp(newPhone(), true);
        Activity who = launch(FingerWhoActivity.class);
        click(who, R.id.choose_finger_rl);
        Activity choose = next();
        click(choose, R.id.issue_tv);
        returnTo(who, choose);
        click(who, R.id.issue_tv);
        assertEquals("请选择指定人", toast());
        assertTrue(!who.isFinishing());
    }

    /**
     * Nicknames are "n" plus the phone, so this map is how rows and server names are matched to
     * the ids that person() returns.
     */
    private final java.util.Map<String, String> mPhones = new java.util.HashMap<>();

    /** A new approved user (nickname "n" + phone); returns its id. */
    private String person() {
        String phone = newPhone();
        signUp(phone, true);
        // The id is read right after signUp, which relies on signUp leaving the new user current.
        String id = myInfor().getDirectorId();
        mPhones.put(id, phone);
        return id;
    }

    private String phoneOf(String id) {
        // An id not made by person() gives null, so the nickname sought becomes "nnull" and no row
        // matches.
        return mPhones.get(id);
    }

    /** Ticks the row of the person in the list. */
    private void tick(ListView list, String id) {
        // Only rows now laid out as children are searched; if no visible row has the nickname, the
        // AssertionError fails the test instead of letting it pass silently.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((android.widget.TextView) list.getChildAt(i).findViewById(R.id.name_tv)).getText()
                    .toString().equals("n" + phoneOf(id))) {
                list.getChildAt(i).findViewById(R.id.checkbox).performClick();
                return;
            }
        }
        throw new AssertionError("no row for " + id);
    }
}
