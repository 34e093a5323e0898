package com.lordator.actor.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.lordator.actor.common.constant.AppConfig;
import com.lordator.actor.entity.AccountData;

/**
 * Values kept across starts in the "mohe" preferences: the login data (whole, as JSON), the image
 * base path and the advert path.
 */
public class PersistentUtil {
    private static final String KEY_LOGIN_DATA = "login_data";
    private static final String KEY_PATH = "image_path";
    private static final String KEY_AD_URL = "ad_url";

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(AppConfig.SHAREPREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Null before any login; after a logout the empty AccountData that was saved.
     */
    public static AccountData loadLoginData(Context context) {
        String json = getPref(context).getString(KEY_LOGIN_DATA, null);
        if (json == null) {
            return null;
        }
        try {
            return JSON.parseObject(json, AccountData.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void saveLoginData(Context context, AccountData data) {
        getPref(context).edit().putString(KEY_LOGIN_DATA, data == null ? null : JSON.toJSONString(data)).commit();
    }

    public static String loadPath(Context context) {
        return getPref(context).getString(KEY_PATH, "");
    }

    public static void savePath(Context context, String path) {
        getPref(context).edit().putString(KEY_PATH, path).commit();
    }

    public static String loadAdUrl(Context context) {
        return getPref(context).getString(KEY_AD_URL, "");
    }

    public static void saveAdUrl(Context context, String adUrl) {
        getPref(context).edit().putString(KEY_AD_URL, adUrl).commit();
    }
}
