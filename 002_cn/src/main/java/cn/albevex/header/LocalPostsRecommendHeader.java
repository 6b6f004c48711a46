/*
 * Shows a titled list of recommendations: bindItem takes a list, the first five become numbered
 * rows in contentLayout and any rest go to a grid below. Call setDigestSubject and setParams
 * before bindItem, since the title and the forum values given to the grid adapter are read while
 * binding. Row clicks read the forum values later, at click time.
 */
package cn.albevex.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.adapter.RecommendAdapter;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.RecommendMessageBean;
import cn.albevex.util.StringUtil;
import cn.albevex.view.CustomGridView;

import java.util.List;

/**
 * 摘要显示
 *
 */
public class LocalPostsRecommendHeader extends CustomLinearLayout {

	List<RecommendMessageBean> recommendList;
	List<RecommendMessageBean> gridList;
	LinearLayout contentLayout;
	TextView titleView;
	private String digestSubject;
	LinearLayout gridLayout;
	CustomGridView gridView;
	String fname,uid,isDigest,fid,dateline;
	Context context;

	public LocalPostsRecommendHeader(Context context) {
		super(context);
		this.context = context;
		initViews();
	}


	@Override
	public void bindItem(Object item) {
		super.bindItem(item);
		// A non-List item throws ClassCastException here; wrong element types fail only later,
		// when rows read them.
		recommendList = (List<RecommendMessageBean>)item;
		showRecommendList();
	}

	private void initViews()
	{
		inflate(context, R.layout.local_posts_recommend_header, this);
		contentLayout = (LinearLayout)findViewById(R.id.content);
		titleView = (TextView)findViewById(R.id.care_titles);
		gridLayout = (LinearLayout)findViewById(R.id.grid_layout);
		gridView = (CustomGridView)findViewById(R.id.gridview);
	}

	private void showRecommendList()
	{
		if (StringUtil.isNotEmpty(recommendList)) {
			titleView.setText(getDigestSubject());
			contentLayout.removeAllViews();
			// Reset so that a short list bound after a long one hides the old grid. Example: 8
			// items give rows 1 to 5 and a grid of items 6 to 8; 4 items leave gridList null.
			gridList = null;
			if(recommendList.size()>5){
				gridList=recommendList.subList(5, recommendList.size());
				// Both lists are views over the bound list, so it must not be changed structurally
				// while they are shown.
				recommendList=recommendList.subList(0, 5);
			}
			addItemViews();
			showGridView();
		}
	}

	private void addItemViews()
	{
		for (int i = 0; i < recommendList.size(); i++)
		{
			final RecommendMessageBean rmb = recommendList.get(i);
			View view = LayoutInflater.from(context).inflate(R.layout.feature_posts_item, null);
			// Each row gets its own listener holding its bean; the header's forum fields are read
			// only when the row is clicked.
			view.setOnClickListener(new RecommendItemClickListener(this,rmb));
			TextView mainTitleTxt = (TextView) view.findViewById(R.id.main_title);
			// Rows are numbered from 1, so the third row reads "3 . " followed by its name.
			mainTitleTxt.setText((i + 1) + " . " + rmb.getName());
			TextView desc = (TextView) view.findViewById(R.id.title_desc);
			desc.setText(rmb.getDescription());
			contentLayout.addView(view);
		}
	}

	private void showGridView(){
		if(StringUtil.isNotEmpty(gridList)){
			RecommendAdapter ra = new RecommendAdapter(context, gridList);
			ra.setForumInfo(fid, fname, isDigest, uid, dateline);
			gridLayout.setVisibility(View.VISIBLE);
			gridView.setAdapter(ra);
		}else{
			// Hidden when there are five or fewer items.
			gridLayout.setVisibility(View.GONE);
		}
	}

	public String getDigestSubject() {
		return digestSubject;
	}

	public void setDigestSubject(String digestSubject) {
		this.digestSubject = digestSubject;
	}
	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}
	public void setParams(String fid,String fname,String isDigest,String uid,String dateline){
		this.fid = fid;
		this.uid = uid;
		this.fname = fname;
		this.isDigest = isDigest;
		this.dateline = dateline;
	}
}
