/*
 * Holds a prepared profile intent and starts it from the RedPersonItemView's context once
 * ActivityNavigator's expert check calls onChecked.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

class UserInfoStartCallback implements ActivityNavigator.ExpertCheckCallback
{
	final AuthorAvatarClickListener owner;
	final Intent intent;

	UserInfoStartCallback(AuthorAvatarClickListener listener, Intent intent)
	{
		this.owner = listener;
		this.intent = intent;
	}

	@Override
	public void onChecked()
	{
		owner.redPersonItem.context.startActivity(intent);
	}
}
