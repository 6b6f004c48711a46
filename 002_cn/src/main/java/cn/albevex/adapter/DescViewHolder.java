/*
 * Extends TitleViewHolder with one more TextView, looked up by id, for an item's description.
 */
package cn.albevex.adapter;

import android.view.View;
import android.widget.TextView;

import cn.albevex.activity.R;

class DescViewHolder extends TitleViewHolder {

		TextView desc;

		public DescViewHolder(View view) {
			super(view);
			this.desc = (TextView) view.findViewById(R.id.adapter_item_desc);
		}
	}
