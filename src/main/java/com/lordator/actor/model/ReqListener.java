/*
 * Receives a decoded result or an error code and message for a request, each tagged with the
 * action id it was sent with.
 */
package com.lordator.actor.model;

public interface ReqListener {
    public void onSuccess(Object obj, int action);
    public void onFailure(int error_code, String error_msg, int action);
}
