package com.lordator.actor.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.plus.RequestParams;
import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.entity.ListData;
import com.lordator.actor.model.SendManage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 26: the people a designated post names, from its detail. */
public class DesignatedPeopleTest extends AppTestBase {

    @Test
    public void designatedPostListsItsPeople() {
        String named = newPhone();
        String namedId = signUp(named, true).getDirectorInformation().getDirectorId();
        signUp(newPhone(), true);
        String postId = post("1", namedId);

        InvitationDetailActivity detail = open(postId);
        assertEquals(string(R.string.finger_man), text(detail, R.id.who_watch_tv));
        click(detail, R.id.finger_man_ll);
        Activity people = next();
        assertTrue(people instanceof FingerManActivity);
        RecyclerView list = people.findViewById(R.id.rv_list);
        waitUntil(() -> layout(people) && list.getChildCount() == 1);
        assertEquals("n" + named, ((TextView) list.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
    }

    @Test
    public void postForAllHasNoPeopleList() {
        signUp(newPhone(), true);
        InvitationDetailActivity detail = open(post("0", null));
        assertEquals(string(R.string.all_member), text(detail, R.id.who_watch_tv));
        click(detail, R.id.finger_man_ll);
        assertNull(nextIntent());
    }

    private static String post(String orientationType, String personIds) {
        RequestParams params = params("postType", "0", "title", "求助标题一个",
                "content", "这是求助的详细内容说明", "answerNumber", "5", "orientationType", orientationType,
                "rewardAmount", "1");
        if (personIds != null) {
            params.put("personIds", personIds);
        }
        return ((ListData) call(SendManage::submitHelp, params)).getPostList().getPostId();
    }

    private static InvitationDetailActivity open(String postId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationDetailActivity.class);
        intent.putExtra("postId", postId);
        InvitationDetailActivity detail = launch(InvitationDetailActivity.class, intent);
        waitUntil(() -> text(detail, R.id.grant_tv).endsWith("次"));
        return detail;
    }

    private static boolean layout(Activity a) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return true;
    }
}
