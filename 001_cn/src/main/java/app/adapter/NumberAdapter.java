/*
 * Supplies numbered labels for a Gallery, looping endlessly when count exceeds 2. The label equal
 * to current gets a resource colour and all others are white.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

public class NumberAdapter extends BaseAdapter {
	int count;
	/**
	 * Field initializers run before the constructor body, so count is still 0 here and current
	 * starts at 1.
	 */
	int current = this.count + 1;
	Context context;
	Resources resources;

	public NumberAdapter(Context context, int count) {
		super();
		this.context = context;
		this.count = count;
		resources = context.getResources();
	}

	public void setCurrent(int current) {
		this.current = current;
		notifyDataSetChanged();
	}

	public void setCount(int count) {
		this.count = count;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With count up to 2 the list is finite; above that, Integer.MAX_VALUE positions let the
		// Gallery scroll seemingly without end.
		return count<=2?count:Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		// No recycling is done: a new TextView is built for every position.
		TextView text = new TextView(context);
		Gallery.LayoutParams params = new Gallery.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		text.setLayoutParams(params);
		text.setTextSize(19f);
		text.setGravity(Gravity.CENTER);
		text.setPadding(5, 2, 5, 2);
		int num = position + 1;
		// 超出总数时循环显示
		if(num>count){
			num = num%count==0?count:num%count;
			text.setText((num) + "");
		}else{
			text.setText((num) + "");
		}
		
		
		if (current == num) {
			text.setTextColor(resources.getColor(2131099989));

		} else {
			text.setTextColor(Color.WHITE);

		}

		return text;
	}

}
