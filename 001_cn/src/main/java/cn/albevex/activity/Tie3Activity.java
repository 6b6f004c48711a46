package cn.albevex.activity;

import android.os.Bundle;

import cn.albevex.bean.CirclePostListBean;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.util.Constants;

/**
 * A post tapped in a circle post list, handed over as a CirclePostListBean under
 * Constants.EXTRA_POST. The post is shown by the built detail screen; this screen hands the row's
 * fields on as its entry and closes.
 */
public class Tie3Activity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CirclePostListBean bean = (CirclePostListBean) getIntent().getSerializableExtra(Constants.EXTRA_POST);
		if (bean != null) {
			DetailEntry entry = new DetailEntry(DetailEntry.MODE_MMQ_DETAILS);
			// posts from other sites open in site mode with their site forum id
			if (bean.getSiteflag() != null && !"mmq".equals(bean.getSiteflag())) {
				entry.setMode(DetailEntry.MODE_CITY_DETAILS);
				entry.setFid(bean.getSfid());
			} else {
				entry.setFid(bean.getFid());
			}
			entry.setTid(bean.getTid());
			entry.setAuthorid(bean.getAuthorid());
			entry.setAuthor(bean.getAuthor());
			entry.setTitle(bean.getSubject());
			entry.setViews(bean.getViews());
			entry.setSite(bean.getSiteflag());
			entry.setReplies(bean.getReplies());
			entry.setDateline(bean.getDateline());
			DetailActivity.start(this, entry);
		}
		finish();
	}
}
