/*
 * Turns the network library's raw-string callbacks into ReqListener calls. A reply is parsed as a
 * ResultData envelope, and its result part is parsed again into the class given at construction.
 * Each branch of onSuccess and onFailure calls exactly one listener method and passes the action
 * through unchanged.
 */
package com.lordator.actor.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.plus.Listener.RequestListener;
import com.lordator.actor.R;
import com.lordator.actor.common.AppContext;
import com.lordator.actor.common.constant.AppErrorCode;
import com.lordator.actor.common.utils.JsonUtils;
import com.lordator.actor.entity.ResultData;

import java.util.Map;

public class RequsetImpl<T> implements RequestListener {

    private ReqListener listener;

    private Class<T> clazz;

    private Context mContext;

    public RequsetImpl(ReqListener reqListener, Class<T> clazz) {
        this.listener = reqListener;
        this.clazz = clazz;
        // The context is fetched once, when the object is built, and is used only to look up the
        // server_error text.
        mContext = AppContext.getInstance().getContext();
    }

    @Override
    public void onSuccess(String result, Map<String, String> headers,
                          String statusCode, int action) {
        // T is unresolved at this point, so the envelope's result is later turned back into text
        // and parsed against clazz; clazz, not T, fixes what the listener receives.
        ResultData<T> resultData = JsonUtils.fromJsonGeneric(result, new TypeReference<ResultData<T>>() {
        });
        if (resultData == null) {
            listener.onFailure(AppErrorCode.FAILURE, mContext.getString(R.string.server_error), action);
        } else if (resultData.getError_code() == AppErrorCode.SUCCESS) {
            // A missing result sends the empty string to parseObject rather than skipping the
            // listener call.
            String json = "";
            if (resultData.getResult() != null) {
                json = resultData.getResult().toString();
            }
            listener.onSuccess(JSON.parseObject(json, clazz), action);
        } else {
            // Server errors reuse the numeric code as the message: a code of 1003 arrives as 1003
            // and "1003".
            listener.onFailure(resultData.getError_code(), String.valueOf(resultData.getError_code()), action);
        }
    }


    @Override
    public void onFailure(String errorMsg, String statusCode, int action) {
        // errorMsg and statusCode are dropped, so a failed request looks the same to the listener
        // as an unparseable reply.
        listener.onFailure(AppErrorCode.FAILURE, mContext.getString(R.string.server_error), action);
    }

    @Override
    public void onRequest() {

    }
}
