/*
 * Holds a prepared profile intent and starts it from the DetailPostItem's context once
 * ActivityNavigator's expert check calls onChecked.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

class UserInfoStartCallback2 implements ActivityNavigator.ExpertCheckCallback
{
	final AuthorClickListener owner;
	final Intent intent;

	UserInfoStartCallback2(AuthorClickListener listener, Intent intent)
	{
		this.owner = listener;
		this.intent = intent;
	}

	@Override
	public void onChecked()
	{
		owner.host.context.startActivity(intent);
	}
}
