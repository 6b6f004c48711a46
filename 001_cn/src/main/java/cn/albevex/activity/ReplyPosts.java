package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.albevex.post.write.PostsActivity;
import cn.albevex.post.write.PostsEntry;

/**
 * 回复社区帖子（及活动帖），按 fid、版块名、tid、站点与楼主打开。回复由发帖页的社区回复模式写出；
 * 这里把参数交给它，并把它的结果原样交回给打开本页的帖子详情
 */
public class ReplyPosts extends BaseActivity {
	private static final int REQUEST_REPLY = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			return;
		}
		PostsActivity.launchForResult(this, createEntry(getIntent()), REQUEST_REPLY);
	}

	/** The writer's entry in this page's reply mode, from the extras it was opened with. */
	PostsEntry createEntry(Intent intent) {
		PostsEntry entry = new PostsEntry(PostsEntry.MODE_REPLY_POSTS);
		entry.setFid(intent.getStringExtra("fid"));
		entry.setFidName(intent.getStringExtra("fname"));
		entry.setTid(intent.getStringExtra("tid"));
		entry.setSite(intent.getStringExtra("site"));
		entry.setAuthorid(intent.getStringExtra("authorid"));
		return entry;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_REPLY) {
			setResult(resultCode, data);
			finish();
		}
	}
}
