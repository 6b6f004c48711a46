package cn.albevex.view;

/**
 * Called by RefleshListView when the user pulls the list down and releases it.
 */
public interface RefreshListener {
    void onRefresh();
}
