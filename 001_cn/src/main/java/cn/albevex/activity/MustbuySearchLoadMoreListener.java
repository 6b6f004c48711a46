package cn.albevex.activity;

import cn.albevex.view.LoadMoreListener;

/** The end of the result list asks for the next page, without the loading overlay. */
class MustbuySearchLoadMoreListener implements LoadMoreListener {
	private final MustbuySearchActivity owner;

	MustbuySearchLoadMoreListener(MustbuySearchActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadMore() {
		owner.requestSearch(false);
	}
}
