/* Stand-in for the chanven pull-to-refresh library (com.chanven.pulltorefresh): a handler that
   allows the refresh only while the content is scrolled to its top. */
package com.chanven.pulltorefresh;

import android.view.View;

public abstract class PtrDefaultHandler implements PtrHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content) {
        return content == null || !content.canScrollVertically(-1);
    }
}
