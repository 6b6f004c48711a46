package cn.albevex.view;

/**
 * Called by RefleshListView when the user starts to drag the list, so floating panels can hide.
 */
public interface OnHiddenListener {
    void onHiddent();
}
