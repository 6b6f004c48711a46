/*
 * Receives the result of a user search for SearchUserFragment. On success, the user list goes to
 * the fragment's showSearchResults before the base callback's own success handling. When the
 * network call completes, it hides the history header, records the searched name in search history
 * under "searchUserkey", hides the loading body and ends the list's refresh. On failure, it shows
 * the footer with the search tip.
 */
package cn.albevex.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.activity.R;
import cn.albevex.bean.UserListBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.util.SearchHistory;

import java.util.List;

class SearchUserCallback extends HttpCallback{

    final SearchUserFragment fragment;
    SearchUserCallback(SearchUserFragment fragment,Context ctx){
        super(ctx);
        this.fragment = fragment;
    }

    @Override
    protected void onPtSucc(String msg, Object data) {
        // The unchecked cast relies on the request being built with UserListBean.class, as
        // searchUsers does.
        handleSearchResult(msg, (List<UserListBean>) data);
    }

    protected void handleSearchResult(String msg, List<UserListBean> users) {
        fragment.showSearchResults(users);
        super.onPtSucc(msg, users);
    }

    @Override
    public void onNetworkComplete() {
        if(fragment.historyAdapter!=null){
            fragment.historyAdapter.hide();
        }
        fragment.notifyResult();
        // The key must match the one SearchUserFragment uses to load and reload its history.
        SearchHistory.addSearchHistory(fragment.getActivity(), fragment.selectedName, "searchUserkey");
        fragment.bodyLayout.setVisibility(View.GONE);
        fragment.listView.onRefreshComplete();
        super.onNetworkComplete();
    }

    @Override
    protected void onFail(int rc, String msg) {
        super.onFail(rc, msg);
        fragment.showFooter(true);
        fragment.footerView.setDesc_tips(fragment.getActivity().getResources().getString(R.string.search_user_tips));
    }
}
