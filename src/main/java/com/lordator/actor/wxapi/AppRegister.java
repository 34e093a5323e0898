/*
 * Receives a broadcast, then creates a WeChat API instance for the receiving context and registers
 * the app with it.
 */
package com.lordator.actor.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信注册广播类
 */
public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A new instance is built on each broadcast and not stored, so nothing is shared between
        // calls.
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("");
    }
}
