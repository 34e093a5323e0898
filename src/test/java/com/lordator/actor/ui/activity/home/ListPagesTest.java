package com.lordator.actor.ui.activity.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.common.net.VolleyManager;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.model.SendManage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The list screens' later pages: a page that failed is asked for again at the list's end, and a
 * later page with no list ends paging.
 */
public class ListPagesTest extends AppTestBase {

    @Test
    public void answersOnMyPostsPageOn() {
        AccountData me = signUp(newPhone(), true);
        String[] posts = new String[6];
        for (int i = 0; i < posts.length; i++) {
            posts[i] = post("求助标题" + i, "0");
        }
        signUp(newPhone(), true);
        for (int i = 0; i < posts.length; i++) {
            reply(posts[i], "1", "回答" + i);
            if (i < 5) {
                reply(posts[i], "0", "评论" + i);
            }
        }
        login(me);
        pages(launch(AnswerMyActivity.class), "appMyMessage/getToMyAnswerList.do", null, null);
    }

    @Test
    public void tippersPageOn() {
        signUp(newPhone(), true);
        String postId = post("求助标题一个", "0");
        signUp(newPhone(), true);
        for (int i = 0; i < 11; i++) {
            call(SendManage::postAdmirePost, params("postId", postId, "awardAmount", "5"));
        }
        pages(launch(RewardActivity.class, intent(RewardActivity.class).putExtra("postId", postId)),
                "appPosts/getPriceMan.do", null, null);
    }

    @Test
    public void namedPeoplePageOn() {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < 11; i++) {
            ids.append(signUp(newPhone(), true).getDirectorInformation().getDirectorId()).append(',');
        }
        signUp(newPhone(), true);
        String postId = post("求助标题一个", "0", "orientationType", "1", "personIds", ids.toString());
        pages(launch(FingerManActivity.class, intent(FingerManActivity.class).putExtra("postId", postId)),
                "appPosts/getDirectional.do", null, null);
    }

    @Test
    public void postsNamingMePageOn() {
        AccountData me = signUp(newPhone(), true);
        signUp(newPhone(), true);
        for (int i = 0; i < 11; i++) {
            post("指定你来回答" + i, "0", "orientationType", "1",
                    "personIds", me.getDirectorInformation().getDirectorId());
        }
        login(me);
        pages(launch(FingerMyActivity.class), "appMyMessage/getToMyPostsList.do", null, null);
    }

    @Test
    public void systemNoticesPageOn() {
        signUp(newPhone(), true);
        String act = "appMyMessage/getSystemMessageList.do";
        String ten = notices(10);
        SERVER.replyNext(act, ten);
        pages(launch(SystemInformActivity.class), act, ten, notices(1));
    }

    @Test
    public void searchResultsPageOn() {
        signUp(newPhone(), true);
        String tag = "分页" + System.nanoTime() % 100000;
        for (int i = 0; i < 11; i++) {
            post(tag + "帖" + i, "0");
        }
        Activity search = launch(SearchActivity.class, intent(SearchActivity.class).putExtra("whereFrom", "0"));
        type(search, R.id.search_edt, tag);
        click(search, R.id.search_iv);
        pages(search, "appPosts/getPostsMessageList.do", null, null);
    }

    /**
     * With 11 rows: page 1 shows 10; a failed page 2 is asked for again at the list's end and
     * brings the 11th; after a refresh, a page 2 with no list leaves the 10 rows. first and second
     * answer page 1 and page 2 in place of the server when not null.
     */
    private static void pages(Activity screen, String act, String first, String second) {
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // A row scrolled away is bound again when it comes back.
        list.setItemViewCacheSize(0);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        SERVER.failNext(act);
        toEnd(screen, list, act);
        assertEquals(string(R.string.server_error), toast());
        if (second != null) {
            SERVER.replyNext(act, second);
        }
        toEnd(screen, list, act);
        assertEquals(11, list.getAdapter().getItemCount());

        if (first != null) {
            SERVER.replyNext(act, first);
        }
        refresh(screen.findViewById(R.id.swipeLayout));
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        SERVER.replyNext(act, "{}");
        toEnd(screen, list, act);
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /**
     * Scrolls the list to its top and then to its last row, as a user does, and waits until the
     * page asked for there has been answered and handled.
     */
    private static void toEnd(Activity screen, RecyclerView list, final String act) {
        final int[] done = {0};
        RequestQueue.RequestFinishedListener<Object> listener = new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                if (request.getUrl().endsWith(act)) {
                    done[0]++;
                }
            }
        };
        VolleyManager.getRequestQueue().addRequestFinishedListener(listener);
        list.scrollToPosition(0);
        layout(screen, 1080, 700);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(screen, 1080, 700);
        idle();
        idleFor(1000);
        waitUntil(() -> done[0] > 0);
        VolleyManager.getRequestQueue().removeRequestFinishedListener(listener);
    }

    /** A result of count system notices. */
    private static String notices(int count) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < count; i++) {
            list.append(i == 0 ? "" : ",").append("{\"messageTitle\":\"通知").append(i)
                    .append("\",\"createAtStr\":\"2026-01-01 10:00\"}");
        }
        return "{\"messagelist\":[" + list + "]}";
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }
}
