package cn.albevex.view;

/**
 * PullToRefreshEveryView 底部上拉加载的回调
 */
public interface FooterRefreshListener {
	void onFooterRefresh(PullToRefreshEveryView view);
}
