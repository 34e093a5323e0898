/* Stand-in for the chanven pull-to-refresh library (com.chanven.pulltorefresh): the callbacks of a
   PtrFrameLayout's pull-down refresh. */
package com.chanven.pulltorefresh;

import android.view.View;

public interface PtrHandler {

    /** Whether a pull-down now may start a refresh; content is the layout's list. */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content);

    void onRefreshBegin(PtrFrameLayout frame);
}
