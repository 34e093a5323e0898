/*
 * Small UI helpers built on the application context or the chat client: toasts, a progress dialog,
 * a reward popup, the unread chat count and chat listener registration.
 */
package com.lordator.actor.common.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.lordator.actor.common.AppContext;
import com.lordator.actor.ui.dialog.AdmireDialog;

public class ViewUtils {

    /**
     * Shows the toast and returns it.
     */
    public static Toast showShortToast(String message) {
        // The application context lets a toast appear without holding an activity. The call still
        // needs a thread with a Looper, normally the main thread.
        Toast toast = Toast.makeText(AppContext.getInstance(), message, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

    public static Toast showShortToast(int resId) {
        return showShortToast(AppContext.getInstance().getString(resId));
    }

    /**
     * A shown progress dialog; transparent leaves the screen behind it undimmed.
     */
    public static Dialog showProgressDialog(Context context, boolean cancelable, boolean transparent, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        // A touch outside never closes it; the back key does, and only when cancelable is true.
        dialog.setCanceledOnTouchOutside(false);
        if (transparent && dialog.getWindow() != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.show();
        // The caller keeps the returned dialog to dismiss it later.
        return dialog;
    }

    /**
     * The "reward received" popup.
     */
    public static void showAdmireDialog(Context context, String money) {
        new AdmireDialog(context, 1, money).show();
    }

    /**
     * Unread chat messages kept locally.
     */
    public static int getTalknum() {
        return EMClient.getInstance().chatManager().getUnreadMessageCount();
    }

    /**
     * Starts receiving chat messages (after the chat login).
     */
    public static void registerMessageListener() {
        AppContext.getInstance().registerMessageListener();
    }
}
