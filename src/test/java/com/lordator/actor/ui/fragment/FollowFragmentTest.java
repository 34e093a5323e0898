package com.lordator.actor.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.common.net.VolleyManager;
import com.lordator.actor.entity.FollowListData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.activity.personal.OtherInforActivity;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

/** The paged follow list of the follows, fans and friends screen. */
public class FollowFragmentTest extends AppTestBase {

    private static final String FOLLOWS = "appDirector/getMyAttentionList.do";

    @Test
    public void anEmptyLaterPageEndsPaging() {
        RecyclerView list = host();
        SERVER.replyNext(FOLLOWS, "{}");
        sent(() -> loadMore(list));

        // Coming back to the end asks for no further page: half a second on, the reply meant for
        // one is still there for the next call.
        SERVER.replyNext(FOLLOWS, page("b", 10));
        loadMore(list);
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals(10, list.getAdapter().getItemCount());
        FollowListData left = (FollowListData) call(SendManage::getFollow, params("pageNo", "3", "fouceFlag", "0"));
        assertEquals("b0", left.getFollowList().get(0).getPersonId());
    }

    @Test
    public void aFailedLaterPageSaysSoAndIsAskedForAgain() {
        RecyclerView list = host();
        SERVER.failNext(FOLLOWS);
        sent(() -> loadMore(list));
        assertEquals(string(R.string.server_error), toast());

        // Coming back to the end asks for page 2 again.
        SERVER.replyNext(FOLLOWS, page("b", 10));
        assertTrue(sent(() -> loadMore(list)).startsWith("pageNo=2&fouceFlag=0"));
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
    }

    @Test
    public void comingBackFromAProfileOnPageTwoDoesNotRepeatThePage() {
        RecyclerView list = host();
        SERVER.replyNext(FOLLOWS, page("b", 5));
        loadMore(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 15);

        list.scrollToPosition(14);
        idleFor(100);
        list.findViewHolderForAdapterPosition(14).itemView.performClick();
        Intent profile = assertOpened(OtherInforActivity.class);
        SERVER.replyNext(FOLLOWS, page("a", 10));
        assertTrue(sent(() -> shadowOf((Activity) list.getContext()).receiveResult(profile,
                Activity.RESULT_CANCELED, null)).startsWith("pageNo=1&"));
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /** The follows page alone in a screen, its first page of 10 people (a0 to a9) in. */
    private static RecyclerView host() {
        FragmentActivity activity = launch(FragmentActivity.class);
        SERVER.replyNext(FOLLOWS, page("a", 10));
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FollowFragment.newInstance("0")).commitNow();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        return list;
    }

    /** Scrolls to the top and to the last row, which asks for the next page a second later. */
    private static void loadMore(RecyclerView list) {
        list.scrollBy(0, -100000);
        idleFor(100);
        list.scrollBy(0, 100000);
        idleFor(1100);
    }

    /** Runs action, then waits for the request it sends to end; that request's body. */
    private static String sent(Runnable action) {
        AtomicReference<String> body = new AtomicReference<>();
        RequestQueue.RequestFinishedListener<Object> listener = request -> {
            try {
                body.set(new String(request.getBody(), "UTF-8"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        };
        VolleyManager.getRequestQueue().addRequestFinishedListener(listener);
        action.run();
        waitUntil(() -> body.get() != null);
        VolleyManager.getRequestQueue().removeRequestFinishedListener(listener);
        return body.get();
    }

    /** A page of count people named prefix0, prefix1, ... */
    private static String page(String prefix, int count) {
        StringBuilder json = new StringBuilder("{\"followList\":[");
        for (int i = 0; i < count; i++) {
            json.append(i == 0 ? "" : ",").append("{\"personId\":\"").append(prefix).append(i)
                    .append("\",\"personNickName\":\"").append(prefix).append(i).append("\"}");
        }
        return json.append("]}").toString();
    }
}
