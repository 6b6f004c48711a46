/*
 * Holds a row's root view and that view's context. It also holds the view type that
 * ViewHolderAdapter stores, so the adapter can tell whether a recycled row fits the position being
 * bound.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

public abstract class ViewHolder {
	private Context context;
    private View itemView;
    private int viewType;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
        this.context = itemView.getContext();
       
    }

    public Context getContext(){
    	return context;
    }
    
    
    public View getItemView() {
        return itemView;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
