/* Stand-in for Umeng push (com.umeng.message.PushAgent): no push service can be reached here. The
 * device token is made on the device (32 hex digits from a random UUID), kept in the
 * SharedPreferences "umeng_push" and reported by register (on the main thread). Pushes reach the
 * app's service by starting it with the message JSON in the "body" extra (see UMessage). */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {

    private static PushAgent sInstance;

    private final SharedPreferences mPrefs;

    private PushAgent(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    public void register(final IUmengRegisterCallback callback) {
        final String token = getRegistrationId();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }

    /** The device token, made now if there is none yet. */
    public synchronized String getRegistrationId() {
        String token = mPrefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            mPrefs.edit().putString("device_token", token).apply();
        }
        return token;
    }

    /** Pushes reach the app's service by starting it (the manifest declares it), so nothing is kept. */
    public void setPushIntentServiceClass(Class<? extends UmengMessageService> serviceClass) {
    }
}
