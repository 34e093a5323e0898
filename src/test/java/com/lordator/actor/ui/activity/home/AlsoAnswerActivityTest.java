package com.lordator.actor.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.ListData;
import com.lordator.actor.model.SendManage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class AlsoAnswerActivityTest extends AppTestBase {

    private final List<ActivityController<?>> mOpen = new ArrayList<>();
    private AccountData mOwner;

    @After
    public void closeScreens() {
        for (ActivityController<?> c : mOpen) {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void ownerAcceptsTwoAnswersAndTheRewardIsShared() {
        String postId = helpPost();
        AccountData owner = mOwner;
        AccountData first = answer(postId, "先查电源");
        int firstCoins = coins();
        AccountData second = answer(postId, "再换保险丝");
        int secondCoins = coins();
        login(owner);
        InvitationDetailActivity detail = openDetail(postId);
        showAnswers(detail);
        row(detail, 5).findViewById(R.id.edit_ll).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.true_tv).performClick();
        waitForToast(string(R.string.three_days));
        assertEquals(View.VISIBLE, row(detail, 5).findViewById(R.id.choose_tv).getVisibility());

        row(detail, 0).findViewById(R.id.answer_tv).performClick();
        idle();
        final AlsoAnswerActivity also = (AlsoAnswerActivity) next();
        final RecyclerView list = (RecyclerView) also.findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(string(R.string.accept), acceptState(also, 1));
        assertEquals(string(R.string.no_accept), acceptState(also, 0));
        tap(list, list.getChildAt(0).findViewById(R.id.accept_tv));
        waitUntil(() -> string(R.string.accept).equals(acceptState(also, 0)));
        click(also, R.id.issue_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_button).performClick();
        waitForToast("提交成功");
        returnTo(detail, also);
        waitUntil(() -> "成功解答".equals(((TextView) row(detail, 0).findViewById(R.id.also_answer_tv)).getText().toString()));

        assertEquals(90, coins());
        login(first);
        assertEquals(firstCoins + 5, coins());
        login(second);
        assertEquals(secondCoins + 5, coins());
    }

    @Test
    public void acceptChecksAndServerRefusals() {
        String empty = helpPost();
        AlsoAnswerActivity also = openAlsoAnswer(empty);
        click(also, R.id.issue_tv);
        assertEquals("还没有人回答，无法提交", toast());

        String postId = helpPost();
        AccountData owner = mOwner;
        answer(postId, "先查电源");
        login(owner);
        also = openAlsoAnswer(postId);
        click(also, R.id.issue_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_button).performClick();
        waitForToast("因未采纳任何答案，平台审核中");

        InvitationDetailActivity detail = openDetail(postId);
        showAnswers(detail);
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            row(detail, 4).findViewById(R.id.edit_ll).performClick();
            idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.true_tv).performClick();
            waitUntil(() -> toast() != null);
        }
        assertEquals("您选择过正确答案了！", toast());
    }

    // ---- helpers ----

    /** A help post (reward 10) by a new approved user, who stays logged in as mOwner; returns its id. */
    private String helpPost() {
        mOwner = signUp(newPhone(), true);
        ListData data = (ListData) call(SendManage::submitHelp, params("postType", "0", "title", "电脑开不了机",
                "content", "按下电源键没有任何反应，怎么办", "answerNumber", "5", "orientationType", "0",
                "rewardAmount", "10"));
        return data.getPostList().getPostId();
    }

    /** A new approved user answers the post and stays logged in. */
    private static AccountData answer(String postId, String text) {
        AccountData account = signUp(newPhone(), true);
        call(SendManage::postAddReply, params("postId", postId, "answerFlag", "1", "replyContent", text));
        return account;
    }

    private static int coins() {
        return ((AccountData) call(SendManage::getMyInfor, params())).getInformation().getWealthValue();
    }

    private static void login(AccountData account) {
        PersistentUtil.saveLoginData(RuntimeEnvironment.getApplication(), account);
    }

    private InvitationDetailActivity openDetail(String postId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationDetailActivity.class);
        intent.putExtra("postId", postId);
        ActivityController<InvitationDetailActivity> c = Robolectric.buildActivity(InvitationDetailActivity.class, intent).setup();
        mOpen.add(c);
        final ListView list = (ListView) c.get().findViewById(R.id.listview);
        waitUntil(() -> list.getHeaderViewsCount() == 4
                && (list.getFooterViewsCount() > 0 || list.getCount() > 4));
        return c.get();
    }

    /** AlsoAnswerActivity as headerOne's answer_tv opens it, once its first page is in. */
    private static AlsoAnswerActivity openAlsoAnswer(String postId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlsoAnswerActivity.class);
        intent.putExtra("postId", postId);
        AlsoAnswerActivity also = launch(AlsoAnswerActivity.class, intent);
        final RecyclerView list = (RecyclerView) also.findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return also;
    }

    /** headerFour answers_ll: the answers tab, once its rows are in. */
    private static void showAnswers(InvitationDetailActivity detail) {
        final ListView list = (ListView) detail.findViewById(R.id.listview);
        list.findViewById(R.id.answers_ll).performClick();
        waitUntil(() -> list.getFooterViewsCount() == 0 && list.getCount() > 4);
    }

    private static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
    }

    /** The detail list's child at index (0 headerOne, 4 the first row) after a layout pass. */
    private static View row(Activity detail, int index) {
        layout(detail);
        return ((ListView) detail.findViewById(R.id.listview)).getChildAt(index);
    }

    private static String acceptState(Activity also, int index) {
        layout(also);
        RecyclerView list = (RecyclerView) also.findViewById(R.id.rv_list);
        return ((TextView) list.getChildAt(index).findViewById(R.id.accept_state_tv)).getText().toString();
    }

    /** A finger tap on a row's child, through the list's touch listeners. */
    private static void tap(RecyclerView list, View child) {
        Rect r = new Rect(0, 0, child.getWidth(), child.getHeight());
        list.offsetDescendantRectToMyCoords(child, r);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        idle();
    }

    /** Hands the finished screen's result to the screen that started it, as Android would. */
    private static void returnTo(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle();
    }
}
