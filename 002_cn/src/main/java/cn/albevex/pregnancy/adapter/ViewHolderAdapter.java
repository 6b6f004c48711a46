/*
 * Generic list adapter that keeps its items in an internal list and recycles rows through an
 * ItemViewHolder stored as the view tag. Subclasses supply holder creation and binding.
 */
package cn.albevex.pregnancy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewHolderAdapter<E, VH extends ItemViewHolder> extends BaseAdapter{
	protected List<E> items;
	protected Context contextField;
	
	public ViewHolderAdapter(Context context) {
		contextField = context;
		items = new ArrayList<E>();
	}
	
	/**
	 * Appends the items and ignores null; it does not call notifyDataSetChanged itself.
	 */
	public void addItems(List<E> datas){
		if(datas != null)
			items.addAll(datas);
	}
	
	public E getItemAt(int position){
		return items.get(position);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		ItemViewHolder viewHolder;
		int viewType = getItemViewType(position);
		
		// A recycled view is reused only when its holder's stored view type equals this position's
		// type. Otherwise a new holder is created, given the type, and set as its view's tag.
		if(convertView != null && ((ItemViewHolder)convertView.getTag()).getViewType() == viewType){
			viewHolder = ((ItemViewHolder)convertView.getTag());
		}else{
			viewHolder = createViewHolder(contextField, parent, viewType);
			viewHolder.setViewType(viewType);
			itemView = viewHolder.getItemView();
			itemView.setTag(viewHolder);
		}
		bindViewHolder((VH)viewHolder, getItemAt(position), position);
		return itemView;
	}
	
	public abstract VH createViewHolder(Context context, ViewGroup parent, int viewType);
	public abstract void bindViewHolder(VH viewHolder, E item, int position);
}
