/*
 * Binds one row of the recommended-circle list from the whole List of CircleRecommendBean and the
 * row's position. A null or empty list turns the row into a placeholder whose tip text depends on
 * the flag set through setIsNoRecommentCircle, so that setter must be called before binding.
 * Otherwise the row shows cover, name, fan and post counts, and its add button and row tap get
 * CircleAddClickListener and CircleClickListener, which report the tap over EventBus.
 */
package cn.albevex.listitem;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.CircleRecommendBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.StringUtils;

import java.util.List;

public class RecommendCircleItemView extends CustomLinearLayout {
	TextView headTitle;
	ImageView coverImage;
	ImageButton addCircleButton;
	LinearLayout noCircleLayout;
	TextView circleName;
	TextView recommendTips;
	TextView persons, posts;
	View itemSelector;

	public RecommendCircleItemView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		inflate(context, R.layout.recommendation_circle_list_item, this);
		this.headTitle = (TextView) findViewById(R.id.head_title);
		this.noCircleLayout = (LinearLayout) findViewById(R.id.no_circle_layout);
		this.itemSelector = findViewById(R.id.item_seletor);
		this.coverImage = (ImageView) findViewById(R.id.img_cover);
		this.circleName = (TextView) findViewById(R.id.recommendation_circle_name);
		this.addCircleButton = (ImageButton) findViewById(R.id.add_circle_img);
		this.recommendTips = (TextView) findViewById(R.id.recommend_tips);
		this.persons = (TextView) findViewById(R.id.persons);
		this.posts = (TextView) findViewById(R.id.posts);
	}

	@Override
	public void bindItemAt(Object itemData, int position) {
		super.bindItem(itemData);
		bindCircle(itemData, position);

	}

	private void bindCircle(Object itemData, int position) {
		List<CircleRecommendBean> items = (List<CircleRecommendBean>) itemData;
		// Header and selector are hidden so only the placeholder shows; noRecommendCircle true
		// picks wait_for_creat_text, false picks add_to_refresh_text.
		if (items == null || items.size() == 0) {
			this.headTitle.setVisibility(View.GONE);
			this.itemSelector.setVisibility(View.GONE);
			this.noCircleLayout.setVisibility(View.VISIBLE);
			if (this.noRecommendCircle) {
				this.recommendTips.setText(this.context.getResources()
						.getString(R.string.wait_for_creat_text));
			} else {
				this.recommendTips.setText(this.context.getResources()
						.getString(R.string.add_to_refresh_text));
			}

		} else {
			// Position must be below the list size; a null entry at that index leaves every view
			// as it was.
			CircleRecommendBean itemBean = items.get(position);
			if (itemBean != null) {
				// Only the first row carries the recommended-circle header.
				if (position == 0) {
					this.headTitle.setVisibility(View.VISIBLE);
					this.headTitle.setText(this.context
							.getText(R.string.recommended_circle_text));
				} else {
					this.headTitle.setVisibility(View.GONE);
				}
				this.itemSelector.setVisibility(View.VISIBLE);
				this.noCircleLayout.setVisibility(View.GONE);
				String cover = itemBean.getIcon();
				ImageLoader.loadImage(context, coverImage, cover, context
						.getResources().getDimension(R.dimen.item_bigico_radius));
				this.circleName.setText(itemBean.getName());

				String members = itemBean.getMembers();
				// Counts are written only when present, so a recycled row with a null count keeps
				// the previous circle's text.
				if (members != null) {
					this.persons.setText("粉丝" + "  " + members);
				}
				String threads = itemBean.getThreads();
				if (threads != null) {
					this.posts.setText("帖子" + "  " + threads);
				}
				// A circle whose iscommercial equals "1" cannot be added, so its button is hidden;
				// others get a fresh listener holding this position.
				if (!StringUtils.isEmpty(itemBean.getIscommercial())
						&& itemBean.getIscommercial().equals("1")) {
					addCircleButton.setVisibility(View.GONE);
				} else {
					addCircleButton.setVisibility(View.VISIBLE);
					addCircleButton
							.setOnClickListener(new CircleAddClickListener(
									this, position));
				}
				itemSelector.setOnClickListener(new CircleClickListener(this,
						itemBean));
			}
		}

	}

	/**
	 * Defaults to false, which selects the add-to-refresh tip.
	 */
	private boolean noRecommendCircle;

	public void setIsNoRecommentCircle(boolean noRecommendCircle) {
		this.noRecommendCircle = noRecommendCircle;
	}

}
