package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.bean.PostsListBean;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.Result;
import cn.albevex.http.UrlBuilder;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.PrefUtil;
import cn.albevex.view.LoadMoreListener;
import cn.albevex.view.RefleshListView;
import cn.albevex.view.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The posts of one same-age circle (site "tlq"): by birthday or year ("fname") or by circle id
 * ("fid"), titled "sametitle" (or "ffname"), paged by pull and load-more. A row opens the post.
 */
public class SameCirclePosts extends BaseActivity implements AdapterView.OnItemClickListener {

	String flag, ffname, fname, sameTitle, fid, imgUrl;
	boolean isFromAll;
	String site = "tlq";
	ImageView backImage, writeImage;
	TextView titleText;
	LinearLayout dialogBody;
	RefleshListView listView;
	ViewStub errorStub;
	int page = 1;
	final List<PostsListBean> posts = new ArrayList<PostsListBean>();
	final List<String> subjects = new ArrayList<String>();
	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readExtras(getIntent());
		setContentView(R.layout.same_circle_posts_list);
		backImage = (ImageView) findViewById(R.id.iv_back);
		writeImage = (ImageView) findViewById(R.id.iv_write);
		titleText = (TextView) findViewById(R.id.tv_title);
		dialogBody = (LinearLayout) findViewById(R.id.dialogbody);
		listView = (RefleshListView) findViewById(R.id.listview);
		errorStub = (ViewStub) findViewById(R.id.vs_error);
		afterViews();
	}

	void readExtras(Intent intent) {
		flag = intent.getStringExtra("flag");
		ffname = intent.getStringExtra("ffname");
		fname = intent.getStringExtra("fname");
		sameTitle = intent.getStringExtra("sametitle");
		fid = intent.getStringExtra("fid");
		imgUrl = intent.getStringExtra("imgUrl");
		isFromAll = intent.getBooleanExtra("isFromAll", false);
	}

	void afterViews() {
		titleText.setText(sameTitle != null ? sameTitle : ffname);
		backImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, subjects);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new RefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				loadPosts();
			}
		});
		listView.setOnLoadMoreListener(new LoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadPosts();
			}
		});
		dialogBody.setVisibility(View.VISIBLE);
		loadPosts();
	}

	void loadPosts() {
		Map<String, String> ps = new HashMap<String, String>();
		// A birthday or year names the circle; otherwise its id does.
		if (fname != null) {
			ps.put("bb_birthday", fname);
		} else {
			ps.put("fid", fid);
		}
		ps.put("uid", PrefUtil.getString(this, "uid"));
		ps.put("site", site);
		ps.put("page", page + "");
		ps.put("perpage", "20");
		String url = UrlBuilder.build(ApiUrls.POSTS_LIST, ps);
		addQueue(new HttpRequest<List<PostsListBean>>(url, PostsListBean.class,
				new HttpCallback2<List<PostsListBean>>(this) {
					@Override
					protected void onPtSucc(String url, List<PostsListBean> list) {
						errorStub.setVisibility(View.GONE);
						if (page == 1) {
							posts.clear();
							subjects.clear();
						}
						if (list != null && !list.isEmpty()) {
							for (PostsListBean bean : list) {
								posts.add(bean);
								subjects.add(bean.getSubject());
							}
							page++;
						}
						adapter.notifyDataSetChanged();
						super.onPtSucc(url, list);
					}

					@Override
					protected void onPtError(String url, Result.ErrorMsg errorMsg) {
						if (posts.isEmpty()) {
							errorStub.setVisibility(View.VISIBLE);
						}
						super.onPtError(url, errorMsg);
					}

					@Override
					public void onNetworkComplete() {
						dialogBody.setVisibility(View.GONE);
						listView.stopRefresh();
						listView.stopLoadMore();
						super.onNetworkComplete();
					}
				}));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The refresh header takes position 0.
		int index = position - listView.getHeaderViewsCount();
		if (index < 0 || index >= posts.size()) {
			return;
		}
		PostsListBean bean = posts.get(index);
		Intent intent = new Intent(this, SameCircleDetail.class);
		intent.putExtra("fid", bean.getFid());
		intent.putExtra("tid", bean.getTid());
		intent.putExtra("title", bean.getSubject());
		intent.putExtra("author", bean.getAuthor());
		intent.putExtra("site", site);
		startActivity(intent);
	}
}
