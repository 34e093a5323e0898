/*
 * Serves as both Volley listeners for one request and reports the outcome to a LoadListener,
 * tagged with a fixed action number. bindRequest must be called with the queued request before a
 * reply arrives. Without it, cancel does nothing and a success reports empty headers and "200".
 */
package com.android.volley.plus.controler;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.plus.Listener.LoadListener;
import com.android.volley.plus.request.ByteArrayRequest;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Map;

/**
 * Receives a ByteArrayRequest's reply, turns the bytes into UTF-8 text and hands it to the
 * LoadListener with the request's action.
 */
public class ByteArrayLoadControler implements LoadControler, Response.Listener<byte[]>,
        Response.ErrorListener {

    private final LoadListener mLoadListener;
    private final int mAction;
    /**
     * Null until bindRequest is called.
     */
    private Request<?> mRequest;

    public ByteArrayLoadControler(LoadListener loadListener, int action) {
        mLoadListener = loadListener;
        mAction = action;
    }

    public void bindRequest(Request<?> request) {
        mRequest = request;
    }

    @Override
    public void cancel() {
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

    @Override
    public void onResponse(byte[] data) {
        Map<String, String> headers = Collections.emptyMap();
        // Fallbacks used when the bound request is not a ByteArrayRequest or has kept no reply.
        String statusCode = "200";
        if (mRequest instanceof ByteArrayRequest) {
            NetworkResponse response = ((ByteArrayRequest) mRequest).getNetworkResponse();
            if (response != null) {
                headers = response.headers;
                statusCode = String.valueOf(response.statusCode);
            }
        }
        mLoadListener.onSuccess(new String(data, Charset.forName("UTF-8")), headers, statusCode, mAction);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // "-1" marks an error with no HTTP reply, e.g. a timeout or a lost connection. The message
        // passed on may be null.
        String statusCode = error.networkResponse != null
                ? String.valueOf(error.networkResponse.statusCode) : "-1";
        mLoadListener.onError(error.getMessage(), statusCode, mAction);
    }
}
