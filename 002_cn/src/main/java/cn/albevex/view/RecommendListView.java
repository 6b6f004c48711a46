/*
 * Shows a card holding either recommended-friend rows or StartsBean rows, chosen by the type of
 * the first element of the bound list. bindItem picks the list, and populateList rebuilds the
 * child rows, tagging each with its index. Row callbacks (onItemDismissed for friend rows,
 * onItemClick for StartsBean rows) remove the row whose tag matches and hide the card when none
 * remain. The close icon opens a popup menu whose first entry hides the card and posts an EventBus
 * event tagged "no_hongren_interest"; the view registers itself with the default EventBus on
 * creation.
 */
package cn.albevex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.RecommendFriendBean;
import cn.albevex.bean.StartsBean;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.AnimationUtil;
import cn.albevex.util.StringUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

import org.simple.eventbus.EventBus;

public class RecommendListView extends CustomLinearLayout implements View.OnClickListener,RecommendItemView.RecommendItemCallback,RecommendFriendView.RecommendItemCallback {

	private Context context;
	private LinearLayout rootLayout;
	private LinearLayout recommendLayout;
	private RelativeLayout titleLayout;
	private TextView titleView;
	/**
	 * Package-visible so that PopupDismissListener can rotate it back.
	 */
	ImageView closeView;
	/**
	 * The last bound list, compared by identity in bindItem.
	 */
	private List<Object> items;
	private List<RecommendFriendBean> recommendBeans;
	private List<StartsBean> startsBeans;
	
	private LinearLayout popupView;
	private LinearLayout dialogBlackLayout;
	private LinearLayout dialogRecommendLayout;
	private PopupWindow popupWindow;
	
	public RecommendListView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	@Override
	public void bindItem(Object item) {
		super.bindItem(item);
		if (item!=null) {
			// The same list bound again keeps the rows as they are (dismissed ones stay gone).
			if (item == items) return;
			try {
				// Both typed lists are cleared first, so an empty list leaves both null and
				// populateList hides the card instead of keeping the previous kind.
				recommendBeans = null;
				startsBeans = null;
				items = (List<Object>) item;
				if(StringUtil.isNotEmpty(items)){
					if(items.get(0) instanceof RecommendFriendBean){
						recommendBeans =  (List<RecommendFriendBean>) item;
					}else if(items.get(0) instanceof StartsBean){
						startsBeans =  (List<StartsBean>) item;
					}else{
						// A first element of any other type returns before populateList, so the
						// existing rows stay on screen even though both typed lists are now null.
						return;
					}
				}
			} catch (ClassCastException e) {
				return;
			}
			populateList();
		}

	}

