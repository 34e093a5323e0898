package com.lordator.actor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.plus.RequestParams;
import com.lordator.actor.common.net.VolleyManager;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.model.ReqListener;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.server.ApiServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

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
        } catch (java.io.IOException e) {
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
        call(SendManage::getCode, params("tel", phone, "type", "1"));
        call(SendManage::register, params("tel", phone, "verificationCode", SERVER.lastCode(phone),
                "logonPasswd", "secret1"));
        AccountData account = (AccountData) call(SendManage::postLogin, params("logonName", phone,
                "logonPasswd", "secret1", "logonType", "1", "deviceToken", "t"));
        PersistentUtil.saveLoginData(RuntimeEnvironment.getApplication(), account);
        if (approved) {
            call(SendManage::postCommitAudit, params("realName", "测试", "nickName", "n" + phone));
        }
        return account;
    }
}
