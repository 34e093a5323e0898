package com.lordator.actor.common.utils;

public class EaseUtils {

    /**
     * Counter text, shortened the same way as view counts (12000 gives "1.2万").
     */
    public static String number(int count) {
        return CommUtils.getWatchNumber(count);
    }
}
