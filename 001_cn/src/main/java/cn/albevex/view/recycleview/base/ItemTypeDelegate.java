package cn.albevex.view.recycleview.base;

/**
 * A row type that names its layout through getLayoutId(); it plugs into the adapters as an
 * ItemViewDelegate.
 */
public interface ItemTypeDelegate<T> extends ItemViewDelegate<T> {

    int getLayoutId();

    @Override
    default int getItemViewLayoutId() {
        return getLayoutId();
    }
}
