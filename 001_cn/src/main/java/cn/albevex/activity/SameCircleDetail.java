package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;

/**
 * A post of a same-age circle (site "tlq"), opened by fid and tid with the list row's title,
 * counters and author. The post is shown by the built detail screen; this screen hands the
 * extras on as its entry and closes.
 */
public class SameCircleDetail extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String site = intent.getStringExtra("site");
		DetailEntry entry = new DetailEntry(site == null || site.length() == 0 ? "tlq" : site);
		entry.setFid(intent.getStringExtra("fid"));
		entry.setTid(intent.getStringExtra("tid"));
		entry.setTitle(intent.getStringExtra("title"));
		entry.setViews(intent.getStringExtra("views"));
		entry.setReplies(intent.getStringExtra("replies"));
		entry.setAuthor(intent.getStringExtra("author"));
		entry.setAuthorid(intent.getStringExtra("authorid"));
		entry.setDateline(intent.getStringExtra("dateline"));
		DetailActivity.start(this, entry);
		finish();
	}
}
