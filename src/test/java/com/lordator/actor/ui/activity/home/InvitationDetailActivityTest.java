/*
 * Covers the post detail's list of comments and answers, which loads ten rows per page. It checks
 * paging to the eleventh comment and the rule that hides answers from users who neither asked nor
 * answered. It also checks a pull-to-refresh and the empty footer, and how the screen handles
 * pages whose JSON has no list. The rows, row and pull helpers count rows without headers and
 * footers, scroll a row into view to read it, and fake a downward drag.
 */
package com.lordator.actor.ui.activity.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.entity.AccountData;

import org.junit.Test;

public class InvitationDetailActivityTest extends AppTestBase {

    /**
     * SORRY is the footer text for a viewer who neither asked nor answered; EMPTY is the footer
     * for a post with no replies.
     */
    private static final String SORRY = "sorry，回答只能求助者和回答者才能查看，您也赶紧回答一个吧！";
    private static final String EMPTY = "还没有人参与，赶紧抢沙发啊！";

    @Test
    public void detailShowsPostPagesCommentsAndShowsAnswersToTheirAuthorOnly() {
        // A suffix from System.nanoTime() % 100000 (below 100000) keeps titles apart from posts
        // left by other runs.
        String tag = "详情" + System.nanoTime() % 100000;
        AccountData author = signUp(newPhone(), true);
        String postId = post(tag + "标题", "1");
        // Eleven comments from eleven users, one more than a page of ten, so the eleventh needs a
        // second page.
        for (int i = 1; i <= 11; i++) {
            signUp(newPhone(), true);
            reply(postId, "0", tag + "评论" + i);
        }
        signUp(newPhone(), true);
        reply(postId, "1", tag + "回答");
        // A fresh user views the post, someone who neither asked nor answered.
        signUp(newPhone(), true);

        Activity detail = openDetail(postId);
        ListView list = (ListView) detail.findViewById(R.id.listview);
        waitUntil(() -> (tag + "标题").equals(text(list, R.id.title_tv)) && rows(list) == 10);
        // The content asserted is the title plus the fixed suffix that post() writes.
        assertEquals(tag + "标题的内容说明", text(list, R.id.content_tv));
        assertEquals(tag + "评论1", row(list, 0));

        // The last row asks for the next page.
        assertEquals(tag + "评论10", row(list, 9));
        // Scrolling to the last row in row() asks for page 2; idleFor lets that request run before
        // the eleventh row is awaited.
        idleFor(1000);
        waitUntil(() -> rows(list) == 11);
        assertEquals(tag + "评论11", row(list, 10));

        // Answers are hidden from someone who neither asked nor answered.
        list.findViewById(R.id.answers_ll).performClick();
        // For this viewer the answers tab shows no rows, only the SORRY footer.
        waitUntil(() -> rows(list) == 0 && SORRY.equals(text(list, R.id.no_man_comment_tv)));
        list.findViewById(R.id.comments_ll).performClick();
        // Back on comments, the first page of ten shows again with no footer.
        waitUntil(() -> rows(list) == 10 && list.getFooterViewsCount() == 0);

        // The asker sees them; a pull reloads the post (one view more) and the list (a new answer).
        login(author);
        Activity mine = openDetail(postId);
        ListView own = (ListView) mine.findViewById(R.id.listview);
        waitUntil(() -> rows(own) == 10);
        own.findViewById(R.id.answers_ll).performClick();
        waitUntil(() -> rows(own) == 1 && (tag + "回答").equals(row(own, 0)));
        // The view count is kept so the pull can be seen to reload the post: the count must change
        // and the new answer appear at index 1.
        String views = text(own, R.id.watch_tv);
        signUp(newPhone(), true);
        reply(postId, "1", tag + "又一回答");
        // Logging back in as the author after the other user's answer keeps the author as the one
        // who pulls.
        login(author);
        pull(mine.findViewById(R.id.test_list_view_frame));
        waitUntil(() -> !views.equals(text(own, R.id.watch_tv)) && (tag + "又一回答").equals(row(own, 1)));
    }

