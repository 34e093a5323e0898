/*
 * Checks the collection list. One user posts, an unapproved second user collects the post through
 * the server, and the list shows its title and the author as n plus the phone. Tapping a row opens
 * the post; tapping its delete icon and confirming removes the collection on the server, and the
 * list reloads to its empty view. The second test fills three pages and hands the paging checks to
 * pagesOn.
 */
package com.lordator.actor.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.activity.HomeActivity;
import com.lordator.actor.ui.activity.home.InvitationDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** A 1080x1920 screen, so that the window lays the list out as the test does. */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MyCollectActivityTest extends AppTestBase {

    @Test
    public void collectionsListOpenTheirPostAndDeleteOnConfirm() {
        String author = newPhone();
        signUp(author, true);
        String postId = post("收藏里的求助标题", "0");
        signUp(newPhone(), false);
        // Collecting goes straight through SendManage, so only the list screen is driven through
        // the UI.
        call(SendManage::postAddColect, params("postId", postId));

        Activity home = launch(HomeActivity.class);
        tab(home, 3);
        click(home, R.id.my_collect_ll);
        Activity collect = next();
        assertTrue(collect instanceof MyCollectActivity);
        RecyclerView list = (RecyclerView) collect.findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        layout(collect);
        View row = list.getChildAt(0);
        assertEquals("收藏里的求助标题", text(row, R.id.cellect_name));
        assertEquals("来自：n" + author, text(row, R.id.cellect_com));

        tap(list, row);
        assertEquals(postId, assertOpened(InvitationDetailActivity.class).getStringExtra("postId"));

        tap(list, row.findViewById(R.id.delete_collect));
        // The dialog's negative_button carries out the delete, as the success toast after it
        // shows.
        dialog(R.id.negative_button).performClick();
        waitForToast("删除成功");
        // The server's first page is checked directly to prove the delete reached it.
        AccountData left = (AccountData) call(SendManage::getCollect, params("pageNo", "1"));
        assertTrue(left.getCollectionList().isEmpty());
        // The list is fetched again and shows the empty view.
        waitUntil(() -> {
            layout(collect);
            return collect.findViewById(R.id.nodata_title_tv) != null;
        });
    }

    @Test
    public void aFailedPageIsAskedAgainAndOneWithNoListEndsPaging() {
        signUp(newPhone(), true);
        // 21 collections make two full pages of ten and a third page with one; the first page
        // shows ten.
        String[] postIds = new String[21];
        for (int i = 0; i < postIds.length; i++) {
            postIds[i] = post("收藏的第" + i + "个求助", "0");
        }
        signUp(newPhone(), false);
        for (String postId : postIds) {
            call(SendManage::postAddColect, params("postId", postId));
        }
        Activity collect = launch(MyCollectActivity.class);
        RecyclerView list = (RecyclerView) collect.findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);

        // pagesOn takes over the paging checks for this list's endpoint.
        pagesOn(collect, list, "appDirector/getMyPraiseList.do");
    }
}
