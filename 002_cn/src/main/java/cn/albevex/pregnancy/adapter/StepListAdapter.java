/*
 * Lists steps as text, each with a 1-based number and a vertical line segment. It builds on
 * ViewHolderAdapter, which handles row reuse and calls the create and bind hooks defined here.
 */
package cn.albevex.pregnancy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.albevex.activity.R;

public class StepListAdapter extends ViewHolderAdapter<String, StepListAdapter.StepViewHolder> {
	static class StepViewHolder extends ItemViewHolder{
		TextView stepText;
		TextView posText;
		View lineView;

		public StepViewHolder(View itemView) {
			super(itemView);
			stepText = (TextView)itemView.findViewById(R.id.tv_step);
			posText = (TextView)itemView.findViewById(R.id.tv_pos);
			lineView = itemView.findViewById(R.id.v_line);
		}
	}
	
	/**
	 * Pixel size read from the eat_what_list_item_dot_margin_top dimension; bindStepView uses it
	 * to trim the line at the top or bottom of the list.
	 */
	private int dotMarginTop;

	@Override
	public StepViewHolder createViewHolder(Context context,
			 ViewGroup parent, int viewType) {
		return createStepViewHolder(context, parent, viewType);
	}

	@Override
	public void bindViewHolder(StepViewHolder viewHolder, String item,
			int position) {
		bindStepView(viewHolder, item, position);
	}

	public StepListAdapter(Context context) {
		super(context);
		dotMarginTop = context.getResources().getDimensionPixelSize(R.dimen.eat_what_list_item_dot_margin_top);
	}

	public StepViewHolder createStepViewHolder(Context context, ViewGroup parent, int viewType) {
		return new StepViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_eat_what_list_item, parent, false));
	}

	public void bindStepView(StepViewHolder viewHolder, String item, int position) {
		viewHolder.stepText.setText(item);
		// Numbering is 1-based, so position 0 shows 1.
		viewHolder.posText.setText(String.valueOf(position + 1));

		// The first row's line starts dotMarginTop below the top and fills downward. The last
		// row's line is only dotMarginTop tall from the top. Middle rows fill the whole height.
		// With a single item, only the first-row case applies.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)viewHolder.lineView.getLayoutParams();
		if(position == 0){
			layoutParams.topMargin = dotMarginTop;
			layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
		}else if(position == getCount() - 1){
			layoutParams.topMargin = 0;
			layoutParams.height = dotMarginTop;
		}else{
			layoutParams.topMargin = 0;
			layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
		}

	}
}
