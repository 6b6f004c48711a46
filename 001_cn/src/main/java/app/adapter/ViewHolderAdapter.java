/*
 * Base list adapter that keeps items in its own ArrayList and leaves row creation and binding to
 * subclasses through createViewHolder and bindViewHolder. getView stores each holder as its row's
 * tag. It reuses a recycled row only when the holder's view type matches getItemViewType for the
 * position; otherwise it builds a new holder. The mutators change the list without calling
 * notifyDataSetChanged, so callers must notify after changes.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ViewHolderAdapter<E, VH extends ViewHolder> extends BaseAdapter {
    protected List<E> items;
   

    public ViewHolderAdapter() {
        this.items = new ArrayList<>();
    }
   
    /**
     * A null list is ignored. The index must lie in 0..size, or List.addAll throws
     * IndexOutOfBoundsException.
     */
    public void addAllAt(int index, List<E> vals) {
    	if(vals == null)return;
        items.addAll(index, vals);
      
    }

    public void addAll(List<E> vals) {
    	if(vals == null)return;
        items.addAll(vals);
       
    }

    /**
     * 将这个列表中的Item都删除
     */
    public void clear() {
        items.clear();
    }

    public E getItemAt(int position) {
        return items.get(position);
    }


    /**
     * Returns the live backing list, so changes made through it affect the adapter directly.
     */
    public List<E> getItems() {
        return items;
    }

    public int indexOf(E val) {
        return items.indexOf(val);
    }




    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	View themeView;
        Context context = parent.getContext();
        VH holder;
        int type = getItemViewType(position);
        // Any convertView must carry a ViewHolder tag set below. A recycled row of another type is
        // discarded and a fresh holder is built.
        if (convertView == null || ((ViewHolder) convertView.getTag()).getViewType() != type) {
            holder = createViewHolder(context, parent, type);
            holder.setViewType(type);
            themeView = holder.getItemView();
            // Tagging the root lets a later getView recover the holder and its type from a
            // recycled row.
            themeView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
            themeView = convertView;
        }
        bindViewHolder(holder, getItemAt(position), position);

        return themeView;
    }

    /**
     * 创建一个View
     *
     * @param viewType 可以通过viewType区分列表的一些Item，以区分不同的payload
     * @return ViewHolder
     */
    public abstract VH createViewHolder(Context context, ViewGroup root, int viewType);

    /**
     * 绑定数据
     *
     * @param holder     The ViewHolder should be changed contents to reflect the entity at the given
     *                   position.
     * @param item       item
     * @param position   The position of the item within the adapter's data set.
     */
    public abstract void bindViewHolder(VH holder, E item, int position);

    public E removeAt(int index) {
    	E removeItem = items.remove(index);

        return removeItem;
    }

    /**
     * Removes every element equal to any element in the given collection and returns true if the
     * list changed.
     */
    public boolean removeItems(Collection<E> items) {
    	boolean removeAll = this.items.removeAll(items);

    	return removeAll;
    }

}
