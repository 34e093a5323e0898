/* Stand-in for the AutoLayout library (com.zhy.autolayout.utils.AutoUtils): the hook that would
   rescale a view's sizes to the design size. Sizes stay as declared, so it changes nothing. */
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    public static void auto(View view) {
    }
}