    @Test
    public void emptyPostAsksForTheFirstReplyAndLoggedOutSeeNoAnswersTab() {
        String tag = "空帖" + System.nanoTime() % 100000;
        signUp(newPhone(), true);
        String postId = post(tag + "标题", "1");

        Activity mine = openDetail(postId);
        ListView own = (ListView) mine.findViewById(R.id.listview);
        waitUntil(() -> EMPTY.equals(text(own, R.id.no_man_comment_tv)));
        // A pull while the list is empty brings the footer back once.
        ((TextView) own.findViewById(R.id.no_man_comment_tv)).setText("");
        pull(mine.findViewById(R.id.test_list_view_frame));
        waitUntil(() -> EMPTY.equals(text(own, R.id.no_man_comment_tv)));
        // After the reload there is still exactly one footer, not a second one.
        assertEquals(1, own.getFooterViewsCount());
        own.findViewById(R.id.answers_ll).performClick();
        // Switching to answers drops the footer at once; it comes back with the empty text once
        // answers load.
        assertEquals(0, own.getFooterViewsCount());
        waitUntil(() -> own.getFooterViewsCount() == 1 && EMPTY.equals(text(own, R.id.no_man_comment_tv)));

        // Logged out, the answers tab and discover_comment_ll are hidden.
        login(new AccountData());
        Activity guest = openDetail(postId);
        ListView list = (ListView) guest.findViewById(R.id.listview);
        waitUntil(() -> (tag + "标题").equals(text(list, R.id.title_tv)) && EMPTY.equals(text(list, R.id.no_man_comment_tv)));
        assertEquals(View.GONE, list.findViewById(R.id.answers_ll).getVisibility());
        assertEquals(View.GONE, guest.findViewById(R.id.discover_comment_ll).getVisibility());
    }

    @Test
    public void firstCommentAfterAFirstPageWithoutAListJoinsTheList() {
        signUp(newPhone(), true);
        String postId = post("电脑开不了机", "10");
        signUp(newPhone(), true);
        // The first comments page is answered with "{}", a page with no list; the new comment must
        // still land at row 4.
        SERVER.replyNext("appPosts/getAwserTaskList.do", "{}");
        InvitationDetailActivity detail = openDetail(postId);
        click(detail, R.id.comment_ll);
        CommentActivity comment = (CommentActivity) next();
        type(comment, R.id.comment_edt, "第一条评论");
        click(comment, R.id.issue_tv);
        waitForToast(string(R.string.comment_success));
        returnTo(detail, comment);
        assertEquals("第一条评论", text(detailRow(detail, 4), R.id.title_tv));
    }

    @Test
    public void aLaterPageWithoutAListEndsPaging() throws Exception {
        signUp(newPhone(), true);
        String postId = post("十条评论", "1");
        for (int i = 0; i < 10; i++) {
            signUp(newPhone(), true);
            reply(postId, "0", "评论" + i);
        }
        InvitationDetailActivity detail = openDetail(postId);
        ListView list = detail.findViewById(R.id.listview);
        View frame = detail.findViewById(R.id.test_list_view_frame);
        // mLoadMoreEnable sits on the frame's superclass and is read by reflection to see paging
        // end.
        java.lang.reflect.Field enabled = frame.getClass().getSuperclass().getDeclaredField("mLoadMoreEnable");
        enabled.setAccessible(true);
        // Page 2 gets "{}" with no list, so load-more turns off and the ten rows stay.
        SERVER.replyNext("appPosts/getAwserTaskList.do", "{}");
        layout(detail);
        // Selecting the last row, with layouts before and after, is what asks for the next page.
        list.setSelection(list.getCount() - 1);
        layout(detail);
        idleFor(1500);
        waitUntil(() -> !enabled.getBoolean(frame));
        assertEquals(10, rows(list));
    }

    /** Rows of answers or comments (the list less its headers and footers). */
    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The text of the answer or comment row at index, scrolled into view. */
    private static String row(ListView list, int index) {
        // The position counts headers; the child index is relative to the first visible row, and
        // null is returned when the row isn't laid out.
        int position = list.getHeaderViewsCount() + index;
        list.setSelection(position);
        idleFor(100);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return row == null ? null : text(row, R.id.title_tv);
    }

    /** A finger pulling the list down from its top. */
    private static void pull(View frame) {
        // A drag from y 10 down to 400 in eight moves of 50, lifting 500 ms after the press;
        // idleFor then lets the refresh finish.
        long now = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 50; y <= 400; y += 50) {
            frame.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 100, 400, 0));
        idleFor(1000);
    }
}
