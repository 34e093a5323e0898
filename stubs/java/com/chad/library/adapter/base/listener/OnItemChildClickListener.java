/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.listener): only
   taps on registered children, passed to onSimpleItemChildClick with the child view. Added with
   RecyclerView.addOnItemTouchListener. */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemChildClickListener extends SimpleClickListener {

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemChildClick(adapter, view, position);
    }
}
