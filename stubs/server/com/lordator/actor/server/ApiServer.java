/* Stand-in for the app's API server (host in AppConfig.SERVER_HOST / SERVER_IMAGE_HOST), which can't
 * be had here: a JDK HttpServer on 127.0.0.1 that answers the calls of SendManage under "api/", takes
 * uploads at "upload/uploadFileApi.do" and serves the stored files under "files/" (the image base). */
package com.lordator.actor.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ApiServer {
    static final String UPLOAD = "upload/uploadFileApi.do";
    static final String FILES = "files/";
    static final String AD = "advert/ad.png";
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGN4kGAAAAOUAXG43JsVAAAAAElFTkSuQmCC");
    private static final String AGREEMENT = "<html><head><meta charset=\"utf-8\"><title>用户协议</title></head><body>"
            + "<h3>用户协议</h3><p>注册即表示您同意遵守社区规范：发布的内容须真实合法，不得侵犯他人权益。"
            + "悬赏、打赏所用财富值仅限本平台内使用。</p></body></html>";

    /** Version the app is offered by postUpdate; knowledgeContent 1 forces the update. */
    public volatile float versionCode = 1.0f;
    public volatile int knowledgeContent = 0;
    /** Path of the apk relative to the api base (AppConfig.SERVER_HOST); served when apk is set. */
    public volatile String appStore = "download/actor.apk";
    public volatile byte[] apk;

    final Map<String, byte[]> mFiles = new ConcurrentHashMap<>();
    /** Tests' hook: the next answer to an action, in place of the store's ("" for an HTTP 500). */
    private final Map<String, String> mNext = new ConcurrentHashMap<>();
    private final HttpServer mHttp;
    private final Store mStore = new Store(this);

    private ApiServer(int port) throws IOException {
        mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mHttp.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex);
                } catch (Exception e) {
                    e.printStackTrace();
                    ex.sendResponseHeaders(500, -1);
                } finally {
                    ex.close();
                }
            }
        });
        mFiles.put("information.html", AGREEMENT.getBytes(StandardCharsets.UTF_8));
        mFiles.put(AD, PNG);
        for (int i = 1; i <= Store.RANKS.length; i++) {
            mFiles.put("rank/" + i + ".png", PNG);
        }
    }

    /** Starts on 127.0.0.1 at port (0 for a free one). */
    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.mHttp.start();
        return server;
    }

    public void stop() {
        mHttp.stop(0);
    }

    /** "http://127.0.0.1:PORT/": the value for the actor.server property (AppConfig.SERVER_IMAGE_HOST). */
    public String baseUrl() {
        return "http://127.0.0.1:" + mHttp.getAddress().getPort() + "/";
    }

    /** The last text message code sent to tel, as the phone would show it; null when none. */
    public String lastCode(String tel) {
        return mStore.lastCode(tel);
    }

    /** The next call of act ("applogin/login.do" for "api/applogin/login.do") fails as a broken network would: HTTP 500. */
    public void failNext(String act) {
        mNext.put(act, "");
    }

    /** The next call of act is answered with error_code 0 and this JSON as its result. */
    public void replyNext(String act, String result) {
        mNext.put(act, result);
    }

    private void serve(HttpExchange ex) throws IOException {
        String rel = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        if (rel.equals(UPLOAD) || (rel.startsWith("api/") && !rel.equals("api/" + appStore))) {
            Forms form = Forms.read(ex);
            String act = rel.equals(UPLOAD) ? UPLOAD : rel.substring(4);
            String next = mNext.remove(act);
            if ("".equals(next)) {
                send(ex, 500, "text/plain; charset=utf-8", "failed".getBytes(StandardCharsets.UTF_8));
                return;
            }
            int code = 0;
            JSONObject result;
            try {
                result = next != null ? JSONObject.parseObject(next) : mStore.handle(act, form);
            } catch (Store.Fail f) {
                code = f.code;
                result = new JSONObject();
            }
            JSONObject reply = new JSONObject();
            reply.put("error_code", code);
            reply.put("result", result);
            send(ex, 200, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] data = rel.equals("api/" + appStore) ? apk
                : mFiles.get(rel.startsWith(FILES) ? rel.substring(FILES.length()) : rel);
        if (data == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type(rel), data);
        }
    }

    private static String type(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        } else if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (n.endsWith(".html")) {
            return "text/html; charset=utf-8";
        } else if (n.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.flush();
        }
    }
}
