/*
 * Starts a WeChat payment. It creates an API handle for the configured app id and registers it. It
 * then sends a PayReq filled field by field from the server's pay data.
 */
package com.lordator.actor.common.utils;

import com.lordator.actor.common.AppContext;
import com.lordator.actor.common.constant.AppConfig;
import com.lordator.actor.entity.WXpayData;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayUtils {

    /**
     * Hands the server's pay parameters to WeChat.
     */
    public static void weixin(WXpayData data) {
        IWXAPI api = WXAPIFactory.createWXAPI(AppContext.getInstance(), AppConfig.WX_APP_ID);
        api.registerApp(AppConfig.WX_APP_ID);
        PayReq req = new PayReq();
        // Every field is copied unchanged from data, so the signature computed over them still
        // matches.
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageValue();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        api.sendReq(req);
    }
}
