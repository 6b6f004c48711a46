/*
 * Row of up to three must-buy labels, each with an image and a title, hidden until setLabels gets
 * data. setLabels fills the three fixed holders in list order and hides holders past the list
 * size. Dividers show only between visible items, and labels past the third are ignored. Each
 * visible holder gets a new MustBuyLabelClickListener bound to its label.
 */
package cn.albevex.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.MustBuyLabelBean;
import cn.albevex.http.ImageLoader;

import java.util.List;

public class MustBuyLabelView extends LinearLayout {

	LabelItemHolder item1;
	LabelItemHolder item2;
	LabelItemHolder item3;
	View divider1;
	View divider2;	
	private View container;
	
	/**
	 * Holds the views of one label slot; the constructor sets the image's aspect through
	 * setAspectRatio with WIDTH, 100 and 70.
	 */
	class LabelItemHolder{
		View itemView;
		AdaptiveImageView image;
		TextView title;
		
		public LabelItemHolder(View itemView) {
			this.itemView = itemView;
			image = (AdaptiveImageView) itemView.findViewById(R.id.imageView);
			image.setAspectRatio(AdaptiveImageView.Type.WIDTH, 100, 70);
			title = (TextView) itemView.findViewById(R.id.textView);
		}
	}
	
	public MustBuyLabelView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.must_buy_label, this, true);
		container = findViewById(R.id.container);
		// Hidden until setLabels receives data.
		container.setVisibility(View.GONE);
		item1 = new LabelItemHolder(findViewById(R.id.item1));		
		item2 = new LabelItemHolder(findViewById(R.id.item2));
		item3 = new LabelItemHolder(findViewById(R.id.item3));
		
		divider1 = findViewById(R.id.divider1);
		divider2 = findViewById(R.id.divider2);
	}
	
	@SuppressLint("NewApi") 
	public void setLabels(List<MustBuyLabelBean> labels) {
		// An empty or null list hides the whole row, but the earlier holder bindings stay in
		// place.
		if (labels == null || labels.isEmpty()) {
			container.setVisibility(View.GONE);			
		} else {
			container.setVisibility(View.VISIBLE);

			// For example, two labels show item1 and item2, hide item3, show divider1 and hide
			// divider2.
			int size = labels.size();
			bindLabelItem(item1, size > 0 ? labels.get(0) : null);
			bindLabelItem(item2, size > 1 ? labels.get(1) : null);
			bindLabelItem(item3, size > 2 ? labels.get(2) : null);
			divider1.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
			divider2.setVisibility(size > 2 ? View.VISIBLE : View.GONE);
		}
		
	}
	
	@SuppressLint("NewApi") 
	private void bindLabelItem(LabelItemHolder itemHolder, MustBuyLabelBean label) {
		if (label == null) {
			itemHolder.itemView.setVisibility(View.GONE);
			return;
		}
		
		// The context must be an Activity; the cast throws ClassCastException otherwise.
		Activity activity = (Activity) getContext();
		itemHolder.itemView.setVisibility(View.VISIBLE);
		
		ImageLoader.loadImageWithError(activity, itemHolder.image, label.getImg());
		
		itemHolder.title.setText(label.getTitle());
		
		// A new listener replaces the holder's previous one on every bind.
		itemHolder.itemView.setOnClickListener(new MustBuyLabelClickListener(this, label, activity));
	}
	
	public boolean isVisible() {
		return container.getVisibility() == View.VISIBLE;
	}
	
}
