package cn.albevex.view.recycleview.base;

/**
 * One row type of a multi-type RecyclerView list: the layout it inflates, which items it takes,
 * and how it binds one.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(RecyclerViewHolder holder, T t, int position);
}
