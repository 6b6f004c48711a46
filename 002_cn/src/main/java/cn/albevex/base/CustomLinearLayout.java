/*
 * A LinearLayout that keeps its construction Context in a public field and offers item-binding
 * hooks, by position or by range, that do nothing unless overridden.
 */
package cn.albevex.base;

import android.content.Context;
import android.widget.LinearLayout;

public class CustomLinearLayout extends LinearLayout{

	public final int WIDTH_LIMIT = 500;
	public final int HEIGHT_LIMIT = 600;
	
	public Context context;

	public CustomLinearLayout(Context context) {
		super(context);
		this.context = context;
	}
	
	public void bindItem(Object item){
		
	}
	
	public void bindItemAt(Object item, int position){
		
	}
	
	public void bindItemRange(Object item, int start, int end){
		
	}
}
