/*
 * Checks three things about VolleyManager: caller headers reach the server on get, post and
 * upload, getData URL-encodes its values, and a late image does not land on an ImageView that has
 * since been given another URL. Before each test a local HttpServer starts on a free port and
 * records every exchange in mSeen, keyed by request path. Each test sends its requests, waits
 * until the expected paths appear, and then inspects the recorded headers or query. The server is
 * stopped after each test.
 */
package com.lordator.actor.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.plus.Listener.RequestListener;
import com.lordator.actor.AppTestBase;
import com.lordator.actor.entity.LoginData;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The network module's requests and image loads, against a small local server that notes what it gets. */
public class VolleyManagerTest extends AppTestBase {

    /**
     * Drops every callback, because these tests check what reaches the server, not how
     * VolleyManager reports the response.
     */
    private static final RequestListener IGNORE = new RequestListener() {
        @Override
        public void onSuccess(String body, Map<String, String> headers, String statusCode, int action) {
        }

        @Override
        public void onFailure(String errorMsg, String statusCode, int action) {
        }

        @Override
        public void onRequest() {
        }
    };

    /**
     * Written on the server's handler thread and read on the test thread inside waitUntil, hence
     * the concurrent map; a second request to the same path replaces the first.
     */
    private final Map<String, HttpExchange> mSeen = new ConcurrentHashMap<>();
    private HttpServer mServer;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back; backlog 0 takes the
        // system default.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                mSeen.put(ex.getRequestURI().getPath(), ex);
                // Answers 200 with no body (length -1), so each request finishes at once.
                ex.sendResponseHeaders(200, -1);
                ex.close();
            }
        });
        mServer.start();
    }

    @After
    public void stopServer() {
        mServer.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/" + path;
    }

    @Test
    public void callerHeadersReachTheServer() {
        Map<String, String> headers = Collections.singletonMap("token", "t1");
        VolleyManager volley = VolleyManager.getInstance();
        volley.get(url("get"), null, headers, IGNORE, 1);
        volley.post(url("post"), params("a", "1"), headers, IGNORE, 2);
        volley.uploadRequest(Request.Method.POST, url("upload"), params("a", "1"), headers, IGNORE,
                false, 10000, 1, 3);
        // Each call uses its own path, so three keys means all three requests arrived.
        waitUntil(() -> mSeen.size() == 3);
        for (String path : new String[]{"/get", "/post", "/upload"}) {
            assertEquals(path, "t1", mSeen.get(path).getRequestHeaders().getFirst("token"));
        }
        // Accept is checked only on the GET request.
        assertEquals("application/json", mSeen.get("/get").getRequestHeaders().getFirst("Accept"));
    }

    @Test
    public void getDataSendsValuesUrlEncoded() throws Exception {
        LoginData data = new LoginData();
        // A space, an ampersand, an equals sign and a non-ASCII character would each break the
        // query unless encoded.
        data.setNickName("a b&c=中");
        VolleyManager.getInstance().getData(url("data"), data, IGNORE, 4);
        waitUntil(() -> mSeen.containsKey("/data"));
        String nickName = null;
        // The raw query keeps percent-escapes, so splitting on & separates whole pairs; an
        // unencoded & in the value would cut it short.
        for (String pair : mSeen.get("/data").getRequestURI().getRawQuery().split("&")) {
            if (pair.startsWith("nickName=")) {
                nickName = URLDecoder.decode(pair.substring("nickName=".length()), "UTF-8");
            }
        }
        assertEquals("a b&c=中", nickName);
    }

    @Test
    public void aLateImageLeavesAReusedViewAlone() {
        // The nanoTime suffix gives a URL not loaded before in this process, so the picture has to
        // arrive over the network after the view is reused.
        String picture = SERVER.baseUrl() + "files/advert/ad.png?" + System.nanoTime();
        Drawable placeholder = new ColorDrawable(Color.GRAY);
        ImageView reused = new ImageView(RuntimeEnvironment.getApplication());
        ImageView other = new ImageView(RuntimeEnvironment.getApplication());
        VolleyManager volley = VolleyManager.getInstance();
        volley.loadImage(picture, reused, placeholder, null);
        // The view is taken for a row whose picture has not come yet.
        volley.loadImage(SERVER.baseUrl() + "files/none.png", reused);
        // A second view asks for the same picture, and its load finishing shows that the picture
        // has arrived.
        volley.loadImage(picture, other, placeholder, null);
        // Each poll idles 100 ms so the main looper can deliver results; a TransitionDrawable on
        // other means its placeholder gave way to the loaded image.
        waitUntil(() -> {
            idleFor(100);
            return other.getDrawable() instanceof TransitionDrawable;
        });
        // The reused view still shows the first placeholder, so the picture that arrived late was
        // not applied to it.
        assertSame(placeholder, reused.getDrawable());
    }
}
