/*
 * Defines the app-facing and loader-facing callback interfaces and an adapter between them. A
 * controller calls onStart, onSuccess and onError on a LoadListener. RequestListenerHolder
 * forwards each call to the wrapped RequestListener's onRequest, onSuccess and onFailure with the
 * same arguments.
 */
package com.android.volley.plus;

import java.util.Map;

/**
 * Callbacks of a request. RequestListener is what the app implements; LoadListener is what the
 * load controler calls, and RequestListenerHolder passes it on to a RequestListener.
 */
public class Listener {

    public interface RequestListener {
        void onSuccess(String body, Map<String, String> headers, String statusCode, int action);

        void onFailure(String errorMsg, String statusCode, int action);

        void onRequest();
    }

    public interface LoadListener {
        void onStart();

        void onSuccess(String body, Map<String, String> headers, String statusCode, int action);

        void onError(String errorMsg, String statusCode, int action);
    }

    public static class RequestListenerHolder implements LoadListener {

        /**
         * Must be non-null, because every callback dereferences it without a check.
         */
        private final RequestListener mRequestListener;

        public RequestListenerHolder(RequestListener requestListener) {
            mRequestListener = requestListener;
        }

        @Override
        public void onStart() {
            mRequestListener.onRequest();
        }

        @Override
        public void onSuccess(String body, Map<String, String> headers, String statusCode, int action) {
            mRequestListener.onSuccess(body, headers, statusCode, action);
        }

        @Override
        public void onError(String errorMsg, String statusCode, int action) {
            // The error call becomes a failure call, and statusCode and action pass through
            // unchanged.
            mRequestListener.onFailure(errorMsg, statusCode, action);
        }
    }
}
