/*
 * Shows one recommended-friend row. The constructor inflates the row layout and keeps its child
 * views; bindItem then casts the bound object to RecommendFriendBean, and updateView fills the
 * texts, avatar and listeners from it. Clicks go through the inner ItemClickListener, which either
 * opens the user's detail page through ActivityNavigator's expert check or starts a FollowTask.
 * When the follow finishes, RecommendFollowCallback hands this row's position to the
 * RecommendItemCallback set by the parent, which removes the row.
 */
package cn.albevex.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.RecommendFriendBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.task.FollowTask;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.view.widget.ScaleImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 推荐好友用自定义的View
 */
public class RecommendFriendView extends CustomLinearLayout {
	
	/**
	 * Implemented by the parent list so that a row can ask to be removed; position is the index
	 * the row was given at construction.
	 */
	public interface RecommendItemCallback{
		void onItemDismissed(int position);
	}
	
	private Context context;
	private LinearLayout itemLayout;
	private ScaleImageView avatarView;
	private TextView nameView;
	private TextView attentionView;
	private TextView fansNumView;
	private TextView dynamicNumView;
	private TextView descView;
	private ImageView moreView;
	private RecommendFriendBean bean;
	/**
	 * Set through setRecommendItemCallBack and read by RecommendFollowCallback; it stays null if
	 * the parent never sets it.
	 */
	RecommendItemCallback callback;
	/**
	 * Row index passed to the constructor; it is reported back through callback as the key for
	 * removing this row.
	 */
	int position;

	public RecommendFriendView(Context context, int position) {
		super(context);
		this.context = context;
		this.position = position;
		
		initViews();
	}

	@Override
	public void bindItem(Object item) {
		super.bindItem(item);
		// A null item leaves the current views untouched, and an object of another type returns
		// before updateView runs.
		if(item!=null){
			try {
				bean = (RecommendFriendBean) item;
			} catch (ClassCastException e) {
				return;
			}
			updateView();
		}
	}

	private void initViews(){
		// The layout is inflated without a parent, then added as the only child of this layout.
		itemLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.recommend_item_view, null);
		nameView = (TextView) itemLayout.findViewById(R.id.user_name);
		attentionView = (TextView) itemLayout.findViewById(R.id.tv_attention);
		descView = (TextView) itemLayout.findViewById(R.id.title_desc);
		dynamicNumView = (TextView) itemLayout.findViewById(R.id.dynamic_num);
		fansNumView = (TextView) itemLayout.findViewById(R.id.fans_num);
		moreView = (ImageView) itemLayout.findViewById(R.id.iv_more);
		avatarView = (ScaleImageView) itemLayout.findViewById(R.id.avatar_img);
		addView(itemLayout);
	}
	
	private void updateView(){
		if(null != bean){
			itemLayout.setVisibility(View.VISIBLE);
			itemLayout.setOnClickListener(new ItemClickListener(R.id.recommend_friend_layout1, bean, position));
			descView.setText(bean.getDescription());
			ImageLoader.loadImage(context, avatarView, bean.getAvatar());
			String name = bean.getUsername();
			if(name!=null){
				nameView.setText(name);
			}
			String dynamic_count = bean.getStatuses_count();
			if(dynamic_count!=null){
				dynamicNumView.setText(dynamic_count);
			}
			String fans_count = bean.getFans_count();
			if(fans_count!=null){
				fansNumView.setText(fans_count);
			}
			// A user already followed (non-zero is_attention) hides the whole row; otherwise the
			// add icon is drawn on the right of the follow label.
			if(bean.getIs_attention() != 0){
				itemLayout.setVisibility(View.GONE);
			}else{
				attentionView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.addbg), null);
			}
			attentionView.setOnClickListener(new ItemClickListener(R.id.tv_attention,bean,position));
		}else{
			itemLayout.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Branches on the id of the clicked view. A parent_layout click opens the user's detail page,
	 * a tv_attention click follows the user, and any other id only passes through the trace calls.
	 */
	class ItemClickListener implements OnClickListener{
		int viewId;
		RecommendFriendBean bean;
		int position;
		
		public ItemClickListener(int viewId, RecommendFriendBean bean,
				int position) {
			super();
			this.viewId = viewId;
			this.bean = bean;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			int id = v.getId();
			
			switch (id) {
			case R.id.parent_layout://打开用户详情
				openUserInfo(bean, position, (Activity)context);
				break;
			case R.id.tv_attention://关注
				String uid = bean.getUid();
				String name = bean.getUsername();
				followUser(uid, name);
				break;
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	}
	
	/**
	 * Builds the detail intent with the uid and name when obj is a RecommendFriendBean. It adds
	 * the caller's simple class name as "from", with one trailing underscore stripped (e.g.
	 * "MainActivity_" becomes "MainActivity"). ActivityNavigator then runs its expert check before
	 * the callback starts the intent.
	 */
	public void openUserInfo(Object obj,int position,Activity activity){
		Intent intent = new Intent(context, UserInfoActivity.class);
		if (obj instanceof RecommendFriendBean) {
			RecommendFriendBean recommend = (RecommendFriendBean) obj;
			intent.putExtra("onesuid", recommend.getUid());
			intent.putExtra("onesname", recommend.getUsername());
		}
		if(activity!=null){
			String clas = activity.getClass().getSimpleName();
			intent.putExtra("from", clas.endsWith("_") ? clas.substring(0, clas.length()-1) : clas);
			ActivityNavigator.getInstance().checkExpertThenStart((Activity)context, intent, null, new ActivityLaunchCallback(this, activity, intent));
		}else{
			ActivityNavigator.getInstance().checkExpertThenStart(activity, intent, null, new NullActivityLaunchCallback(this, activity, intent));
		}
	}
	
	public void setRecommendItemCallBack(RecommendItemCallback callback){
		this.callback = callback;
	}

	/**
	 * Each call creates a new FollowTask. Completion is routed through RecommendFollowCallback,
	 * which asks the parent to remove this row.
	 */
	public void followUser(String uid, String name){
		FollowTask followTask = new FollowTask(context);
		followTask.setListener(new RecommendFollowCallback(this));
		followTask.follow(uid,name);
	}
}
