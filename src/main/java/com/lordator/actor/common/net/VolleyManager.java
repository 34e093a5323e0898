/*
 * Wraps one Volley request queue and one image loader behind a lazily created instance, offering
 * GET, POST, PUT and DELETE calls plus cached image loading into views. The overloads fill in
 * defaults (10000 ms timeout, one retry, caching off except in the four-argument get). They funnel
 * into request, which folds GET parameters into the query string, then into sendRequest, which
 * wraps the listener, adds a JSON Accept header and retry policy, and queues the request. init
 * must run before any request or image load, because the queue and loader are created there.
 * Requests are tagged by their listener's class name, which cancelRequest uses.
 */
package com.lordator.actor.common.net;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.plus.BitmapLruCache;
import com.android.volley.plus.Listener.LoadListener;
import com.android.volley.plus.Listener.RequestListener;
import com.android.volley.plus.Listener.RequestListenerHolder;
import com.android.volley.plus.OkHttpStack;
import com.android.volley.plus.RequestParams;
import com.android.volley.plus.controler.ByteArrayLoadControler;
import com.android.volley.plus.controler.LoadControler;
import com.android.volley.plus.request.ByteArrayRequest;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.lordator.actor.R;
import com.lordator.actor.common.AppContext;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.Data;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import okhttp3.OkHttpClient;

public class VolleyManager {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private volatile static VolleyManager mInstance = null;
    /**
     * Static and assigned only by init. It stays null until then, and sendRequest and
     * uploadRequest throw NullPointerException while it does.
     */
    private static RequestQueue mRequestQueue = null;
    /**
     * Defaults fed to DefaultRetryPolicy: one retry, with a 10000 ms initial timeout below.
     */
    private static final int RETRY_TIMES = 1;
    private static final int TIMEOUT_COUNT = 10000;
    /**
     * Per instance, unlike the static queue; init creates it over that same queue with a bitmap
     * memory cache.
     */
    private ImageLoader mImageLoader;

    private VolleyManager() {

    }

