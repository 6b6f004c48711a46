package cn.albevex.view;

/**
 * ElasticScrollView 下拉松手后的刷新回调
 */
public interface OnScrollRefreshListener {
	void onRefresh();
}
