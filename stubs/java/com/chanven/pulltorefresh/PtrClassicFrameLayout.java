/* Stand-in for the chanven pull-to-refresh library (com.chanven.pulltorefresh): the classic-header
   variant. No header is drawn here; the pull and load-more behaviour is PtrFrameLayout's. */
package com.chanven.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
