/*
 * Recommendation block for a help post. When setDetailEntry sees ishelp equal to 1 and the viewer
 * is the post author, it first shows cached recommendations and otherwise requests them from the
 * server with type "0". The refresh button requests again with type "1". Results arrive at
 * setResponse, which reveals the hidden container and fills it with one RecommendItemView per
 * entry. setBBSDetail must run before setDetailEntry, because the cache key and the request
 * parameters come from postBean.
 */
package cn.albevex.post.detail.headerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.albevex.activity.R;
import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.http.RequestManager;
import cn.albevex.http.UrlBuilder;
import cn.albevex.post.bean.DetailRecommendListBean;
import cn.albevex.post.detail.DetailEntry;
import cn.albevex.response.DetailRecommendResponse;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CacheUtils;
import cn.albevex.util.StringUtils;
import cn.albevex.util.UserInfoManager;
import app.callback.SimpleCardView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailRecommendView extends SimpleCardView {

	private LinearLayout containerLayout;
	private LinearLayout contentLayout;
	private ImageView refreshButton;
	PostsDetaiBean postBean;
	DetailEntry entry;
	String postKey;
	private List<DetailRecommendListBean.DetailRecommendBean> items;
	DetailRecommendListBean cachedBean;

	public void setBBSDetail(PostsDetaiBean postsDetaiBean) {
		this.postBean = postsDetaiBean;

		// Strings are concatenated, e.g. fid "12" and pid "345" give "12345", which is appended to
		// the cache name read in getLocationData.
		postKey = postBean.getFid() + postBean.getPid();
	}

	public void setDetailEntry(DetailEntry entry) {
		this.entry = entry;
		if (1 == entry.ishelp) {
			if (UserInfoManager.getInstance(context).getUid().equals(entry.getAuthorid())) {
				if (!getLocationData()) {
					loadRecommend("0");
				}
			}
		}
		// ishelp is reset to 0 after the check, so the automatic load happens at most once per
		// entry even if setDetailEntry is called again.
		entry.ishelp = 0;
	}

	public DetailRecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public DetailRecommendView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public DetailRecommendView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		inflate(context, R.layout.detail_recommend, this);
		containerLayout = (LinearLayout) findViewById(R.id.ll_container);
		contentLayout = (LinearLayout) findViewById(R.id.ll_content);
		refreshButton = (ImageView) findViewById(R.id.iv_refresh);
		refreshButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadRecommend("1");
			}
		});
		// The container stays hidden until setResponse receives a non-empty list.
		containerLayout.setVisibility(GONE);
	}

	public void setVisibility(boolean visible) {
		if (visible) {
			containerLayout.setVisibility(VISIBLE);
		} else {
			containerLayout.setVisibility(GONE);
		}
	}

	private void loadRecommend(String refreshType) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("fid", postBean.getFid());
		params.put("tid", postBean.getTid());
		params.put("type",refreshType);
		params.put("siteflag", entry.getSite());
		String url = UrlBuilder.build(ApiUrls.DETAIL_RECOMMEND, params, true);
		RecommendRequest request = new RecommendRequest(
				this, url,
				DetailRecommendResponse.class);
		RequestManager.getInstance().addRequest(request);
	}

	/**
	 * A null or empty list changes nothing, so an empty refresh result keeps the previous items on
	 * screen.
	 */
	final void setResponse(List<DetailRecommendListBean.DetailRecommendBean> list) {
		if (StringUtils.isNotEmpty(list)) {
			containerLayout.setVisibility(VISIBLE);
			// Old rows are removed first because bind only appends.
			contentLayout.removeAllViews();
			bind(list);
		}
	}

	@Override
	public void bind(Object obj) {
		super.bind(obj);
		// Unchecked cast: obj must be a non-null list of DetailRecommendBean.
		items = (List<DetailRecommendListBean.DetailRecommendBean>) obj;
		for (int i = 0; i < items.size(); i++) {
			addItem(items.get(i));
		}
	}

    private void addItem(DetailRecommendListBean.DetailRecommendBean bean) {
		RecommendItemView item = new RecommendItemView(context);
		item.bind(bean);
		contentLayout.addView(item);
	}
	private boolean getLocationData() {
		boolean isLoadData = false;

		// Returns true only if the cache holds a bean with a non-empty list; in that case
		// setResponse has already filled the view and no request is needed.
		cachedBean = (DetailRecommendListBean) CacheUtils.read("cahe_help_detail"+postKey );
		if(cachedBean!=null&&StringUtils.isNotEmpty(cachedBean.list)){

			setResponse(cachedBean.list);
			isLoadData = true;
		}

		return isLoadData;

	}
}
