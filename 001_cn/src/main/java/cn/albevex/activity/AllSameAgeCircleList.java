package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.albevex.adapter.SameAgeCircleAdapter;
import cn.albevex.bean.SameAgeCircleBean;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.UrlBuilder;
import cn.albevex.util.ApiUrls;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * All same-age circles (the expecting-mum circles and the baby circles by birth month). A tapped
 * circle opens its post list; the caller that waits for a result gets code 3 so it rereads the
 * circle label.
 */
public class AllSameAgeCircleList extends BaseActivity implements AdapterView.OnItemClickListener {

	PullToRefreshListView listView;
	View loadingView;
	boolean refresh;
	boolean pullRefresh;
	final List<SameAgeCircleBean> circles = new ArrayList<SameAgeCircleBean>();
	SameAgeCircleAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_same_age_circle_list);
		findViewById(R.id.back_img).setOnClickListener(new AllSameAgeCloseListener(this));
		loadingView = findViewById(R.id.dialogbody);
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		adapter = new SameAgeCircleAdapter(this, circles);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new AllSameAgeRefreshListener(this));
		loadData(false);
	}

	void loadData(boolean refresh) {
		if (!refresh) {
			loadingView.setVisibility(View.VISIBLE);
		}
		String url = UrlBuilder.build(ApiUrls.tlqForumListUrl);
		addQueue(new HttpRequest(url, SameAgeCircleBean.class, new AllSameAgeCircleCallback(this, this)));
	}

	void setCircleData(List<SameAgeCircleBean> list) {
		refresh = pullRefresh = false;
		circles.clear();
		if (list != null) {
			circles.addAll(list);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - listView.getRefreshableView().getHeaderViewsCount();
		if (index < 0) {
			return;
		}
		SameAgeCircleBean bean = circles.get(index);
		Intent intent = new Intent(this, SameCirclePosts.class);
		intent.putExtra("fname", bean.getName());
		intent.putExtra("sametitle", bean.getName() + ("1".equals(bean.getIs_mm()) ? "准妈圈" : "宝宝圈"));
		intent.putExtra("isFromAll", true);
		startActivity(intent);
		setResult(3);
	}
}
