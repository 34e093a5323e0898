/* Stand-in for the AutoLayout library (com.zhy.autolayout): the activity base that would swap in
   design-size-scaling layouts. Here layouts keep their declared sizes, so it is a plain
   FragmentActivity (support fragments, FragmentTabHost, Glide.with(FragmentActivity)). */
package com.zhy.autolayout;

import android.support.v4.app.FragmentActivity;

public class AutoLayoutActivity extends FragmentActivity {
}
