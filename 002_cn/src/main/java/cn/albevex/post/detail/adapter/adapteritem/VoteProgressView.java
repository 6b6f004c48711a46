/*
 * One vote option row. bind shows either a numbered vote button while voting, or, after voting,
 * the option text with a progress bar and percent label. When animation is requested, the integer
 * part of the turnout becomes targetProgress, and VoteProgressHandler counts up to it one percent
 * per message. A tap on the button calls submitVote, which posts the vote using ids from the
 * DetailEntry and the option's opid, so setDetailEntry must be called before a tap.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.content.Context;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.VoteBean;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.post.detail.DetailEntry;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.UserSession;

import java.util.HashMap;
import java.util.Map;

public class VoteProgressView extends LinearLayout
{
	public VoteProgressView(Context context)
	{
		super(context);
		initViews(context);
	}

	ProgressBar progressBar;
	TextView titleView;
	TextView percentView;
	Button voteButton;
	Context context;
	VoteBean vote; //绑定的投票项.
	DetailEntry entry; //包含tid/fid等, 投票需要, 纯粹作为一个参数传递的中间人

	/**
	 * Both fields are read and advanced by VoteProgressHandler; bind does not reset
	 * currentProgress, so a rebind continues from the previous value.
	 */
	int targetProgress = 0;
	int currentProgress = 0;
	boolean hasDecimal = false; // 防止有小数点, 弄了这个字段
	Handler progressHandler = new VoteProgressHandler(this);
	String turnoutText;

	public void setDetailEntry(DetailEntry detailEntry){
		entry = detailEntry;
	}

	private void initViews(Context context)
	{
		this.context = context;
		inflate(this.context, R.layout.vote_progress, this);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		titleView = (TextView) findViewById(R.id.tv_title);
		percentView = (TextView) findViewById(R.id.tv_percent);
		voteButton = (Button) findViewById(R.id.bt_vote);
	}

	private void setLoadingVisible(boolean isVisible)
	{
		progressBar.setVisibility(isVisible ? VISIBLE : GONE);
		titleView.setVisibility(isVisible ? VISIBLE : GONE);
		percentView.setVisibility(isVisible ? VISIBLE : GONE);
	}

	public void bind(Object voteObj, int index, boolean isVoting, boolean playProgressAnimation)
	{
		// 数据
		this.vote = (VoteBean) voteObj;

		if (vote != null)
		{
			voteButton.setOnClickListener(new VoteClickListener(this));
			if (isVoting)
			{
				// Option numbers start at 1: index 0 shows "1." followed by the description.
				voteButton.setText((1 + index) + "." + vote.description);
				setLoadingVisible(false);
			}
			else
			{
				setLoadingVisible(true);
				// After voting, the button is hidden and the results are shown in its place.
				voteButton.setVisibility(GONE);
				titleView.setText(vote.description);

				if (playProgressAnimation)
				{
					// Example: turnout "42.5" gives targetProgress 42 and keeps "42.5" for the
					// final label, while "42" gives 42 with no decimal. turnout must be non-null
					// and numeric, or parseInt throws.
					if (vote.turnout.contains("."))
					{
						hasDecimal = true;
						turnoutText = vote.turnout;
						targetProgress = Integer.parseInt(turnoutText.substring(0, turnoutText.indexOf(".")));
					}
					else
					{
						targetProgress = Integer.parseInt(vote.turnout);
					}
					// With playProgressAnimation false, no message is sent and the bar is left as
					// it was.
					progressHandler.sendEmptyMessageDelayed(1, 5);
				}
			}
		}
	}

	/**
	 * 提交投票
	 */
	final void submitVote()
	{
		Map<String, Object> params = new HashMap<>();
		params.put("device_id", DeviceInfo.getInstance(context).getDeviceId());
		params.put("uid", UserSession.getInstance(context).getUid());
		params.put("hash", UserSession.getInstance(context).getHash());

		// entry is dereferenced here, so setDetailEntry must run first; siteflag is fixed to "mmq"
		// rather than read from the entry.
		params.put("tid", entry.getTid());
		params.put("fid", entry.getFid());
		params.put("subject", entry.getTitle());
		params.put("siteflag", "mmq");

		params.put("authorid", entry.getAuthorid());
		// reppost is sent empty, and the message is the chosen option's description.
		params.put("reppost", "");

		params.put("message", vote.description);
		params.put("opid", vote.opid);

		// The result goes to VoteResultCallback, which posts "1" on the vote tag on success.
		ApiRequest<String> request = new ApiRequest<>(true, ApiUrls.VOTE, String.class,
				new VoteResultCallback(this, context)
		).addParams(params);
		RequestManager2.getInstance(context).addWithDefaultTag(request);
	}
}
