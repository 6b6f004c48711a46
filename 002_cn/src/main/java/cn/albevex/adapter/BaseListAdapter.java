/*
 * Generic list adapter that keeps items in its own mutable list and leaves building and binding
 * row views to subclasses. getView reuses a recycled row only when the holder in its tag was made
 * for the same view type. Otherwise it creates a new holder and tags that holder's view. It then
 * binds the item at the position. None of the list mutators call notifyDataSetChanged, so callers
 * must do that after changing items.
 */
package cn.albevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Extend BaseAdapter to easy the using of adapters
 */
public abstract class BaseListAdapter<E, VH extends BaseViewHolder> extends BaseAdapter {
    protected List<E> items;

    public BaseListAdapter() {
        items = new ArrayList<E>();
    }

    public void addItems(List<E> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
        }
    }

    public void insertItems(int pos, List<E> list) {
        if (list != null) {
            items.addAll(pos, list);
        }
    }

    public E getItemAt(int position) {
        return items.get(position);
    }

    public List<E> getItems() {
        return items;
    }

    public void clear() {
        items.clear();
    }

    public E removeAt(int position) {
        return items.remove(position);
    }

    public boolean removeItems(Collection<E> list) {
        return items.removeAll(list);
    }

    public int indexOfItem(E item){
        return items.indexOf(item);
    }

    public abstract VH createViewHolder(Context context, ViewGroup parent, int viewType);

    public abstract void bindViewHolder(VH viewHolder, E item, int position);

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        VH holder;
        // The holder's position slot stores the view type, not the row index. For example, a
        // recycled row made for type 1 is dropped when type 2 is needed. Every convertView passed
        // in must carry a VH tag set by this method.
        if(convertView != null && ((VH)convertView.getTag()).getPosition() == viewType ){
            holder = (VH) convertView.getTag();
        }else{
            holder = createViewHolder(parent.getContext(), parent, viewType);
            holder.setPosition(viewType);
            convertView = holder.getView();
            convertView.setTag(holder);
        }

        bindViewHolder(holder, getItemAt(position), position);
        return convertView;
    }
}
