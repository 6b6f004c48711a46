/*
 * Feeds MineBean entries to a ListView through MineItemView rows. getView reuses the incoming row
 * when there is one and hands the item and its position to the row to bind.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.albevex.adapteritem.MineItemView;
import cn.albevex.bean.MineBean;

import java.util.ArrayList;

public class MineListAdapter extends BaseAdapter {

    private ArrayList items;

    private Context context;

    public MineListAdapter(Context context, ArrayList<MineBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of throwing.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View itemView, ViewGroup viewGroup) {
        MineItemView mv;
        if (itemView == null) {
            mv = new MineItemView(context);
        } else {
            // The recycled row is itself the MineItemView, so no tag or holder is needed.
            mv = (MineItemView) itemView;
        }
        // The position is passed along with the item so the row can vary its look by index.
        mv.bindWithPosition(getItem(i), i);
        return mv;
    }
}
