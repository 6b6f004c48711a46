/*
 * Renders the recommended-users row of a topic list: a titled card listing the users from the
 * row's custom object, plus an action icon that toggles a small drop-down menu. The menu's first
 * entry dismisses the menu, asks the controller to load the sort list for the entry's forum id,
 * logs an analytics event and hides the card; the second entry only dismisses it. The popup is
 * built lazily once per delegate and reused for every row. menuLayout points at the card whose
 * icon was tapped last, so the hide acts on that card. Up to two users are stacked vertically in
 * compact views, and more are laid out horizontally.
 */
package cn.albevex.post.postslist.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.bean.BaseSortBean;
import cn.albevex.post.postslist.TopicListEntry;
import cn.albevex.post.postslist.bean.TopicListBean;
import cn.albevex.post.postslist.bean.TopicStartsBean;
import cn.albevex.post.postslist.callback.TopicListView;
import cn.albevex.post.postslist.loader.TopicListController;
import cn.albevex.util.AnimationUtil;
import cn.albevex.util.EventUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import java.util.List;

/**
 * 版块红人 视图布局类型
 */
public class RecommendUsersDelegate implements ItemViewDelegate<TopicListBean> {
	private Context context;
	/**
	 * Created on the first toggle and then shared by every row this delegate binds.
	 */
	private PopupWindow menuPopup;
	/**
	 * Reassigned on every toggle so the hide in the first menu entry applies to the card that
	 * opened the menu, not the one present when the popup was built.
	 */
	private LinearLayout menuLayout;
	private TopicListEntry entry;
	private TopicListView listener;
	private TopicListController presenter;

	public RecommendUsersDelegate(Context context, TopicListEntry entry, TopicListController presenter,
			TopicListView listener) {
		this.context = context;
		this.entry = entry;
		this.listener = listener;
		this.presenter = presenter;
	}

	@Override
	public int getItemViewLayoutId() {
		return 2131428093;
	}

	@Override
	public boolean isForViewType(TopicListBean item, int position) {
		return item.getObject_type() == BaseSortBean.TYPE_TOPIC_LIST_RECOMMEND;
	}

	private void blockForum() {
		// Passes only the entry's forum id and the list callback; the result reaches the view
		// through that callback.
		presenter.loadSortList(entry.getFid(), listener);
	}

	private void togglePopup(final ImageView iv,final LinearLayout llLayout) {
		menuLayout = llLayout;
		if (menuPopup == null) {
			LinearLayout llMenu = (LinearLayout) LayoutInflater.from(context).inflate(2131428100,
					null);

			LinearLayout llNoInterested = (LinearLayout) llMenu.findViewById(2131296688);
			llNoInterested.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The action runs only while the popup is showing, so a stale click after
					// dismissal does nothing.
					if (menuPopup != null && menuPopup.isShowing()) {
						menuPopup.dismiss();
						blockForum();
						EventUtil.onEvent(context, "quan_clickdisinterest");
						if (menuLayout != null) {
							menuLayout.setVisibility(View.GONE);
						}
					}
				}
			});

			TextView tvDrop = (TextView) llMenu.findViewById(2131298468);
			tvDrop.setTextColor(context.getResources().getColor(2131099837));
			tvDrop.setText("不感兴趣");

			LinearLayout llCancel = (LinearLayout) llMenu.findViewById(2131296674);
			llCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (menuPopup != null && menuPopup.isShowing()) {
						menuPopup.dismiss();
					}
				}
			});
			TextView tvCancel = (TextView) llMenu.findViewById(2131298319);
			tvCancel.setTextColor(Color.parseColor("#FF7B6C5C"));
			tvCancel.setText("取消");

			menuPopup = new PopupWindow(llMenu, LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			menuPopup.setFocusable(true);
			menuPopup.setBackgroundDrawable(new BitmapDrawable(null, ""));
			menuPopup.setOutsideTouchable(false);
		}
		// Reset on every toggle so the rotate-back animation targets the icon that opened this
		// popup. Opening rotates 0 to -180, and dismissal rotates -180 back to 0.
		menuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				AnimationUtil.rotateView(iv, -180, 0);
			}
		});
		// Toggles: if the menu is already showing, this call closes it and the dismiss listener
		// rotates the icon back.
		if (!menuPopup.isShowing()) {
			// Shifts the menu 200 pixels left of the icon's left edge.
			menuPopup.showAsDropDown(iv, -200, 0);
			AnimationUtil.rotateView(iv, 0, -180);
		} else {
			menuPopup.dismiss();
		}
	}

	@Override
	public void convert(RecyclerViewHolder holder, TopicListBean topicListItem, int position) {
		final LinearLayout llLayout = (LinearLayout) holder.getView(2131297711);
		// Restored on every bind because the menu action may have hidden this layout before the
		// holder was recycled.
		llLayout.setVisibility(View.VISIBLE);
		LinearLayout llUserContent = (LinearLayout) holder.getView(2131297196);
		TextView tvTitle = (TextView) holder.getView(2131298512);
		TextView tvMore = (TextView) holder.getView(2131298421);
		final ImageView ivAction = (ImageView) holder.getView(2131297861);
		ivAction.setVisibility(View.VISIBLE);
		ivAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				togglePopup(ivAction,llLayout);
			}
		});
		tvTitle.setText("本圈红人");
		tvMore.setVisibility(View.GONE);
		// The custom object must be a list of TopicStartsBean; the cast is unchecked, so a
		// different list type fails only when elements are read.
		List<TopicStartsBean> customObject = (List<TopicStartsBean>) topicListItem.getCustomObject();

		// Cleared on every bind so recycled holders drop earlier users; a null or empty list
		// leaves the area blank.
		llUserContent.removeAllViews();
		if (StringUtil.isNotEmpty(customObject)) {
			// With two users, both get compact views stacked vertically and only the last hides
			// its badge; with three or more, each gets a non-compact view side by side, badges
			// untouched.
			if (customObject.size() <= 2) {
				for (int i = 0; i < customObject.size(); i++) {
					TopicStartsBean starter = customObject.get(i);
					TopicStarterView starterView = new TopicStarterView(context, true);
					starterView.bind(starter);
					if (i == customObject.size() - 1)
						starterView.setBadgeVisible(false);
					llUserContent.setOrientation(LinearLayout.VERTICAL);
					llUserContent.addView(starterView);
				}
			} else {
				for (int i = 0; i < customObject.size(); i++) {
					TopicStartsBean starter = customObject.get(i);
					TopicStarterView starterView = new TopicStarterView(context, false);
					starterView.bind(starter);
					llUserContent.setOrientation(LinearLayout.HORIZONTAL);
					llUserContent.addView(starterView);
				}
			}
		}
	}
}
