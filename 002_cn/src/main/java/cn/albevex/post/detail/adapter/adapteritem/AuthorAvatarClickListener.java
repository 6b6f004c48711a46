/*
 * Opens the profile screen of the author bound to a RedPersonItemView when its avatar is tapped.
 * It builds an intent carrying the author's id and name and hands it to checkExpertThenStart, with
 * a UserInfoStartCallback that starts it.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.albevex.activity.UserInfoActivity;
import cn.albevex.util.ActivityNavigator;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AuthorAvatarClickListener implements View.OnClickListener
{
	final RedPersonItemView redPersonItem;

	AuthorAvatarClickListener(RedPersonItemView item)
	{
		redPersonItem = item;
	}

	@Override
	public void onClick(View v)
	{
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The author is read from the row at click time, so the intent uses whatever the last
		// bindItem stored.
		Intent intent = new Intent(redPersonItem.context, UserInfoActivity.class);
		intent.putExtra("onesuid", redPersonItem.author.authorid);
		intent.putExtra("onesname", redPersonItem.author.username);

		ActivityNavigator.getInstance().checkExpertThenStart((Activity) redPersonItem.context, intent, null, new UserInfoStartCallback(this, intent));
		NBSEventTraceEngine.onClickEventExit();
	}
}
