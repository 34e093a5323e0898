package com.lordator.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabWidget;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.plus.RequestParams;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.lordator.actor.common.net.VolleyManager;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.AnswerData;
import com.lordator.actor.entity.HomePageData;
import com.lordator.actor.entity.InforData;
import com.lordator.actor.entity.ListData;
import com.lordator.actor.model.ReqListener;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.server.ApiServer;
import com.lordator.actor.ui.activity.home.InvitationDetailActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the app under Robolectric against the API server stand-in: one server for the whole run,
 * its address handed to AppConfig through the "actor.server" setting before AppConfig is loaded.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final ApiServer SERVER = startServer();
    private static final List<ActivityController<?>> LAUNCHED = new ArrayList<>();
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 100000));

    private static ApiServer startServer() {
        try {
            ApiServer server = ApiServer.start(0);
            System.setProperty("actor.server", server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Screens a test opened are closed after it, so none of them stays registered with EventBus,
     * and its requests still on the way are cancelled, so no reply reaches the next test.
     */
    @After
    public void closeScreens() {
        VolleyManager.getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        for (ActivityController<?> controller : LAUNCHED) {
            controller.pause().stop().destroy();
        }
        LAUNCHED.clear();
    }

    /** A phone number no other test uses. */
    protected static String newPhone() {
        return String.format("138%08d", PHONES.incrementAndGet());
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        LAUNCHED.add(controller);
        idle();
        return controller.get();
    }

    /** Starts the activity the app asked for last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        try {
            return launch((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run (and its clock move on) for the given time. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds: server replies come in from other threads. */
    protected static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting");
    }

    /** Waits until the latest toast reads the given text. */
    protected static void waitForToast(final String text) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String string(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Sends one call through SendManage and returns its decoded reply (or fails on an error code). */
    protected static Object call(Sender sender, RequestParams params) {
        final Object[] reply = new Object[2];
        sender.send(params, new ReqListener() {
            @Override
            public void onSuccess(Object obj, int action) {
                reply[0] = obj;
                reply[1] = Boolean.TRUE;
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, int action) {
                reply[1] = errorCode;
            }
        });
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reply[1] != null;
            }
        });
        if (reply[1] != Boolean.TRUE) {
            fail("server error " + reply[1]);
        }
        return reply[0];
    }

    protected interface Sender {
        void send(RequestParams params, ReqListener listener);
    }

    protected static RequestParams params(String... keyValues) {
        RequestParams params = new RequestParams();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    /** Registers a new user through the app's calls, logs in (login data kept as the app keeps it). */
    protected static AccountData signUp(String phone, boolean approved) {
        register(phone);
        AccountData account = (AccountData) call(SendManage::postLogin, params("logonName", phone,
                "logonPasswd", "secret1", "logonType", "1", "deviceToken", "t"));
        login(account);
        if (approved) {
            call(SendManage::postCommitAudit, params("realName", "测试", "nickName", "n" + phone));
        }
        return account;
    }

    private static void register(String phone) {
        call(SendManage::getCode, params("tel", phone, "type", "1"));
        call(SendManage::register, params("tel", phone, "verificationCode", SERVER.lastCode(phone),
                "logonPasswd", "secret1"));
    }

    /** A new user with password "secret1", not logged in; its phone. */
    protected static String registered() {
        String phone = newPhone();
        register(phone);
        return phone;
    }

    /** Keeps the account's login data as the app does (an empty AccountData: logged out). */
    protected static void login(AccountData account) {
        PersistentUtil.saveLoginData(RuntimeEnvironment.getApplication(), account);
    }

    /** The logged-in user's profile as the server holds it. */
    protected static InforData myInfor() {
        return ((AccountData) call(SendManage::getMyInfor, params())).getInformation();
    }

    /** A help post (for everyone, 5 answers) by the logged-in user, more key-values added or replaced; its id. */
    protected static String post(String title, String reward, String... more) {
        RequestParams params = params("postType", "0", "title", title, "content", title + "的内容说明",
                "answerNumber", "5", "orientationType", "0", "rewardAmount", reward);
        for (int i = 0; i < more.length; i += 2) {
            params.put(more[i], more[i + 1]);
        }
        return ((ListData) call(SendManage::submitHelp, params)).getPostList().getPostId();
    }

    /** An answer (answerFlag "1") or comment ("0") on the post by the logged-in user; the server's reply. */
    protected static Object reply(String postId, String answerFlag, String content) {
        return call(SendManage::postAddReply, params("postId", postId, "answerFlag", answerFlag, "replyContent", content));
    }

    /** The post's answers (answerFlag "1") or comments ("0"), first page, as the server holds them. */
    protected static List<AnswerData> answers(String postId, String answerFlag) {
        return ((ListData) call(SendManage::postAnswer, params("postId", postId, "pageNo", "1", "answerFlag", answerFlag)))
                .getAnswerlist();
    }

    /** The post as the server's detail call returns it. */
    protected static HomePageData serverPost(String postId) {
        return ((ListData) call(SendManage::postGetDetail, params("postId", postId))).getPostList();
    }

    /** The newest post whose title holds the text, as the home feed call returns it. */
    protected static HomePageData findPost(String title) {
        return ((ListData) call(SendManage::getHomeMessage, params("pageNo", "1", "flag", "0", "title", title)))
                .getPostListOne().get(0);
    }

    /** Checks that the screen the app asked for last is cls; returns that request. */
    protected static Intent assertOpened(Class<?> cls) {
        Intent intent = nextIntent();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the home screen's tab at index (0 home, 1 discover, 2 publish, 3 personal). */
    protected static void tab(Activity home, int index) {
        ((TabWidget) home.findViewById(android.R.id.tabs)).getChildAt(index).performClick();
        idle();
    }

    /** The view id in the latest popup window, which is showing. */
    protected static View popup(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    /** The view id in the latest dialog. */
    protected static View dialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** The text of the view id under view; null while there is none. */
    protected static String text(View view, int id) {
        View found = view.findViewById(id);
        return found == null ? null : ((TextView) found).getText().toString();
    }

    /** A layout pass over the activity's window at 1080x1920, so that lists bind their rows. */
    protected static void layout(Activity activity) {
        layout(activity, 1080, 1920);
    }

    /** A layout pass over the activity's window at width x height. */
    protected static void layout(Activity activity, int width, int height) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
    }

    /** A finger's scroll of the list by dy pixels, a little at a time. */
    protected static void scroll(RecyclerView list, int dy) {
        for (int i = 0; i < 30; i++) {
            list.scrollBy(0, dy / 30);
        }
    }

    /**
     * A list of 21 rows that shows its first 10, laid out sideways so that only some fit: a failed
     * page 2 is asked for again at the list's end and brings 10 more; a page 3 with no list then
     * ends paging, so no page 4 is asked for. act is the list's call.
     */
    protected static void pagesOn(Activity screen, RecyclerView list, String act) {
        SERVER.failNext(act);
        layout(screen, 1920, 1080);
        toEnd(list);
        toEnd(list);
        assertEquals(20, list.getAdapter().getItemCount());
        SERVER.replyNext(act, "{}");
        toEnd(list);
        toEnd(list);
        assertEquals(20, list.getAdapter().getItemCount());
    }

    /** Up to the top and down to the end of the list, until the page asked for there is handled. */
    private static void toEnd(RecyclerView list) {
        scroll(list, -3000);
        scroll(list, 3000);
        idleFor(1100);
        waitUntil(() -> inFlight() == 0);
    }

    /** The app's requests still on their way. */
    protected static int inFlight() {
        int[] count = {0};
        VolleyManager.getRequestQueue().cancelAll(request -> {
            count[0]++;
            return false;
        });
        return count[0];
    }

    /** A finger's tap (down, up) on the middle of view, sent to the list. */
    protected static void tap(RecyclerView list, View view) {
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        list.offsetDescendantRectToMyCoords(view, rect);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0));
        idle();
    }

    /** The bound row of a list of posts that shows the post. */
    protected static View row(RecyclerView list, String postId) {
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (postId.equals(((HomePageData) data.get(i)).getPostId())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("post " + postId + " not in the list");
    }

    /** The title shown in the row at position, after scrolling it into view; null while it isn't there. */
    protected static String title(RecyclerView list, int position) {
        return text(list, position, R.id.title_tv);
    }

    /** The text of view id in the row at position, after scrolling it into view; null while it isn't there. */
    protected static String text(RecyclerView list, int position, int id) {
        if (position >= list.getAdapter().getItemCount()) {
            return null;
        }
        list.scrollToPosition(position);
        idleFor(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : text(holder.itemView, id);
    }

    /** A pull-down on a SwipeRefreshLayout: its listener is called as its (never drawn) spinner's end would. */
    protected static void refresh(View swipeLayout) {
        try {
            Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) field.get(swipeLayout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idleFor(1000);
    }

    /** The post's detail screen, once the post and its first comments are in. */
    protected static InvitationDetailActivity openDetail(String postId) {
        InvitationDetailActivity detail = launch(InvitationDetailActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), InvitationDetailActivity.class).putExtra("postId", postId));
        ListView list = detail.findViewById(R.id.listview);
        waitUntil(() -> list.getHeaderViewsCount() == 4 && (list.getFooterViewsCount() > 0 || list.getCount() > 4));
        return detail;
    }

    /** The detail list's child at index (0 headerOne, 3 headerFour, 4 the first row) after a layout pass. */
    protected static View detailRow(Activity detail, int index) {
        layout(detail);
        return ((ListView) detail.findViewById(R.id.listview)).getChildAt(index);
    }

    /** The detail's answers tab (headerFour answers_ll), once its rows are in. */
    protected static void showAnswers(Activity detail) {
        ListView list = detail.findViewById(R.id.listview);
        list.findViewById(R.id.answers_ll).performClick();
        waitUntil(() -> list.getFooterViewsCount() == 0 && list.getCount() > 4);
    }

    /** Hands the finished screen's result to the screen that started it, as Android would. */
    protected static void returnTo(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle();
    }

    /** In the open picture popup picks the gallery, and answers it with count picture files. */
    protected static void pickPictures(Activity screen, int count) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        popup(R.id.gallery_photo_tv).performClick();
        idle();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Intent result = new Intent();
        for (int i = 0; i < count; i++) {
            try {
                File file = File.createTempFile("pick", ".png");
                Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, (byte) i});
                if (i == 0) {
                    result.setClipData(ClipData.newRawUri("", Uri.fromFile(file)));
                } else {
                    result.getClipData().addItem(new ClipData.Item(Uri.fromFile(file)));
                }
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, result);
        idle();
    }

    /** add_pic_iv, the gallery, one picture: uploaded and shown in the grid. */
    protected static void addPicture(Activity screen) {
        click(screen, R.id.add_pic_iv);
        pickPictures(screen, 1);
        GridView grid = screen.findViewById(R.id.rv_list);
        waitUntil(() -> grid.getCount() == 2);
    }

    /** Signs the user in to chat (password 111111). */
    protected static void chatLogin(String user) {
        EMClient.getInstance().login(user, "111111", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        idle();
    }

    /** A text message from one user to another, as the sender's device would send it. */
    protected static void receive(String from, String to, String text) {
        chatLogin(from);
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        chatLogin(to);
        EMClient.getInstance().chatManager().sendMessage(message);
        idle();
    }
}
