/*
 * Checks that the message screen keeps its pager's pages to itself: its conversation page is drawn
 * inside the pager, and once the screen is removed that page is not among the host activity's
 * fragments.
 */
package com.lordator.actor.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.ui.activity.HomeActivity;
import com.lordator.actor.ui.adapter.MyPagerAdapter;

import org.junit.Test;

public class MessageFragmentTest extends AppTestBase {

    /** The message screen's pages live in its own manager: they show in its pager and leave with it. */
    @Test
    public void thePagesComeAndGoWithTheMessageScreen() {
        HomeActivity home = launch(HomeActivity.class);
        FragmentManager manager = home.getSupportFragmentManager();
        MessageFragment message = new MessageFragment();
        // The message screen goes straight into the content area, outside the home tabs, so it can
        // be removed on its own.
        manager.beginTransaction().add(android.R.id.content, message).commitNow();
        idle();
        ViewPager pager = message.getView().findViewById(R.id.viewpager);
        Fragment conversations = ((MyPagerAdapter) pager.getAdapter()).getItem(0);
        assertEquals(pager, conversations.getView().getParent());

        manager.beginTransaction().remove(message).commitNow();
        assertFalse(manager.getFragments().contains(conversations));
    }
}
