package cn.albevex.activity;

import android.os.Bundle;

import cn.albevex.post.postslist.TopicListEntry;
import cn.albevex.post.postslist.activity.TopicListActivity;

/**
 * The posts of one circle of a site ("fid", "fidName", "site"). The built topic list shows them,
 * as the push jumps open it; this screen hands the extras on as its entry and closes.
 */
public class PostsList extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String site = getIntent().getStringExtra("site");
		TopicListActivity.start(this, new TopicListEntry(getIntent().getStringExtra("fid"),
				getIntent().getStringExtra("fidName"), site == null ? "mmq" : site, "0", "0"));
		finish();
	}
}
