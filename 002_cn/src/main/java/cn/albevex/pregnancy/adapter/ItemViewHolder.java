/*
 * Base holder that keeps one non-null row view and the view type it was created for;
 * ViewHolderAdapter compares that type before it reuses a recycled row.
 */
package cn.albevex.pregnancy.adapter;

import android.view.View;

public abstract class ItemViewHolder {
	private View itemView;
	
	private int viewType;
	
	public ItemViewHolder(View itemView){
		if(itemView == null){
			throw new IllegalArgumentException("itemView may not be null");
		}
		this.itemView = itemView;
	}
	
	public View getItemView(){
		return itemView;
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}
}
