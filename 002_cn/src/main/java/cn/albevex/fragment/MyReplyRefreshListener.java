package cn.albevex.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyReplyRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MyReplyFragment owner;

    MyReplyRefreshListener(MyReplyFragment fragment) {
        owner = fragment;
    }

    @Override
    public void a(PullToRefreshBase<ListView> view) {
        // Resetting first makes the result replace the list instead of appending to it.
        owner.page = 1;
        owner.loadReplyList();
    }

    @Override
    public void b(PullToRefreshBase<ListView> view) {
        // Page is left as is, so the next page is appended.
        owner.loadReplyList();
    }
}