    /**
     * Creates the queue over an OkHttp-backed stack and the image loader over that queue. Calling
     * it again replaces both.
     */
    public void init(Context context) {
        mRequestQueue = Volley.newRequestQueue(context, new OkHttpStack(
                new OkHttpClient()));
        // The memory class is read through AppContext's context, not the context argument, so
        // AppContext must already hold a context here.
        final int memClass = ((ActivityManager) AppContext.getInstance()
                .getContext()
                .getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // getMemoryClass is in megabytes, so this gives one eighth of it in bytes. For example, a
        // class of 64 gives 1024*1024*64/8 = 8388608.
        final int memCacheSize = 1024 * 1024 * memClass / 8;
        BitmapLruCache bitmapCache = new BitmapLruCache(memCacheSize);
        mImageLoader = new ImageLoader(getRequestQueue(), bitmapCache);
    }

    /**
     * The unsynchronized check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each creating one. The returned instance may not have had
     * init called yet.
     */
    public static VolleyManager getInstance() {
        if (mInstance == null) {
            synchronized (VolleyManager.class) {
                if (mInstance == null) {
                    mInstance = new VolleyManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null until init has run.
     */
    public static RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    /**
     * Data goes through the five-argument get, which passes shouldcache false; the four-argument
     * get would cache.
     */
    public void getData(String url, Data postData,
                        RequestListener requestListener, int id) {
        get(url, postData, null, requestListener, id);
    }

    public void getObject(String url, Object postData,
                          RequestListener requestListener, int id) {
        // The cast throws ClassCastException unless postData is a RequestParams, and the same
        // holds for the other Object-taking helpers.
        RequestParams requestParams = (RequestParams) postData;
        get(url, requestParams, null, requestListener, id);
    }

    public void postData(String url, Data postData,
                         RequestListener requestListener, int id) {
        post(url, postData, null, requestListener, id);
    }

    public void postObject(String url, Object postData,
                           RequestListener requestListener, int id) {
        RequestParams requestParams = (RequestParams) postData;
        // Only this helper adds the login token. If saved login data with director information
        // exists, its token is put into the caller's own RequestParams under token; otherwise the
        // request goes without one.
        AccountData accountData = PersistentUtil.loadLoginData(AppContext
                .getInstance().getContext());
        if (accountData != null && accountData.getDirectorInformation() != null) {
            requestParams.put("token", accountData.getDirectorInformation()
                    .getToken());
        }
        post(url, requestParams, null, requestListener, id);
    }

    public void putData(String url, Data postData,
                        RequestListener requestListener, int id) {
        put(url, postData, null, requestListener, id);
    }

    public void putObject(String url, Object postData,
                          RequestListener requestListener, int id) {
        RequestParams requestParams = (RequestParams) postData;
        put(url, requestParams, null, requestListener, id);
    }

    public void deleteData(String url, Data postData,
                           RequestListener requestListener, int id) {
        delete(url, postData, null, requestListener, id);
    }

    public void deleteObject(String url, Object postData,
                             RequestListener requestListener, int id) {
        RequestParams requestParams = (RequestParams) postData;
        delete(url, requestParams, null, requestListener, id);
    }

    /**
     * The one default path that turns response caching on.
     */
    public LoadControler get(String url, Object postData,
                             RequestListener requestListener, int id) {
        return get(url, postData, requestListener, true, id);
    }

    public LoadControler get(String url, Object postData, Map<String, String> headers,
                             RequestListener requestListener, int id) {
        return get(url, postData, headers, requestListener, false, TIMEOUT_COUNT,
                RETRY_TIMES, id);
    }

    /**
     * Caller picks caching; timeout and retry count stay at the defaults.
     */
    public LoadControler get(String url, Object postData,
                             RequestListener requestListener, boolean shouldcache, int id) {
        return request(Method.GET, url, postData, null, requestListener,
                shouldcache, TIMEOUT_COUNT, RETRY_TIMES, id);
    }

    /**
     * Fullest GET form. timeoutCount is the initial timeout in milliseconds, and retryCount is the
     * number of retries after the first attempt.
     */
    public LoadControler get(String url, Object postData, Map<String, String> headers,
                             RequestListener requestListener, boolean shouldcache,
                             int timeoutCount, int retryCount, int id) {
        return request(Method.GET, url, postData, headers, requestListener,
                shouldcache, timeoutCount, retryCount, id);
    }

    /**
     * Every POST, PUT and DELETE short form passes shouldcache false, with the default timeout and
     * retry count.
     */
    public LoadControler post(String url, Object postData,
                              RequestListener requestListener, int id) {
        return post(url, postData, null, requestListener, false, TIMEOUT_COUNT,
                RETRY_TIMES, id);
    }

    public LoadControler post(String url, Object postData, Map<String, String> headers,
                              RequestListener requestListener, int id) {
        return post(url, postData, headers, requestListener, false, TIMEOUT_COUNT,
                RETRY_TIMES, id);
    }

    public LoadControler post(String url, Object postData,
                              RequestListener requestListener, boolean shouldcache, int id) {
        return request(Method.POST, url, postData, null, requestListener,
                shouldcache, TIMEOUT_COUNT, RETRY_TIMES, id);
    }

    public LoadControler post(String url, Object postData, Map<String, String> headers,
                              RequestListener requestListener, boolean shouldcache,
                              int timeoutCount, int retryCount, int id) {
        return request(Method.POST, url, postData, headers, requestListener,
                shouldcache, timeoutCount, retryCount, id);
    }

    public LoadControler put(String url, Object postData,
                             RequestListener requestListener, int id) {
        return put(url, postData, null, requestListener, false, TIMEOUT_COUNT,
                RETRY_TIMES, id);
    }

    public LoadControler put(String url, Object postData, Map<String, String> headers,
                             RequestListener requestListener, int id) {
        return put(url, postData, headers, requestListener, false, TIMEOUT_COUNT,
                RETRY_TIMES, id);
    }

    public LoadControler put(String url, Object postData,
                             RequestListener requestListener, boolean shouldcache, int id) {
        return request(Method.PUT, url, postData, null, requestListener,
                shouldcache, TIMEOUT_COUNT, RETRY_TIMES, id);
    }

    public LoadControler put(String url, Object postData, Map<String, String> headers,
                             RequestListener requestListener, boolean shouldcache,
                             int timeoutCount, int retryCount, int id) {
        return request(Method.PUT, url, postData, headers, requestListener,
                shouldcache, timeoutCount, retryCount, id);
    }

    public LoadControler delete(String url, Object postData,
                                RequestListener requestListener, int id) {
        return delete(url, postData, null, requestListener, false, TIMEOUT_COUNT,
                RETRY_TIMES, id);
    }

    public LoadControler delete(String url, Object postData, Map<String, String> headers,
                                RequestListener requestListener, int id) {
        return delete(url, postData, headers, requestListener, false, TIMEOUT_COUNT,
                RETRY_TIMES, id);
    }

    public LoadControler delete(String url, Object postData,
                                RequestListener requestListener, boolean shouldcache, int id) {
        return request(Method.DELETE, url, postData, null, requestListener,
                shouldcache, TIMEOUT_COUNT, RETRY_TIMES, id);
    }

    public LoadControler delete(String url, Object postData, Map<String, String> headers,
                                RequestListener requestListener, boolean shouldcache,
                                int timeoutCount, int retryCount, int id) {
        return request(Method.DELETE, url, postData, headers,
                requestListener, shouldcache, timeoutCount, retryCount, id);
    }

    /**
     * Only for GET is postData folded into the URL; other methods keep the URL unchanged. postData
     * is still forwarded to sendRequest in every case.
     */
    public LoadControler request(int method, String url, Object postData,
                                 Map<String, String> headers,
                                 RequestListener requestListener, boolean shouldcache,
                                 int timeoutCount, int retryCount, int id) {
        if (method == Method.GET && postData != null) {
            if (postData instanceof RequestParams) {
                // RequestParams supplies its own query text through toString, and an empty result
                // leaves the URL as it is.
                if (postData.toString().length() > 0) {
                    url += "?" + postData;
                }
            } else if (postData instanceof Data) {
                // Data becomes key/value pairs by serializing it to JSON with fastjson and parsing
                // that back, so only what fastjson writes for the object reaches the query.
                JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(postData));
                StringBuilder query = new StringBuilder();
                Iterator<Entry<String, Object>> iterator = jsonObject
                        .entrySet().iterator();
                while (iterator.hasNext()) {
                    Entry<String, Object> entry = iterator.next();
                    if (query.length() > 0) {
                        query.append("&");
                    }
                    query.append(entry.getKey());
                    query.append("=");
                    // Values are URI-encoded but keys are appended as they are. For example,
                    // fields a=1 and b="x y" give a=1&b=x%20y.
                    query.append(Uri.encode(String.valueOf(entry.getValue())));
                }
                // The query is joined with a ?, so url is expected to carry no query string of its
                // own.
                url += "?" + query;
            }
        }
        return sendRequest(method, url, postData, headers,
                requestListener, shouldcache, timeoutCount, retryCount, id);
    }

    /**
     * Does not block: it wraps the listener, queues the request and returns the bound controller.
     * Results arrive later through the wrapped listener.
     */
    public LoadControler sendRequest(int method, String url, Object postData,
                                     Map<String, String> headers,
                                     RequestListener requestListener, boolean shouldcache,
                                     int timeoutCount, int retryCount, int id) {
        // A null listener fails here, before anything is built or queued.
        if (requestListener == null) {
            throw new NullPointerException();
        }
        LoadListener loadListener = new RequestListenerHolder(requestListener);
        // The controller serves as both the success and the error listener of the request, and
        // carries the caller's id.
        ByteArrayLoadControler loadControler = new ByteArrayLoadControler(loadListener, id);
        ByteArrayRequest request = new ByteArrayRequest(method, url, postData,
                loadControler, loadControler);
        request.setShouldCache(shouldcache);
        // The tag is the listener's simple class name. All requests from listeners of one class
        // share a tag and are cancelled together.
        request.setTag(requestListener.getClass().getSimpleName());
        // Accept defaults to application/json. Caller headers are merged afterwards, so a
        // caller-supplied Accept replaces it.
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Accept", "application/json");
        if (headers != null) {
            headerParams.putAll(headers);
        }
        if (headerParams != null && !headerParams.isEmpty()) {
            request.setHeaders(headerParams);
        }
        // With the defaults, the first attempt times out at 10000 ms. Volley's default backoff
        // multiplier of 1 doubles that, so the single retry waits 20000 ms.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutCount,
                retryCount, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(retryPolicy);
        // Bound before queuing, so the controller holds its request before any response can come
        // back.
        loadControler.bindRequest(request);
        // Checked only after the request is built. An uninitialized manager fails here, and
        // onStart is never called.
        if (mRequestQueue == null) {
            throw new NullPointerException();
        }
        // Runs before the request is queued, so the start callback comes before the request can
        // complete.
        loadListener.onStart();
        mRequestQueue.add(request);
        return loadControler;
    }

    /**
     * Same path as sendRequest except for headers: no Accept default is added, and headers are set
     * only when the caller passes a map.
     */
    public LoadControler uploadRequest(int method, String url, Object postData,
                                       Map<String, String> headers,
                                       RequestListener requestListener, boolean shouldcache,
                                       int timeoutCount, int retryCount, int id) {
        if (requestListener == null) {
            throw new NullPointerException();
        }
        LoadListener loadListener = new RequestListenerHolder(requestListener);
        ByteArrayLoadControler loadControler = new ByteArrayLoadControler(loadListener, id);
        ByteArrayRequest request = new ByteArrayRequest(method, url, postData,
                loadControler, loadControler);
        request.setShouldCache(shouldcache);
        request.setTag(requestListener.getClass().getSimpleName());
        if (headers != null) {
            request.setHeaders(headers);
        }
        RetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutCount,
                retryCount, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(retryPolicy);
        loadControler.bindRequest(request);
        if (mRequestQueue == null) {
            throw new NullPointerException();
        }
        loadListener.onStart();
        mRequestQueue.add(request);
        return loadControler;
    }

    /**
     * Cancels by tag, so every pending request from a listener of the same class is dropped, not
     * only those of this instance. It does nothing before init or when the listener is null.
     */
    public void cancelRequest(RequestListener requestListener) {
        if (mRequestQueue != null && requestListener != null) {
            mRequestQueue.cancelAll(requestListener.getClass().getSimpleName());
        }
    }

    /**
     * Short forms pass no placeholder or error drawable and 0 for both size limits, which Volley's
     * ImageLoader treats as no scaling.
     */
    public ImageLoader.ImageContainer loadImage(final String requestUrl, final ImageView imageView) {
        return loadImage(requestUrl, imageView, null, null, 0, 0);
    }

    public ImageLoader.ImageContainer loadImage(final String requestUrl, final ImageView imageView,
                                                final Drawable defaultImageDrawable, final Drawable errorImageDrawable) {
        return loadImage(requestUrl, imageView, defaultImageDrawable, errorImageDrawable, 0, 0);
    }

    public ImageLoader.ImageContainer loadImage(final String requestUrl, final ImageView imageView,
                                                final int maxWidth, final int maxHeight) {
        return loadImage(requestUrl, imageView, null, null, maxWidth, maxHeight);
    }

    public ImageLoader.ImageContainer loadImage(final String requestUrl, final ImageView imageView,
                                                final Drawable defaultImage, final Drawable errorImage,
                                                int maxWidth, int maxHeight) {
        // Tagging the view with this URL before loading lets the callbacks tell whether the view
        // has since been bound to another URL, and leave it alone if so.
        imageView.setTag(R.id.image_loader_tag, requestUrl);
        ImageLoader.ImageListener imageListener = getImageListener(requestUrl, imageView,
                defaultImage, errorImage);
        return loadImage(requestUrl, imageListener, maxWidth, maxHeight);
    }

    public ImageLoader.ImageContainer loadImage(String requestUrl,
                                                ImageLoader.ImageListener imageListener,
                                                int maxWidth, int maxHeight) {
        // Throws NullPointerException if init has not yet created the loader.
        return mImageLoader.get(requestUrl, imageListener, maxWidth, maxHeight);
    }

    /**
     * The returned listener paints into imageView only while the view's tag still equals
     * requestUrl.
     */
    public ImageLoader.ImageListener getImageListener(final String requestUrl, final ImageView imageView,
                                                      final Drawable defaultImage, final Drawable errorImage) {
        return new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Volley's ImageLoader calls onResponse at once with a null bitmap when the image
                // is not in memory, then again once it arrives. In the null case the placeholder
                // is shown, if one was given.
                if (response.getBitmap() != null && imageView != null) {
                    // A view reused for another URL since this load began is left alone.
                    String tagUrl = String.valueOf(
                            imageView.getTag(R.id.image_loader_tag));
                    if (!tagUrl.equals(requestUrl)) {
                        return;
                    }
                    // isImmediate is true for memory-cache hits, which are set at once. A bitmap
                    // that arrives later cross-fades from the placeholder when there is one.
                    if (!isImmediate && defaultImage != null) {
                        TransitionDrawable td = new TransitionDrawable(new Drawable[]{
                                defaultImage,
                                new BitmapDrawable(AppContext.getInstance().getContext()
                                        .getResources(), response.getBitmap())});
                        td.setCrossFadeEnabled(true);
                        imageView.setImageDrawable(td);
                        // Cross-fade length in milliseconds.
                        td.startTransition(100);
                    } else {
                        imageView.setImageBitmap(response.getBitmap());
                    }
                } else if (defaultImage != null && imageView != null) {
                    imageView.setImageDrawable(defaultImage);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Shows the error drawable only when one was given and the view still carries this
                // URL, so a failed earlier load cannot overwrite a newer image.
                if (errorImage != null && imageView != null && requestUrl.equals(
                        String.valueOf(imageView.getTag(R.id.image_loader_tag)))) {
                    imageView.setImageDrawable(errorImage);
                }
            }
        };
    }

}
