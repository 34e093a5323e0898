/*
 * Searches posts by title through the app's search screen, opened both from the home title bar and
 * from the discover tab. The tests check the rows it lists, the whereFrom extra each entry sets,
 * and the blank, no-result and cancel cases. Posts carry a tag made for each run, so posts from
 * earlier runs cannot match.
 */
package com.lordator.actor.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.ui.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SearchActivityTest extends AppTestBase {

    @Test
    public void searchFromHomeAndFromDiscoverFindsPostsByTitle() {
        signUp(newPhone(), true);
        // nanoTime modulo 100000 gives a number below 100000, so the tag is 搜索 followed by at most
        // five digits.
        String tag = "搜索" + System.nanoTime() % 100000;
        post(tag + "第一帖", "1");
        post(tag + "第二帖", "1");
        // This title holds the digits but not 搜索 before them, so a search for the whole tag does
        // not find it.
        post("别的帖子" + tag.substring(2), "1");

        Activity home = launch(HomeActivity.class);
        click(home, R.id.right_title_iv);
        Activity search = next();
        assertEquals("0", search.getIntent().getStringExtra("whereFrom"));
        RecyclerView list = find(search, tag);
        assertEquals(2, list.getAdapter().getItemCount());
        // Results come newest first, so the second post is row 0.
        assertEquals(tag + "第二帖", title(list, 0));
        assertEquals(tag + "第一帖", title(list, 1));

        // Tab 1 holds search_ll, which opens the same screen with whereFrom 1.
        tab(home, 1);
        click(home, R.id.search_ll);
        search = next();
        assertEquals("1", search.getIntent().getStringExtra("whereFrom"));
        // Only the first post's title contains the tag followed by 第一.
        list = find(search, tag + "第一");
        assertEquals(tag + "第一帖", text(list, 0, R.id.content_tv));
    }

    @Test
    public void blankSearchAsksForTextNoResultShowsEmptyViewAndCancelCloses() {
        Activity search = launch(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("whereFrom", "0"));
        type(search, R.id.search_edt, "  ");
        click(search, R.id.search_iv);
        assertEquals(string(R.string.input_search_content), toast());
        // Reset so the pull-to-refresh check below sees its own toast, not the one from the search
        // button.
        ShadowToast.reset();
        refresh(search.findViewById(R.id.swipeLayout));
        assertEquals(string(R.string.input_search_content), toast());

        // nanoTime makes the text unique, so no title matches and the empty view appears.
        type(search, R.id.search_edt, "没有这样的标题" + System.nanoTime());
        click(search, R.id.search_iv);
        waitUntil(() -> search.findViewById(R.id.nodata_title_tv) != null);

        click(search, R.id.cancel_tv);
        assertTrue(search.isFinishing());
    }

    /** Types text, taps search and waits for the rows that hold it. */
    private static RecyclerView find(Activity search, String text) {
        type(search, R.id.search_edt, text);
        click(search, R.id.search_iv);
        RecyclerView list = (RecyclerView) search.findViewById(R.id.rv_list);
        // Waits only for a non-empty list; callers check the count themselves.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }
}
