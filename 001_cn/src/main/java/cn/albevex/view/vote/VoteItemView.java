/*
 * Shows one option of a post's poll: bindData either offers a numbered vote button or switches to
 * result mode with the option title, a percentage and a progress bar. In result mode the bar and
 * text jump straight to the turnout, or count up from 0 through mHandler when hasVoted is true. A
 * button click goes to voteReqListener when one is set. Otherwise, when the post's site flag is
 * "mmq", it calls submitVote directly; for other posts it first calls checkVoteStatus, which calls
 * submitVote once its sync request returns. submitVote posts the choice as a reply and, on
 * success, posts "1" with tag "vote" on the EventBus.
 */
package cn.albevex.view.vote;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.bean.VoteBean;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.Result;
import cn.albevex.post.detail.callback.PostDetailActionCallback;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.util.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class VoteItemView extends LinearLayout{

	TextView titleView;
	TextView percentView;
	Button voteButton;
	ProgressBar progressBar;
	Context context;

	public VoteItemView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		inflate(context, R.layout.vote_show, this);
		progressBar = (ProgressBar) findViewById(R.id.vote_progress);
		titleView = (TextView) findViewById(R.id.tv_vote_title);
		percentView = (TextView) findViewById(R.id.tv_vote_percent);
		voteButton = (Button) findViewById(R.id.bt_vote);

	}


	/**
	 * targetProgress holds the integer part of the turnout. digital and dig keep the exact decimal
	 * text so it can replace the integer count once the count-up ends.
	 */
	int targetProgress = 0;
	int currentProgress = 0;
	boolean digital = false;
	String dig;

	// counts the shown percentage up to the target, one step every 5 ms
	private Handler mHandler = new Handler(){
		// Each message redraws the current value and, while still below the target, moves it up
		// one and queues the next message. For turnout "33.5" the target is 33, the text counts
		// 0%…33%, and the last message shows "33.5%". With a target of 0, a single message shows
		// 0% and nothing more is queued.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (currentProgress < targetProgress) {
				currentProgress ++;
				mHandler.sendEmptyMessageDelayed(1, 5);
			}
			percentView.setText(currentProgress + "%");
			progressBar.setProgress(currentProgress);

			if(currentProgress == targetProgress && digital){
				percentView.setText(dig+"%");
			}
		};
	};

	/**
	 * Switches only the three result views; the caller sets the vote button's visibility on its
	 * own.
	 */
	private void setResultMode(boolean result){
		progressBar.setVisibility(result?View.VISIBLE:View.GONE);
		titleView.setVisibility(result?View.VISIBLE:View.GONE);
		percentView.setVisibility(result?View.VISIBLE:View.GONE);
	}

	// 投票
	@Deprecated
	private void submitVote(){
		// Reads the logged-in user, the post in detailEntry and the bound voteBean, so
		// setDetailEntry and bindData must have run before a click reaches this.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", UserInfoUtil.getUserInfo(context).getUid());
		params.put("hash", UserInfoUtil.getUserInfo(context).getHash());
		params.put("tid", detailEntry.getTid());
		params.put("fid", detailEntry.getFid());

		params.put("subject", detailEntry.getSubject());
		params.put("siteflag", detailEntry.getSiteflag());
		params.put("site", detailEntry.getSiteid());

		params.put("authorid", detailEntry.getAuthorid()); params.put("reppost", "");
		params.put("message",voteBean.description);
		params.put("opid", voteBean.opid);
		String url = "";
		// Posts with site flag "mmq" go to their own reply endpoint; every other post uses the
		// common one.
		if("mmq".equals(detailEntry.getSiteflag())){
			url = ApiUrls.mmqNewReplyUrl;
		}else{
			url = ApiUrls.newReplyUrl;
		}
		HttpRequest<String> request = new HttpRequest<String>(true, url, String.class, new HttpCallback2<String>(context) {
			@Override
			public void onPtSucc(String api, String result) {

				// The "vote" tag limits delivery to subscribers registered for that tag; it is
				// posted before the parent callback runs.
				EventBus.getDefault().post("1", "vote");
				super.onPtSucc(api, result);
			}

			@Override
			public void onNetworkComplete() {

			}
		});

		request.setParams(params);
		RequestManager2.getInstance(context).add(request);
	}

	VoteBean voteBean;
	/**
	 * index gives the 1-based number shown on the button, for example index 2 with description
	 * "Yes" gives "3.Yes". canVote picks button mode or result mode. hasVoted picks animated or
	 * static results.
	 */
	public void bindData(Object t, final int index, final boolean canVote, boolean hasVoted) {
		voteBean = (VoteBean) t;
		if (voteBean!=null) {
			voteButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A set listener takes precedence and only receives the option id and
					// description; no request is sent from this view.
					if(voteReqListener!=null){
						voteReqListener.onActionTriggered(voteBean.opid,voteBean.description);
					}else if("mmq".equals(detailEntry.getSiteflag())){
						submitVote();
					}else{
						checkVoteStatus(); // 投票
					}
				}
			});

			if(canVote){
				voteButton.setText((index + 1) + "." + voteBean.description);
				setResultMode(false);
				voteButton.setVisibility(View.VISIBLE);
			}else{
				setResultMode(true);
				voteButton.setVisibility(View.GONE);
				titleView.setText(voteBean.description);
				// Turnout "12.75" sets the target to 12 and keeps "12.75" in dig; turnout "40"
				// sets the target to 40. Text that is not a number makes parseInt throw here.
				if(voteBean.turnout.contains(".")){
					digital = true;
					String turnout = voteBean.turnout;
					dig = turnout;
					targetProgress = Integer.parseInt(turnout.substring(0, turnout.indexOf(".")));
				}else{
					digital = false;
					targetProgress = Integer.parseInt(voteBean.turnout);
				}
				if(hasVoted){// 已投
					// Resetting to 0 makes every rebind replay the count-up from the start.
					currentProgress = 0;
					mHandler.sendEmptyMessageDelayed(1, 5); // 发送动画
				}else{ // 只展示
					// Shows the raw turnout text and sets the bar at once, with no count-up.
					percentView.setText(voteBean.turnout + "%");
					progressBar.setProgress(targetProgress);
				}
			}
		}
	}

	@Deprecated
	protected void checkVoteStatus() {
		// Sends the site flag and user id to the user sync endpoint before voting.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("site", detailEntry.getSiteflag());
		params.put("uid", UserInfoUtil.getUserInfo(context).getUid());
		HttpRequest<String> request = new HttpRequest<String>(true, ApiUrls.userSyncUrl, String.class, new HttpCallback2<String>(context) {
			@Override
			public void onPtSucc(String api, String result) {
				super.onPtSucc(api, result);
				// Both the success and the error callback submit the vote, so the vote goes out
				// whatever the sync result is.
				submitVote();
			}
			@Override
			public void onPtError(String api, Result.ErrorMsg msg) {
				super.onPtError(api, msg);
				submitVote();
			}
		});
		request.setToken(14);
		// The toast is turned off because an error still goes on to submitVote.
		request.setShowErrorToast(false);
		request.setParams(params);
		RequestManager2.getInstance(context).add(request);
	}

	PostsDetaiBean detailEntry;
	public void setDetailEntry(PostsDetaiBean detailEntry) {
		this.detailEntry = detailEntry;
	}
	private PostDetailActionCallback voteReqListener;

	public void setVoteReqListener(PostDetailActionCallback voteReqListener) {
		this.voteReqListener = voteReqListener;
	}


}
