/*
 * Holds the child views of a post row on top of TitleViewHolder's fields. Each view is found once
 * by id in the constructor so binding code can reuse it.
 */
package cn.albevex.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.view.CustomGridView;
import cn.albevex.view.widget.ScaleImageView;

class PostViewHolder extends TitleViewHolder {

		ScaleImageView avatar;
		TextView author;
		TextView time;
		TextView babyAge;
		TextView subject;
		TextView message;
		TextView replies;
		CustomGridView gridView;
		RelativeLayout morePosts;

		public PostViewHolder(View view) {
			super(view);
			this.avatar = (ScaleImageView) view.findViewById(R.id.avatar_img);
			this.author = (TextView) view.findViewById(R.id.author);
			this.babyAge = (TextView) view.findViewById(R.id.bb_age);
			this.time = (TextView) view.findViewById(R.id.time);
			this.author = (TextView) view.findViewById(R.id.author);
			this.subject = (TextView) view.findViewById(R.id.subject);
			this.message = (TextView) view.findViewById(R.id.message);
			this.replies = (TextView) view.findViewById(R.id.replies);
			// These casts require CustomGridView and ScaleImageView widgets at their ids; any
			// other widget type there throws ClassCastException when the holder is built.
			this.gridView = (CustomGridView) view.findViewById(R.id.gridView);
			this.morePosts = (RelativeLayout) view.findViewById(R.id.more_posts);
		}
	}
