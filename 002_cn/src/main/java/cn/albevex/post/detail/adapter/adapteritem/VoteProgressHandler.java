/*
 * Drives the vote percentage animation. Each message raises currentProgress by one and reposts
 * itself 5 ms later until targetProgress is reached, updating the label and bar at every step. On
 * the last step, a decimal turnout replaces the integer label.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.os.Handler;
import android.os.Message;

class VoteProgressHandler extends Handler
{
	final VoteProgressView view;

	VoteProgressHandler(VoteProgressView view)
	{
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		if (view.currentProgress < view.targetProgress)
		{
			view.currentProgress++;
			view.progressHandler.sendEmptyMessageDelayed(1, 5);
		}
		view.percentView.setText(view.currentProgress + "%");
		view.progressBar.setProgress(view.currentProgress);
		if (view.currentProgress == view.targetProgress && view.hasDecimal)
		{
			view.percentView.setText(view.turnoutText + "%");
		}
	}
}