	private void initViews(){
		rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.recommend_view, null);
		recommendLayout = (LinearLayout) rootLayout.findViewById(R.id.recommend_layout);
		titleLayout = (RelativeLayout) rootLayout.findViewById(R.id.title_layout);
		closeView = (ImageView) rootLayout.findViewById(R.id.recommend_close);
		closeView.setOnClickListener(this);
		titleView = (TextView) rootLayout.findViewById(R.id.recommend_title);
		addView(rootLayout);
		EventBus.getDefault().register(this);
	}
	
	private void populateList(){
		// Rows are rebuilt from scratch, so dismissals from an earlier list do not carry over to a
		// newly bound one.
		recommendLayout.removeAllViews();
		rootLayout.setVisibility(View.VISIBLE);
		if (StringUtil.isNotEmpty(recommendBeans)) {//推荐好友
			if (null != recommendLayout) {
				titleView.setText("推荐朋友");
				// In friend mode the top padding is set to -15 px, the title area is made
				// transparent and the close icon is hidden.
				rootLayout.setPadding(0, -15, 0, 0);
				titleLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
				titleView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
				setCloseVisible(false);
				// Iterates items, the same list as recommendBeans. Each row's tag is its index as
				// a string (e.g. "2"), which the remove methods compare with the reported
				// position.
				for (int i = 0; i < items.size(); i++) {
					RecommendFriendView recommendView = new RecommendFriendView(context,i);
					recommendView.bindItem(items.get(i));
					recommendView.setTag(i+"");
					recommendView.setRecommendItemCallBack(this);
					recommendLayout.addView(recommendView);
				}
			}
		}else if(StringUtil.isNotEmpty(startsBeans)){
			if (null != recommendLayout) {
				setCloseVisible(true);
				titleView.setText("本圈红人");
				for (int i = 0; i < items.size(); i++) {
					RecommendItemView recommendView = new RecommendItemView(context,i);
					recommendView.bindItem(items.get(i));
					recommendView.setTag(i+"");
					recommendView.setRecommendItemCallBack(this);
					recommendLayout.addView(recommendView);
				}
			}
		}else{
			// An empty list, or one left with neither typed list, hides the whole card.
			rootLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Casts every child to RecommendFriendView, so it applies only while friend rows are shown.
	 * Tags keep the original index, so dismissing position 2 finds the child tagged "2" wherever
	 * it now sits after earlier removals. The card is hidden once the child count reaches 0.
	 */
	private void removeRecommendItem(int position){
		if (null != recommendLayout) {
			for (int i = 0; i < recommendLayout.getChildCount(); i++) {
				RecommendFriendView recommendView = (RecommendFriendView) recommendLayout.getChildAt(i);
				String tag = recommendView.getTag().toString();
				if(tag.equals(position+"")){
					recommendLayout.removeViewAt(i);
					int childCount = recommendLayout.getChildCount();
					if(childCount==0){
						rootLayout.setVisibility(View.GONE);
					}
				}
			}
		}
	}
	
	/**
	 * Same removal by tag as removeRecommendItem, for RecommendItemView rows.
	 */
	private void removeStartsItem(int position){
		if (null != recommendLayout) {
			for (int i = 0; i < recommendLayout.getChildCount(); i++) {
				RecommendItemView recommendView = (RecommendItemView) recommendLayout.getChildAt(i);
				String tag = recommendView.getTag().toString();
				if(tag.equals(position+"")){
					recommendLayout.removeViewAt(i);
					int childCount = recommendLayout.getChildCount();
					if(childCount==0){
						rootLayout.setVisibility(View.GONE);
					}
				}
			}
		}
	}
	
	public void setCloseVisible(boolean isVisible){
		if(null != closeView){
			if(isVisible){
				closeView.setVisibility(View.VISIBLE);
			}else{
				closeView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onItemDismissed(int position) {
		removeRecommendItem(position);
	}
	

	/**
	 * The popup is built once on first use and reused. Each call toggles it: if hidden, it is
	 * shown below the close icon, shifted 200 px left, and the icon is rotated to -180 degrees; if
	 * already showing, it is dismissed.
	 */
	private void showPopupMenu(){
		if (popupWindow == null) {
			popupView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.user_pop_menu, null);
			dialogRecommendLayout = (LinearLayout) popupView.findViewById(R.id.dialog_recommend);
			dialogRecommendLayout.setOnClickListener(this);
			TextView tvRecommend = (TextView) popupView.findViewById(R.id.tv_recommend);
			tvRecommend.setTextColor(context.getResources().getColor(R.color.text_color_1));
			tvRecommend.setText("不感兴趣");
			dialogBlackLayout = (LinearLayout) popupView.findViewById(R.id.dialog_addblack);
			dialogBlackLayout.setOnClickListener(this);
			TextView tvBlack = (TextView) popupView.findViewById(R.id.tv_addblack);
			tvBlack.setTextColor(Color.parseColor("#FF7B6C5C"));
			tvBlack.setText("取消");
			popupWindow = new PopupWindow(popupView, 
					LinearLayout.LayoutParams.WRAP_CONTENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable(null,""));
			popupWindow.setOutsideTouchable(false);
		}
		// The dismiss listener is attached on every call, so the icon rotates back whichever way
		// the popup closes.
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(closeView, -200, 0);
			AnimationUtil.rotateView(closeView, 0.0F, -180.0F);
		}else {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.recommend_close:
			showPopupMenu();
			break;
		// The first entry closes the popup, notifies other components through EventBus, logs the
		// analytics event and hides the card.
		case R.id.dialog_recommend:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				notifyNoInterest();
				AnalyticsUtil.onEvent(getContext(), "quan_clickdisinterest");
				rootLayout.setVisibility(View.GONE);
			}
			break;
		// The second entry only closes the popup.
		case R.id.dialog_addblack:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	private void notifyNoInterest(){
		// Posts an empty-string payload under the tag "no_hongren_interest", for EventBus
		// subscribers registered on that tag.
		EventBus.getDefault().post("", "no_hongren_interest");
	}

	@Override
	public void onItemClick(int position) {
		removeStartsItem(position);
	}
}
