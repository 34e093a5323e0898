/* Stand-in for the chanven pull-to-refresh library (com.chanven.pulltorefresh.loadmore): called
   when the list reaches its last item while load-more is on. */
package com.chanven.pulltorefresh.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
