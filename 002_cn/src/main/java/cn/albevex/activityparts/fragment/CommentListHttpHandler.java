/*
 * Applies one comment-page answer to CommentListFragment. A non-empty page fills the list,
 * advances page and keeps both pull directions. An empty page shows error state 2 on page 1, or a
 * no-more-pages toast later, and leaves only pull-down. onNetworkComplete then clears loading and
 * hides the loading panel.
 */
package cn.albevex.activityparts.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.activity.R;
import cn.albevex.module.activityparts.bean.CommentBean;
import cn.albevex.module.activityparts.bean.CommentListBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

class CommentListHttpHandler extends HttpCallback{
	final CommentListFragment fragment;
	CommentListHttpHandler(CommentListFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}
	
	@Override
	protected void onPtSucc(String url, Object result) {
		handleResult(url, (CommentListBean) result);
	}
	protected void handleResult(String url, CommentListBean result) {
		if (result !=null) {
			List<CommentBean> beans = result.getList();
			if (StringUtil.isNotEmpty(beans)) {
				// Page 1 is a fresh load, so old rows are dropped before adding; later pages
				// append.
				if (fragment.page ==1) {
					fragment.comments.clear();
				}
				fragment.comments.addAll(beans);
				fragment.adapter.notifyDataSetChanged();
				fragment.page++;
				// A page shorter than 20 is taken as the last, so automatic loading at the list
				// end stops. For example, 12 items remove the listener, while 20 keep it.
				if (beans.size() <20) {
					fragment.listView.setOnLastItemVisibleListener(null);
				} else {
					fragment.listView.setOnLastItemVisibleListener(fragment);
				}
				fragment.listView.setMode(Mode.BOTH);
			} else {
				if (fragment.page == 1) {
					fragment.comments.clear();
					fragment.adapter.notifyDataSetChanged();
					fragment.showErrorState(2);
				} else {
					ToastUtil.show(R.string.no_more_page);
				}
				// Pull-down only also makes the fragment's onLastItemVisible ignore calls until a
				// non-empty page restores BOTH.
				fragment.listView.setMode(Mode.PULL_FROM_START);
			}
		}
		super.onPtSucc(url, result);
	}
	
	@Override
	public void onNetworkComplete() {
		super.onNetworkComplete();
		fragment.loading = false;
		fragment.bodyLayout.setVisibility(View.GONE);
		fragment.listView.setVisibility(View.VISIBLE);
		fragment.listView.onRefreshComplete();
	}
	@Override
    protected void onFail(int errCode, String errMsg) {
        fragment.showErrorState(1);
    }
	@Override
	protected void onPtError(String url, Result.ErrorMsg errorMsg) {
		fragment.showErrorState(2);
		super.onPtError(url, errorMsg);
	}
}
