/*
 * Adapts a list of ActiveBean objects for a list view. Each row is an ActiveBeanView that is
 * reused when the list hands back a recycled row, and it is bound to the bean and its position on
 * every call.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.albevex.adapteritem.ActiveBeanView;
import cn.albevex.bean.ActiveBean;

import java.util.List;

/**
 * 活动列表的适配器
 */
public class ActiveAdapter extends BaseAdapter {

    private Context context;
    private List<ActiveBean> items;

    public ActiveAdapter(Context context, List<ActiveBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ActiveBeanView active;
        // A recycled view is cast straight to ActiveBeanView, so this adapter must only receive
        // rows it created itself.
        if(view == null){
            active = new ActiveBeanView(context);
        }else {
            active = (ActiveBeanView) view;
        }
        active.bindWithPosition(getItem(i),i);
        return active;
    }
}
