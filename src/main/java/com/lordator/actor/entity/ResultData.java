package com.lordator.actor.entity;

/**
 * Envelope of every reply: {"error_code": 0, "result": {...}}. RequsetImpl reads it without a
 * concrete T, so result is a fastjson JSONObject whose toString is the result's JSON.
 */
public class ResultData<T> extends Data {

    private int error_code;
    private T result;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
