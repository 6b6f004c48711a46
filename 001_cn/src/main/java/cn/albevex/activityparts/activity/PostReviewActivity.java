/*
 * Shows an activity review as a list header above a pull-to-refresh list of comments. On create it
 * reads the city and activity ids, attaches the header and an adapter over a shared comment list,
 * and requests the review. The request handlers are separate callback classes, and page loading
 * goes through PostReviewRefreshListener. The comment button opens PostCommentActivity with
 * picture upload enabled. Results with request code 100 either update one comment's reply count or
 * append a returned reply.
 */
package cn.albevex.activityparts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.albevex.activity.BaseActivity2;
import cn.albevex.activity.R;
import cn.albevex.activityparts.adapter.CommentAdapter;
import cn.albevex.module.activityparts.bean.CommentBean;
import cn.albevex.module.activityparts.bean.CommentListBean;
import cn.albevex.activityparts.bean.ReviewBean;
import cn.albevex.activityparts.widget.ReviewHeaderView;
import cn.albevex.http.JsonRequest;
import cn.albevex.http.UrlBuilder;
import cn.albevex.util.ActivityLauncher;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.StringUtils;

import com.bonree.agent.android.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动回顾列表界面。
 */
@Instrumented
public class PostReviewActivity extends BaseActivity2 {

	/**
	 * 1-based page number, sent with a page size of 20 by loadComments.
	 */
	int page=1;
	
	/**
	 * 列表的Header。
	 */
	ReviewHeaderView headerView;
	
	/**
	 * 评论列表。
	 */
	PullToRefreshListView refreshListView;
	
	/**
	 * 对话框主体布局。
	 */
	LinearLayout bodyLayout;
	
	String cityId,aid;
	
	/**
	 * 存放回顾文章信息。
	 */
	ReviewBean reviewBean;
	
	/**
	 * 评论列表适配器。
	 */
	CommentAdapter commentAdapter;
	
	/**
	 * 评论列表项数据集合。
	 */
	List<CommentBean> comments;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		com.bonree.agent.android.harvest.ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.active_review);
		initViews();
		loadData();
		com.bonree.agent.android.harvest.ActivityInfo.endTraceActivity(this.getClass().getName());
	}
	
	private void initViews(){
		Intent intent = getIntent();
		// The extras are read here, before loadData, because loadData uses cityId for the adapter
		// and for the review request.
		cityId = intent.getStringExtra("cityID");
		aid = intent.getStringExtra("aid");
		
		refreshListView = (PullToRefreshListView)findViewById(R.id.listView);
		bodyLayout = (LinearLayout)findViewById(R.id.dialogbody);
		findViewById(R.id.btn_one).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						onCommentClick();
					}
				});
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	/**
	 * 加载数据。
	 */
	public void loadData(){
		comments = new ArrayList<CommentBean>();
		headerView = new ReviewHeaderView(this);
		// The header is added before setAdapter, which older ListView versions require.
		refreshListView.getRefreshableView().addHeaderView(headerView);
		headerView.setCommentVisible(false);
		commentAdapter = new CommentAdapter(this, comments);
		commentAdapter.setCityId(cityId);
		refreshListView.setAdapter(commentAdapter);
		// The screen starts with the body layout shown and the list hidden.
		bodyLayout.setVisibility(View.VISIBLE);
		refreshListView.setVisibility(View.GONE);
		
		//初始化刷新
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnRefreshListener(new PostReviewRefreshListener(this));
		
		// Only the review is requested here; comments come from loadComments.
		loadReview();
	}

	/**
	 * 评论事件处理。
	 */
	public void onCommentClick(){//评论
		// No comment_id is passed, so PostCommentActivity posts a new top-level comment and allows
		// photos. Because it is launched with start, it produces no request-code-100 result.
		Intent intent = new Intent(this, PostCommentActivity.class);
		intent.putExtra("aid", aid);
		intent.putExtra("cityID", cityId);
		intent.putExtra("need_upload_pic", true);
		ActivityLauncher.getInstance().start(this, intent);
	}
	
	final void loadReview(){
		
		Map<String,String> params = new HashMap<String,String>();
		params.put("cityID", cityId);
		params.put("aid", aid);
		
		String url = UrlBuilder.buildUrl(ApiUrls.ACTIVITY_REVIEW, params);
		
		JsonRequest<ReviewBean> req = new JsonRequest<ReviewBean>(url,ReviewBean.class,new PostReviewDetailCallback(this, this));
		
		addQueue(req);
	}
	
	final void loadComments(){
		Map<String,String> params = new HashMap<String,String>();
		params.put("cityID", cityId);
		params.put("aid", aid);
		// The page number is sent as a string with a fixed perpage of 20.
		params.put("page", page+"");
		params.put("perpage", "20");
		
		String url = UrlBuilder.buildUrl(ApiUrls.ACTIVITY_COMMENT_LIST, params);
		
		JsonRequest<CommentListBean> jsonRequest=new JsonRequest<CommentListBean>(url,CommentListBean.class,new PostReviewCommentCallback(this, this));
		
		addQueue(jsonRequest);
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with code 100 is handled. A "number" extra takes precedence over a
		// "reply" extra.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
				case 100:
					if(data!=null){
						if(data.getStringExtra("number")!=null){
							updateReplyCount(data.getStringExtra("comment_id"),data.getStringExtra("number"));
						}else if(data.getSerializableExtra("reply")!=null){
							final CommentBean comment=(CommentBean) data.getSerializableExtra("reply");
							comments.add(comment);
							commentAdapter.notifyDataSetChanged();
						}
					}
					break;
			}
		}
	}
	
	/**
	 * 跟新某条回复的回复数量。
	 * @param replyCount 新的回复数量。
	 * @param commentId 需要更新的评论Id。
	 */
	private void updateReplyCount(String commentId,String replyCount){
		// The update is skipped when the new count is "0" or the list is empty. Only the first
		// comment with a matching id is updated, and the adapter is refreshed even when none
		// matches.
		if(!"0".equals(replyCount)&&StringUtils.isNotEmpty(comments)){
			for(CommentBean comment : comments){
				if(comment.getId().equals(commentId)){
					comment.setReply_num(replyCount);
					break;
				}
			}
			commentAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * This and the lifecycle overrides below only wrap the super calls with tracing agent calls.
	 */
	@Override
	public void finish() {
		super.finish();
		com.bonree.agent.android.harvest.ActivityInfo.finishActivity(this.getClass().getName());
	}
	
	@Override
	public void onPause() {
		com.bonree.agent.android.harvest.ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}
	
	@Override
	public void onResume() {
		com.bonree.agent.android.harvest.ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
		super.onResume();
		com.bonree.agent.android.harvest.ActivityInfo.endResumeTrace(this.getClass().getName());
	}

	@Override
	public void onStart() {
		com.bonree.agent.android.harvest.ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		com.bonree.agent.android.harvest.ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}
	
	@Override
	public void onStop() {
		super.onStop();
		com.bonree.agent.android.harvest.ActivityInfo.stopActivity();
	}

}
