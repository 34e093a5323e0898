/* Stand-in for the TakePhoto library (com.jph.takephoto.model.InvokeParam): one TakePhoto call held
 * by the permission flow: the target it runs on, the method and its arguments. */
package com.jph.takephoto.model;

import java.lang.reflect.Method;

public class InvokeParam {

    private final Object mProxy;
    private final Method mMethod;
    private final Object[] mArgs;

    public InvokeParam(Object proxy, Method method, Object[] args) {
        mProxy = proxy;
        mMethod = method;
        mArgs = args;
    }

    /** The object the call runs on (the TakePhotoImpl behind the proxy). */
    public Object getProxy() {
        return mProxy;
    }

    public Method getMethod() {
        return mMethod;
    }

    public Object[] getArgs() {
        return mArgs;
    }
}
