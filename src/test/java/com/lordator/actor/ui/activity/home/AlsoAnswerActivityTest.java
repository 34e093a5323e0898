/*
 * Tests AlsoAnswerActivity, where a post owner reviews the answers and submits the outcome. The
 * first test has two users answer; the owner accepts one from the detail page and the other here,
 * submits, and checks how the reward is split. The second walks the refusals, and the third covers
 * refreshing and paging, reading the private pageNo field by reflection. Helpers sign up an
 * answerer, open the screen with a postId extra, and read a row's accept state after forcing
 * layout.
 */
package com.lordator.actor.ui.activity.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.entity.AccountData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class AlsoAnswerActivityTest extends AppTestBase {

    @Test
    public void ownerAcceptsTwoAnswersAndTheRewardIsShared() {
        AccountData owner = signUp(newPhone(), true);
        String postId = post("电脑开不了机", "10");
        AccountData first = answer(postId, "先查电源");
        // Each balance is read right after that user answers, so the final checks measure only the
        // reward share.
        int firstCoins = myInfor().getWealthValue();
        AccountData second = answer(postId, "再换保险丝");
        int secondCoins = myInfor().getWealthValue();
        login(owner);
        InvitationDetailActivity detail = openDetail(postId);
        showAnswers(detail);
        // Accepts the answer at detail row 5 through its edit dialog's true_tv. The row then shows
        // its choose_tv marker.
        detailRow(detail, 5).findViewById(R.id.edit_ll).performClick();
        idle();
        dialog(R.id.true_tv).performClick();
        waitForToast(string(R.string.three_days));
        assertEquals(View.VISIBLE, detailRow(detail, 5).findViewById(R.id.choose_tv).getVisibility());

        detailRow(detail, 0).findViewById(R.id.answer_tv).performClick();
        idle();
        AlsoAnswerActivity also = (AlsoAnswerActivity) next();
        RecyclerView list = also.findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // The answer accepted on the detail shows as accepted at list position 1, while position 0
        // is still open.
        assertEquals(string(R.string.accept), acceptState(also, 1));
        assertEquals(string(R.string.no_accept), acceptState(also, 0));
        tap(list, list.getChildAt(0).findViewById(R.id.accept_tv));
        waitUntil(() -> string(R.string.accept).equals(acceptState(also, 0)));
        click(also, R.id.issue_tv);
        dialog(R.id.negative_button).performClick();
        waitForToast("提交成功");
        returnTo(detail, also);
        waitUntil(() -> "成功解答".equals(text(detailRow(detail, 0), R.id.also_answer_tv)));
        // The reload shows the comments, under the comments tab.
        assertEquals(View.VISIBLE, detailRow(detail, 3).findViewById(R.id.comment_view).getVisibility());

        // The 10-coin reward is split between the two accepted answers, 5 each. The owner's
        // balance is expected at 90.
        assertEquals(90, myInfor().getWealthValue());
        login(first);
        assertEquals(firstCoins + 5, myInfor().getWealthValue());
        login(second);
        assertEquals(secondCoins + 5, myInfor().getWealthValue());
    }

    @Test
    public void acceptChecksAndServerRefusals() {
        signUp(newPhone(), true);
        AlsoAnswerActivity also = openAlsoAnswer(post("电脑开不了机", "10"));
        click(also, R.id.issue_tv);
        // With no answers, submitting is refused locally with the literal toast.
        assertEquals("还没有人回答，无法提交", toast());

        AccountData owner = signUp(newPhone(), true);
        String postId = post("电脑开不了机", "10");
        answer(postId, "先查电源");
        login(owner);
        also = openAlsoAnswer(postId);
        click(also, R.id.issue_tv);
        dialog(R.id.negative_button).performClick();
        // With one answer and none accepted, the submit goes through but the toast says it goes to
        // platform review.
        waitForToast("因未采纳任何答案，平台审核中");

        InvitationDetailActivity detail = openDetail(postId);
        showAnswers(detail);
        // Accepts the same row twice. Toasts are cleared before each click so the wait sees only
        // this click's message; the second attempt reports that an answer was already chosen.
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            detailRow(detail, 4).findViewById(R.id.edit_ll).performClick();
            idle();
            dialog(R.id.true_tv).performClick();
            waitUntil(() -> toast() != null);
        }
        assertEquals("您选择过正确答案了！", toast());
    }

    @Test
    public void submitIsOpenOnceARefreshBringsAnswersAndPagingEndsOnAPageWithoutAList() throws Exception {
        AccountData owner = signUp(newPhone(), true);
        String postId = post("电脑开不了机", "10");
        AlsoAnswerActivity also = openAlsoAnswer(postId);
        answer(postId, "先查电源");
        login(owner);
        // The answer was posted after the screen loaded, so only the refresh brings it into the
        // list, and then submit works.
        refresh(also.findViewById(R.id.swipeLayout));
        RecyclerView list = also.findViewById(R.id.rv_list);
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        click(also, R.id.issue_tv);
        dialog(R.id.negative_button).performClick();
        waitForToast("因未采纳任何答案，平台审核中");

        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            // Ten rows with rightAnswerFlag 0 make the first queued reply. The second queued
            // reply, "{}", has no reviewList.
            rows.append(i == 0 ? "" : ",").append("{\"id\":\"r").append(i).append("\",\"rightAnswerFlag\":0}");
        }
        SERVER.replyNext("appReview/adoptReview.do", "{\"reviewList\":[" + rows + "]}");
        AlsoAnswerActivity paged = openAlsoAnswer(postId);
        SERVER.replyNext("appReview/adoptReview.do", "{}");
        RecyclerView pages = paged.findViewById(R.id.rv_list);
        Field pageNo = AlsoAnswerActivity.class.getDeclaredField("pageNo");
        pageNo.setAccessible(true);
        // Each time the last row is bound, the next page is asked for while paging is on.
        for (int i = 0; i < 2; i++) {
            // Notifying and scrolling to position 9 binds the last row again, which is what asks
            // for the next page.
            pages.getAdapter().notifyDataSetChanged();
            pages.scrollToPosition(9);
            layout(paged);
            idleFor(2000);
            waitUntil(() -> inFlight() == 0);
        }
        // The test expects the counter at 2. The first pass fetched the page without a list, and
        // the second pass must not advance paging further.
        assertEquals(2, pageNo.getInt(paged));
    }

    /** A new approved user answers the post and stays logged in. */
    private static AccountData answer(String postId, String text) {
        AccountData account = signUp(newPhone(), true);
        reply(postId, "1", text);
        return account;
    }

    /** AlsoAnswerActivity as headerOne's answer_tv opens it, once its first page is in. */
    private static AlsoAnswerActivity openAlsoAnswer(String postId) {
        AlsoAnswerActivity also = launch(AlsoAnswerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlsoAnswerActivity.class).putExtra("postId", postId));
        RecyclerView list = also.findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return also;
    }

    /**
     * Lays the list out first so getChildAt returns bound rows, then reads that row's
     * accept_state_tv.
     */
    private static String acceptState(AlsoAnswerActivity also, int index) {
        layout(also);
        return text(((RecyclerView) also.findViewById(R.id.rv_list)).getChildAt(index), R.id.accept_state_tv);
    }
}
