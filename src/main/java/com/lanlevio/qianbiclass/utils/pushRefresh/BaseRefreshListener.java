/*
 * Callbacks that a pull-to-refresh layout fires on pull-down and pull-up gestures.
 */
package com.lanlevio.qianbiclass.utils.pushRefresh;

public interface BaseRefreshListener {
    //下拉刷新
    void refresh();

    //上拉加载更多
    void loadMore();
}
