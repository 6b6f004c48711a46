/*
 * Opens the PostPraiseList screen for a DetailHostItem's post, passing the entry's site flag and
 * the post's tid and fid as extras.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.content.Intent;
import android.view.View;

import cn.albevex.activity.PostPraiseList;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PraiseListClickListener implements View.OnClickListener
{
	final DetailHostItem item;

	PraiseListClickListener(DetailHostItem item)
	{
		this.item = item;
	}

	@Override
	public void onClick(View v)
	{
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// 查看点赞列表
		Intent intent = new Intent(item.context, PostPraiseList.class);
		intent.putExtra("siteflag", item.entry.getSite());
		intent.putExtra("tid", item.postsDetail.getTid());
		intent.putExtra("fid", item.postsDetail.getFid());
		// The screen starts directly from item.context rather than through ActivityNavigator.
		item.context.startActivity(intent);
		NBSEventTraceEngine.onClickEventExit();
	}
}
