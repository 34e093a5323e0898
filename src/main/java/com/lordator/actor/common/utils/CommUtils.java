package com.lordator.actor.common.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.TextView;

import com.lordator.actor.common.AppManager;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.ui.activity.LoginActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommUtils {
    private static final Pattern URL_PATTERN =
            Pattern.compile("https?://[-A-Za-z0-9+&@#/%?=~_|!:,.;]*[-A-Za-z0-9+&@#/%=~_|]");
    private static long mExitTime;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when logged in. Otherwise opens the login screen and returns false, so callers only
     * act on true.
     */
    public static boolean getLoginState(Context context) {
        AccountData data = PersistentUtil.loadLoginData(context);
        if (data != null && data.getDirectorInformation() != null) {
            return true;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The app's version as a number: versionName read as a float (e.g. "1.2" gives 1.2), or
     * versionCode when the name is missing or not numeric. flags go to getPackageInfo.
     */
    public static float getAppVersionName(Context context, int flags) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
            try {
                return Float.parseFloat(info.versionName);
            } catch (RuntimeException e) {
                return info.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Back key: the first press asks for a second one, a second within 2 s exits the app.
     */
    public static void exitBy2Click(Activity activity) {
        if (System.currentTimeMillis() - mExitTime > 2000) {
            ViewUtils.showShortToast("再按一次退出程序");
            mExitTime = System.currentTimeMillis();
        } else {
            mExitTime = 0;
            AppManager.getInstance().exitApp();
        }
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Badge text: hidden for 0, "99+" above 99, else the count.
     */
    public static void getCharNum(int count, TextView badge) {
        if (count <= 0) {
            badge.setVisibility(View.GONE);
            return;
        }
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(View.VISIBLE);
    }

    /**
     * Count text: from 10000 on in units of 万 with one decimal, e.g. 12345 gives "1.2万".
     */
    public static String getWatchNumber(int count) {
        if (count >= 10000) {
            return String.format(Locale.getDefault(), "%.1f万", count / 10000.0);
        }
        return String.valueOf(count);
    }

    /**
     * Share of one side (0 true, 1 false) as a whole percentage, e.g. "60%"; "0%" without votes.
     */
    public static String getVoteNumber(double trueCount, double falseCount, int side) {
        double total = trueCount + falseCount;
        if (total <= 0) {
            return "0%";
        }
        double part = side == 0 ? trueCount : falseCount;
        return Math.round(part * 100 / total) + "%";
    }

    /**
     * The http(s) URLs in a text, in order.
     */
    public static List<String> getCompleteUrl(String text) {
        List<String> urls = new ArrayList<>();
        if (text == null) {
            return urls;
        }
        Matcher matcher = URL_PATTERN.matcher(text);
        while (matcher.find()) {
            urls.add(matcher.group());
        }
        return urls;
    }

    /**
     * Opens the image at position (a path relative to the image base) in the system viewer.
     */
    public static void imageBrower(Context context, int position, ArrayList<String> urls) {
        if (urls == null || position < 0 || position >= urls.size()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PersistentUtil.loadPath(context) + urls.get(position)));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String getMillisSecsDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Date picker that writes yyyy-MM-dd into target, starting from current when it parses.
     */
    public static void dateDialog(Activity activity, final TextView target, String current) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        if (current != null) {
            try {
                calendar.setTime(format.parse(current));
            } catch (ParseException e) {
                // keeps today
            }
        }
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, dayOfMonth);
                target.setText(format.format(picked.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
