/*
 * Shows the logged-in user's news feed in a pull-to-refresh list. onActivityCreated wires the
 * views in init, then shows any feed cached in NewsDao for the stored uid before asking the server
 * for page 1. getDataList fetches one signed page at a time and appends it to total_list, the list
 * the adapter shows. pagenow_net tracks the next page to request, and a fresh page 1 replaces both
 * the list and the cache. Tapping an item opens one of three detail screens, chosen by its site
 * flag.
 */
package cn.albevex.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.CirclePostDetail;
import cn.albevex.activity.IsHaveBB;
import cn.albevex.activity.PostsDetail;
import cn.albevex.activity.R;
import cn.albevex.activity.SameCircleDetail;
import cn.albevex.adapter.MineTrendsAdapter;
import cn.albevex.bean.NewsBean;
import cn.albevex.db.NewsDao;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.JsonParser;
import cn.albevex.util.Navigator;
import cn.albevex.util.NetworkUtil;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ResponseChecker;
import cn.albevex.util.SignUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.LoadMoreListener;
import cn.albevex.view.RefleshListView;
import cn.albevex.view.RefreshListener;

import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsYesLoadFragment extends Fragment implements OnClickListener,
		OnItemClickListener {
	View rootView;
	NewsDao newsStore;
	List<NewsBean> news_list;
	List<NewsBean> total_list;

	RefleshListView listview;
	MineTrendsAdapter adapter;
	AQuery queryHelper;
	String uid;
	TextView tv_deal;
	LinearLayout dialogbody, promt_lay;
	int tag = 1;
	/**
	 * Page size, sent as "size" in every request.
	 */
	int pagecount = 15;
	/**
	 * Next page to request. Refresh and the retry button reset it to 1, and it advances only after
	 * a non-empty page arrives.
	 */
	int pagenow_net = 1;// 网络页码
	/**
	 * True until the first successful response, so the badge-clearing broadcast goes out once per
	 * fragment instance.
	 */
	boolean flag = true;
	long temp = 0;

	/**
	 * Broadcasts feeds "0", which MineFragment's receiver treats as hiding its badge, and forwards
	 * the stored pmnum and noticenum values.
	 */
	final void setAction() {
		Intent intent = new Intent("cn.albevex.trends.change");
		intent.putExtra("feeds", "0");
		intent.putExtra("pmnum", PrefUtil.getString(getActivity(), "pmnum"));
		intent.putExtra("noticenum", PrefUtil.getString(getActivity(), "noticenum"));
		getActivity().sendBroadcast(intent);
	}

	void getDataList() {
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				Map<String, String> params_net = new HashMap<String, String>();
				params_net.put("uid", uid);
				params_net.put("page", pagenow_net + "");
				params_net.put("size", pagecount + "");
				params_net.put("dateline", "");
				params_net.put("source", "1");
				String time = String.valueOf(new Date().getTime() / 1000);
				params_net.put("t", time);
				String url = SignUtil.sign(
						ApiUrls.NEWS_URL, params_net);
				temp = System.currentTimeMillis();
				return NetworkUtil.get(url);
			}

			@Override
			protected void onPostExecute(String result) {
				// The refresh and load-more indicators and the loading view are stopped first, so
				// they close whether the request succeeded or not.
				listview.stopRefresh();
				listview.stopLoadMore();
				dialogbody.setVisibility(View.GONE);
				// A failed check skips parsing and leaves total_list and pagenow_net unchanged, so
				// the next load asks for the same page again.
				if (ResponseChecker.isSuccess(getActivity(), result, true)) {
					if (flag) {
						setAction();
						flag = false;
					}
					JsonParser<NewsBean> parser = new JsonParser<NewsBean>(
							NewsBean.class);
					List<NewsBean> list = parser.parseList(result);

					if (list.size() != 0) {
						// For page 1, the cached entries shown at startup are dropped and the new
						// page is saved to NewsDao as the new cache. For example, with 15 items on
						// page 1, total_list holds those 15 and pagenow_net becomes 2, so the next
						// load-more asks for page 2.
						if (pagenow_net == 1) {
							total_list.clear();
							// 第一页时重置列表并存入本地
							newsStore.save(PrefUtil.getString(getActivity(),
									"uid"), list);
						}
						total_list.addAll(list);
						adapter.notifyDataSetChanged();
						pagenow_net++;
						ToastUtil.show(getActivity(), "获取最新动态成功");
					} else {
						// An empty page does not advance pagenow_net. The message tells an empty
						// first page apart from reaching the end on a later page.
						if (pagenow_net == 1) {
							ToastUtil.show(getActivity(), "没有最新数据");
						} else {
							ToastUtil.show(getActivity(), "加载完毕");
						}
					}
				}
				// The empty prompt follows total_list whatever the response was, so a failed
				// request still shows the prompt when nothing is listed.
				if (total_list.size() != 0) {
					promt_lay.setVisibility(View.GONE);
				} else {
					promt_lay.setVisibility(View.VISIBLE);
				}
			}

		}.execute();

	}

	/**
	 * Must run before the cache task, which uses newsStore, total_list, adapter and listview set
	 * here. The adapter is given total_list itself, so changes to that list appear once a notify
	 * call is made.
	 */
	void init() {
		queryHelper = new AQuery(getActivity());
		uid = PrefUtil.getString(getActivity(), "uid");
		tv_deal = (TextView) rootView.findViewById(R.id.tv_deal);
		tv_deal.setOnClickListener(this);
		dialogbody = (LinearLayout) rootView.findViewById(R.id.dialogbody);
		promt_lay = (LinearLayout) rootView.findViewById(R.id.promt_lay);
		newsStore = new NewsDao(getActivity());
		total_list = new ArrayList<NewsBean>();
		listview = (RefleshListView) rootView
				.findViewById(R.id.square_pullrefresh_global);
		listview.setOnItemClickListener(this);
		listview.setOnRefreshListener(new RefreshListener() {

			@Override
			public void onRefresh() {
				// Refresh starts again from page 1, so the reply replaces the list instead of
				// appending to it.
				pagenow_net = 1;
				getDataList();
				promt_lay.setVisibility(View.GONE);
			}
		});
		listview.setOnLoadMoreListener(new LoadMoreListener() {

			@Override
			public void onLoadMore() {
				getDataList();
			}
		});
		adapter = new MineTrendsAdapter(getActivity(), getActivity(),
				total_list);
		listview.setAdapter(adapter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
		Log.i("msg", "News-yes");
		// Loads the cached feed first so the list has content before the network reply arrives.
		// getDataList starts only after the cache is added, so page 1 cannot be replaced by cached
		// entries appended later.
		new AsyncTask<Void, Void, List<NewsBean>>() {

			@Override
			protected void onPostExecute(List<NewsBean> result) {
				super.onPostExecute(result);
				total_list.addAll(result);
				rootView.findViewById(R.id.dialogbody).setVisibility(
						View.GONE);
				adapter.notifyDataSetInvalidated();
				listview.setRefleshHeadVisibility();
				getDataList();
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				rootView.findViewById(R.id.dialogbody)
						.setVisibility(View.VISIBLE);
				promt_lay.setVisibility(View.GONE);
			}

			@Override
			protected List<NewsBean> doInBackground(Void... params) {
				return newsStore.query(uid);
			}

		}.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Retry from the empty prompt: restart at page 1 and show the loading view until the reply
		// arrives.
		case R.id.tv_deal:
			pagenow_net = 1;
			getDataList();
			promt_lay.setVisibility(View.GONE);
			dialogbody.setVisibility(View.VISIBLE);
			break;
		case R.id.mycircle_list_lay:
			Navigator.getInstance().open(getActivity(), IsHaveBB.class);
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_news_yes, null);
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List position p maps to total_list index p - 1, so position 0 is not a feed item.
		NewsBean mNewsBean = total_list.get(position - 1);
		// The site flag picks the screen: "tlq" opens SameCircleDetail, "mmq" opens
		// CirclePostDetail, and any other value opens PostsDetail. All three get the same extras.
		String siteflag = mNewsBean.getSiteflag();
		if (siteflag.equals("tlq")) {
			Intent it = new Intent(getActivity(), SameCircleDetail.class);
			it.putExtra("fid", mNewsBean.getFid());
			it.putExtra("tid", mNewsBean.getTid());
			it.putExtra("title", mNewsBean.getSubject());
			it.putExtra("views", mNewsBean.getViews());
			it.putExtra("replies", mNewsBean.getReplies());
			it.putExtra("authorid", mNewsBean.getAuthorid());
			it.putExtra("author", mNewsBean.getAuthor());
			it.putExtra("dateline", mNewsBean.getDateline());
			it.putExtra("site", mNewsBean.getSiteflag());
			Navigator.getInstance().start(getActivity(), it);

		} else if (siteflag.equals("mmq")) {
			Intent it = new Intent(getActivity(), CirclePostDetail.class);
			it.putExtra("fid", mNewsBean.getFid());
			it.putExtra("tid", mNewsBean.getTid());
			it.putExtra("title", mNewsBean.getSubject());
			it.putExtra("views", mNewsBean.getViews());
			it.putExtra("replies", mNewsBean.getReplies());
			it.putExtra("authorid", mNewsBean.getAuthorid());
			it.putExtra("author", mNewsBean.getAuthor());
			it.putExtra("dateline", mNewsBean.getDateline());
			it.putExtra("site", mNewsBean.getSiteflag());
			Navigator.getInstance().start(getActivity(), it);
		}

		else {
			Intent it = new Intent(getActivity(), PostsDetail.class);
			it.putExtra("fid", mNewsBean.getFid());
			it.putExtra("tid", mNewsBean.getTid());
			it.putExtra("title", mNewsBean.getSubject());
			it.putExtra("views", mNewsBean.getViews());
			it.putExtra("replies", mNewsBean.getReplies());
			it.putExtra("authorid", mNewsBean.getAuthorid());
			it.putExtra("author", mNewsBean.getAuthor());
			it.putExtra("dateline", mNewsBean.getDateline());
			it.putExtra("site", mNewsBean.getSiteflag());
			Navigator.getInstance().start(getActivity(), it);
		}
	}
}
