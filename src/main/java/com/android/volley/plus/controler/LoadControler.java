package com.android.volley.plus.controler;

/**
 * Handle on a queued request.
 */
public interface LoadControler {
    void cancel();
}
