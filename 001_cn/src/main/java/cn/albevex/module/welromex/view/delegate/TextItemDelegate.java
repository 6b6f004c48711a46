/*
 * Binds list entries of object type 1303 by casting the entry's custom object to a String and
 * showing it in one TextView.
 */
package cn.albevex.module.welromex.view.delegate;

import android.widget.TextView;

import cn.albevex.module.welromex.bean.WelroMexBean;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

/** 浏览记录文本视图代理。 */
public class TextItemDelegate implements ItemViewDelegate<WelroMexBean> {
    @Override
    public int getItemViewLayoutId() {
        return 2131428117;
    }

    @Override
    public void convert(RecyclerViewHolder holder, WelroMexBean data, int position) {
        // Only the type code checked in isForViewType guards this cast; a custom object that is
        // not a String would throw here.
        String content = (String) data.getCustomObject();
        ((TextView) holder.getView(2131296638)).setText(content);
    }

    @Override
    public boolean isForViewType(WelroMexBean item, int position) {
        return item.getObject_type() == 1303;
    }

}
