/*
 * Checks that list adapters bind each row to its own item: each answer row's avatar opens the
 * profile of that row's replier, a person without a photo gets the default head instead of the
 * photo loaded before, and a picture post shows its image views after a bind that hid them. The
 * adapters are driven directly with getView, or with createViewHolder and bindViewHolder, on a
 * bare FragmentActivity with no server lists. Small helpers build the entities with only the
 * fields each check needs.
 */
package com.lordator.actor.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.AnswerData;
import com.lordator.actor.entity.AttentionData;
import com.lordator.actor.entity.HomePageData;
import com.lordator.actor.entity.LoginData;
import com.lordator.actor.ui.activity.personal.MyInforActivity;
import com.lordator.actor.ui.activity.personal.OtherInforActivity;
import com.lordator.actor.ui.adapter.AnswerAdapter;
import com.lordator.actor.ui.adapter.ChooseFingerAdapter;
import com.lordator.actor.ui.adapter.HomePageAdapter;
import com.lordator.actor.ui.adapter.MostNewAdapter;

import org.junit.Test;

import java.util.Arrays;

/** Rows that a list binds again for another item show that item, not the one bound before. */
public class AdapterRowsTest extends AppTestBase {

    @Test
    public void answerAvatarOpensTheProfileOfItsOwnRow() {
        LoginData me = new LoginData();
        // The logged-in account has director id me, so the answer whose replier is me counts as
        // the user's own.
        me.setDirectorId("me");
        AccountData account = new AccountData();
        account.setDirectorInformation(me);
        login(account);
        Activity activity = launch(FragmentActivity.class);
        AnswerAdapter adapter = new AnswerAdapter(activity);
        adapter.setData(Arrays.asList(answer("other"), answer("me")));
        FrameLayout parent = new FrameLayout(activity);

        // Both rows exist before any tap, so each click must use its own row's replier rather than
        // the last one bound.
        View otherRow = adapter.getView(0, null, parent);
        View myRow = adapter.getView(1, null, parent);
        otherRow.findViewById(R.id.head_iv).performClick();
        // Another person's row opens OtherInforActivity with their id under id.
        assertEquals("other", assertOpened(OtherInforActivity.class).getStringExtra("id"));
        myRow.findViewById(R.id.head_iv).performClick();
        assertOpened(MyInforActivity.class);
    }

    @Test
    public void aPersonWithNoPhotoShowsTheDefaultHeadNotThePreviousPhoto() {
        ChooseFingerAdapter adapter = new ChooseFingerAdapter();
        // The first person's photo comes from the test server; the second has none.
        adapter.setData(Arrays.asList(person(SERVER.baseUrl() + "advert/ad.png"), person(null)));
        Activity activity = launch(FragmentActivity.class);
        FrameLayout parent = new FrameLayout(activity);

        View row = adapter.getView(0, null, parent);
        ImageView head = row.findViewById(R.id.head_iv);
        // Waits until the first photo has replaced the default head.
        waitUntil(() -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.mipmap.ic_head);
        // The same row view is handed back for the second person, as a list reusing it would.
        adapter.getView(1, row, parent);
        // 500 ms lets any late load of the first photo land before the check.
        idleFor(500);
        assertEquals(R.mipmap.ic_head, shadowOf(head.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPicturePostShowsItsPicturesAfterOneWithoutThem() {
        FragmentActivity activity = launch(FragmentActivity.class);
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        BaseQuickAdapter<HomePageData, BaseViewHolder> home = new HomePageAdapter(activity, null);
        BaseQuickAdapter<HomePageData, BaseViewHolder> newest = new MostNewAdapter(activity, null);
        // Both feed adapters get the same check.
        for (BaseQuickAdapter<HomePageData, BaseViewHolder> adapter : Arrays.asList(home, newest)) {
            adapter.setNewData(Arrays.asList(picturePost(""), picturePost("a.png")));
            // One holder is created with view type 1 and bound to both posts in turn, the empty
            // path first.
            BaseViewHolder holder = adapter.createViewHolder(parent, 1);
            adapter.bindViewHolder(holder, 0);
            // With an empty path the image view is INVISIBLE, so it still takes its space.
            assertEquals(View.INVISIBLE, holder.getView(R.id.true_content_iv).getVisibility());
            adapter.bindViewHolder(holder, 1);
            assertEquals(View.VISIBLE, holder.getView(R.id.true_content_iv).getVisibility());
            assertEquals(View.VISIBLE, holder.getView(R.id.fake_content_iv).getVisibility());
        }
    }

    private static AnswerData answer(String personId) {
        AnswerData answer = new AnswerData();
        answer.setReplyPersonId(personId);
        // An answerFlag of "0" is the only other field each answer sets.
        answer.setAnswerFlag("0");
        return answer;
    }

    private static AttentionData person(String photo) {
        AttentionData person = new AttentionData();
        person.setPersonPhotoImg(photo);
        return person;
    }

    private static HomePageData picturePost(String path) {
        HomePageData post = new HomePageData();
        // Type 2 marks these as picture posts, with the same path in both image fields.
        post.setPostType(2);
        post.setImagPath1(path);
        post.setImagPath2(path);
        return post;
    }
}
