package cn.albevex.view;

/**
 * PullToRefreshEveryView 顶部下拉刷新的回调
 */
public interface HeaderRefreshListener {
	void onHeaderRefresh(PullToRefreshEveryView view);
}
