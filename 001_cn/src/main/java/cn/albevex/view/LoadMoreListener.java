package cn.albevex.view;

/**
 * Called by RefleshListView when the list is scrolled to its end and more may be loaded.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
