/*
 * Supplies the layout for list entries whose object type is 1307; convert leaves the inflated row
 * as it is.
 */
package cn.albevex.module.welromex.view.delegate;

import cn.albevex.module.welromex.bean.WelroMexBean;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class BlankItemDelegate implements ItemViewDelegate<WelroMexBean> {
    @Override
    public int getItemViewLayoutId() {
        return 2131428116;
    }

    @Override
    public void convert(RecyclerViewHolder holder, WelroMexBean data, int position) {

    }

    @Override
    public boolean isForViewType(WelroMexBean item, int position) {
        return item.getObject_type() == 1307;
    }

}
