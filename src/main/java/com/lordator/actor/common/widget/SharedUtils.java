/*
 * Stores two independent boolean flags, each under its own key in its own SharedPreferences file,
 * so writing one never touches the other. Each getter returns false until the matching put method
 * has committed a value.
 */
package com.lordator.actor.common.widget;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 封装的有关于Sharedprefrences的工具
 */

public class SharedUtils {
    private static final String FILE_NAME = "dianping";
    private static final String KEY_NAME = "welcome";

    private static final String FILE_NAME_TWO = "dianping_two";
    private static final String KEY_NAME_TWO = "welcome_two";

    /**
     * 读取是否第一次进入APP的标志位
     */
    public static boolean getWelcomeFlag(Context context){
        // false is the default when the key was never written, as on a fresh install.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_NAME, false);
    }

    public static void putWelcomeFlag(Context context,boolean isFirst){
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_NAME,isFirst);
        // commit() writes synchronously, so the value is stored before this method returns.
        editor.commit();
    }
    public static boolean getQuestionWelcomeFlag(Context context){
        return context.getSharedPreferences(FILE_NAME_TWO, Context.MODE_PRIVATE)
                .getBoolean(KEY_NAME_TWO, false);
    }

    /**
     * 保存是否 是第一次答题的数据
     */
    public static void putQuestionWelcomeFlag(Context context,boolean isFirst){
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME_TWO, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_NAME_TWO,isFirst);
        editor.commit();
    }
}
