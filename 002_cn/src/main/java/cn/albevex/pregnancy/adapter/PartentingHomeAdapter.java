/*
 * Builds a parenting home screen as a fixed list of three sections: knowledge care items, an
 * eat-and-feed block, and a two-row baike grid. All three are read from the PartentingHomeBean
 * given to the constructor or to setHomeData. Each section is inflated fresh from homeData on
 * every getView call. A section whose data is missing or empty becomes an empty placeholder view.
 * The click listeners created here hold this adapter, and the care item listeners can call back
 * into openWebDetail to start the web detail screen.
 */
package cn.albevex.pregnancy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.activity.web.WebViewDetail;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.view.HttpImageView;
import cn.albevex.bean.AdBean;
import cn.albevex.pregnant.bean.PartentingHomeBean;
import cn.albevex.pregnant.bean.PartentingHomeBean.Baike;
import cn.albevex.pregnant.bean.PartentingHomeBean.CareItem;
import cn.albevex.pregnant.date.HtmlTextUtil;
import cn.albevex.pregnant.util.ScreenUtils;
import cn.albevex.pregnant.view.FitWidthTextView;
import cn.albevex.util.StringUtil;

import java.util.List;

public class PartentingHomeAdapter extends BaseAdapter {
	private final int sectionCount = 4;
	Context context;
	
	private LayoutInflater inflater;
	
	int week;

	private String titleFormat = "宝宝第%s周喂养";
	
	//分割线边距
	private int cutMargin = 0;
	
	private PartentingHomeBean homeData;
	private AdBean adData;
	private int selectedIndex = -1;
	private static final int DISPLAY_BOTTOM = 1;
	private int displayMode = DISPLAY_BOTTOM;
	/**
	 * Together with adData, decides in createBaikeView whether the ll_bomm footer is shown.
	 */
	private boolean forceBottom = false;
	
	public PartentingHomeAdapter(Context context, int preTime, PartentingHomeBean homeData, AdBean adBean) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.week = preTime;
		this.homeData = homeData;
		this.adData = adBean;
		cutMargin = ScreenUtils.getContentWidth(context, R.dimen.pw_cut5);
	}
	
	/**
	 * Replaces the data and calls notifyDataSetChanged, so the list rebuilds all three sections.
	 */
	public void setHomeData(PartentingHomeBean homeData){
		this.homeData = homeData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Always three sections whatever the data holds; an empty section renders as a placeholder
		// and still counts.
		return 3;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // The position picks the section builder; the default branch is not reached while getCount
        // returns 3.
        switch(position) {
        case 0:
           return createKnowledgeView(position, convertView, parent);
        case 1:
           return createFoodView(position, convertView, parent);
        case 2:
           return createBaikeView(position, convertView, parent);
        default:
           return null;
        }
	}
	
	private View createKnowledgeView(int position, View convertView, ViewGroup parent){
		// The first care item fills the header block: its title with the yuer_1 icon, its keyword,
		// and its formatted intro, which opens the item when clicked. The remaining items go into
		// the container below.
		List<CareItem> items = homeData == null ? null : homeData.knowledge;
		if(items != null && items.size() != 0){
			ViewGroup view = (ViewGroup) this.inflater.inflate(R.layout.block_parentinghome_class, parent, false);
			CareItem first = items.get(0);
			ViewGroup container = (ViewGroup) view.findViewById(R.id.item_container);
			TextView title = (TextView) view.findViewById(R.id.class_title);
			TextView con = (TextView) view.findViewById(R.id.tv_contents);
			TextView keyword = (TextView) view.findViewById(R.id.keyword);
			title.setText(first.title);
			Drawable drawable = this.context.getResources().getDrawable(R.drawable.yuer_1);
			 // setCompoundDrawables draws a drawable using the bounds already set on it, so the
			 // bounds are set first to the drawable's minimum size.
			 drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			 title.setCompoundDrawables(drawable, null, null, null);
			 keyword.setText(first.keyword);
			 con.setText(StringUtil.formatText(first.intro));
			con.setOnClickListener(new CareItemClickListener(this, first));
			fillClassItems(container, items);
			return view;
		} else {
			return createEmptyView();
		}
	}
	
	private void fillClassItems(ViewGroup parent, List<CareItem> items){
		parent.removeAllViews();
		if(items.size() >= 2){
			// Starts at index 1 because item 0 is already shown in the header; a one-item list
			// adds no rows.
			for (int i = 1; i < items.size(); i ++) {
				CareItem item = items.get(i);
				View view = inflater.inflate(R.layout.block_parentinghome_class_item, parent, false);
				TextView title = (TextView) view.findViewById(R.id.tv_title);
				TextView con = (TextView) view.findViewById(R.id.tv_contents);
				View deviderView = view.findViewById(R.id.devider);
				title.setText(item.title);
				// The icon cycles by index modulo 4. Index 4 leaves remainder 0 and falls to the
				// default yuer_2, so indices 1..4 show yuer_2, yuer_3, yuer_4, yuer_2 and the
				// pattern then repeats.
				Drawable drawable = getDecorDrawable(i);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				title.setCompoundDrawables(drawable, null, null, null);
				con.setText(item.intro);
				// The divider is made visible only when another item follows; the last row's
				// divider keeps the visibility set in the layout.
				if(items.size() > i + 1){
					deviderView.setVisibility(View.VISIBLE);
				}
				view.setOnClickListener(new CareItemClickListener2(this, item));
				parent.addView(view);
			}
		}
	}
	
	private Drawable getDecorDrawable(int pos){
		Drawable drawable = null;
		switch (pos % 4) {
		case 1:
			drawable = context.getResources().getDrawable(R.drawable.yuer_2);
			break;
		case 2:
			drawable = context.getResources().getDrawable(R.drawable.yuer_3);
			break;
		case 3:
			drawable = context.getResources().getDrawable(R.drawable.yuer_4);
			break;
		case 4:
			drawable = context.getResources().getDrawable(R.drawable.yuer_3);
			break;

		default:
			drawable = context.getResources().getDrawable(R.drawable.yuer_2);
			break;
		}
		return drawable;
	}
	
	/**
	 * Starts WebViewDetail from the adapter's context with the url, the title and the
	 * FROM_PREGNAN_CLASS flag; it is package-private so click listeners in this package can call
	 * it.
	 */
	void openWebDetail(String url, String title){
		Intent intent = new Intent(this.context, WebViewDetail.class);
		intent.putExtra("FROM_PREGNAN_CLASS", true);
		intent.putExtra("urlpath", url);
		intent.putExtra("title", title);
		this.context.startActivity(intent);
	}
	
	public View createFoodView(int position, View convertView, ViewGroup parent){
		// Only a null homeData or a null food yields the placeholder; a food object with neither
		// eat nor feed still inflates the block, with both halves and the line hidden.
		if(homeData == null || homeData.food == null){
			return createEmptyView();
		}
		PartentingHomeBean.Eat eat = homeData.food.eat;
		PartentingHomeBean.Feed feed = homeData.food.feed;
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.block_parentinghome_feed, parent, false);
		View line = view.findViewById(R.id.iv_line);
		// The line between the two halves shows only when both eat and feed are present.
		line.setVisibility(feed == null || eat == null ? View.GONE : View.VISIBLE);
		View eatView = view.findViewById(R.id.ll_eat);
		if (eat == null) {
			eatView.setVisibility(View.GONE);
		}else{
			((TextView)eatView.findViewById(R.id.tv_title)).setText(eat.title);
			((TextView)eatView.findViewById(R.id.tv_contents)).setText(eat.intro);
			HttpImageView imgView = (HttpImageView)eatView.findViewById(R.id.iv_body);
			imgView.setDefaultImage(R.drawable.cover2);
			imgView.setImageUrl(eat.pic, RequestManager2.getInstance(context).getImageLoader());
			eatView.setOnClickListener(new EatClickListener(this, eat));
			eatView.setVisibility(View.VISIBLE);
		}
		
		View feedView = view.findViewById(R.id.ll_feed);
		if (feed == null) {
			feedView.setVisibility(View.GONE);
		}else{
			TextView tv_mainTitle = (TextView) feedView.findViewById(R.id.tv_block_title);
			tv_mainTitle.setText(feed.title);
			tv_mainTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.yuer_6, 0, 0, 0);
			// The feed half hides the layout's item title and puts the feed title, with the yuer_6
			// icon, in the block title instead; its intro is passed through HtmlTextUtil.format.
			feedView.findViewById(R.id.tv_title).setVisibility(View.GONE);
			((TextView)feedView.findViewById(R.id.tv_contents)).setText(HtmlTextUtil.format(feed.intro));
			HttpImageView imgView = (HttpImageView)feedView.findViewById(R.id.iv_body);
			imgView.setDefaultImage(R.drawable.cover2);
			imgView.setImageUrl(feed.pic, RequestManager2.getInstance(context).getImageLoader());
			// The click goes on the inner content block, not on the whole feed view as in the eat
			// half.
			feedView.findViewById(R.id.ll_block_content).setOnClickListener(new FeedClickListener(this, feed));
			feedView.setVisibility(View.VISIBLE);
		}
		return view;
	}
	
	public View createBaikeView(int position, View convertView, ViewGroup parent){
		List<Baike> sheet = homeData == null ? null : homeData.baike;
		if(sheet == null || sheet.size() == 0){
			return createEmptyView();
		}
		View view = inflater.inflate(R.layout.mm_knows_item, parent, false);
		LinearLayout bodyRoot = (LinearLayout) view.findViewById(R.id.ll_boby);
		LinearLayout llRow1 = new LinearLayout(context);
		llRow1.setOrientation(LinearLayout.HORIZONTAL);
		llRow1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Integer division sizes the first row and the second row takes the rest; for example, 5
		// entries give 2 on top and 3 below, and a single entry leaves the top row empty.
		int half = sheet.size() / 2;
		for(int i=0; i<half; i++){
			View item = inflater.inflate(R.layout.mm_knows_item_item1, parent, false);
			item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
			// The last cell of each row gets its own background: line_bt3 on top, line_bt4 below.
			if(i == half - 1)
				item.setBackgroundResource(R.drawable.line_bt3);
			else
				item.setBackgroundResource(R.drawable.line_bt1);
			Baike baike = sheet.get(i);
			bindBaikeItem(item, baike);
			llRow1.addView(item);
		}
		bodyRoot.addView(llRow1);
		LinearLayout llRow2 = new LinearLayout(context);
		llRow2.setOrientation(LinearLayout.HORIZONTAL);
		llRow2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		for(int i=half; i<sheet.size(); i++){
			View item = inflater.inflate(R.layout.mm_knows_item_item1, parent, false);
			item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
			if(i == sheet.size() - 1)
				item.setBackgroundResource(R.drawable.line_bt4);
			else
				item.setBackgroundResource(R.drawable.line_bt2);
			Baike baike = sheet.get(i);
			bindBaikeItem(item, baike);
			llRow2.addView(item);
		}
		// The footer is shown when forceBottom is set or when there is no ad with an id; otherwise
		// it keeps the layout's visibility.
		if(forceBottom || adData == null || adData.getId() == null){
			view.findViewById(R.id.ll_bomm).setVisibility(View.VISIBLE);
		}
		bodyRoot.addView(llRow2);
		return view;
	}
	
	/**
	 * Placeholder for missing sections; it uses AbsListView.LayoutParams because it is returned
	 * directly to the list.
	 */
	private View createEmptyView(){
		View holder = new View(context);
		holder.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return holder;
	}
	
	private void bindBaikeItem(View item, Baike baike){
		FitWidthTextView title = (FitWidthTextView) item.findViewById(R.id.tv_know_title);
		title.setText(baike.title);
		item.setOnClickListener(new BaikeClickListener(this, baike));
		HttpImageView image = (HttpImageView) item.findViewById(R.id.iv_icon);
		image.setDefaultImage(R.drawable.index_zhidaopic);
		float imgW = ScreenUtils.getDimenPixels(context, R.dimen.w_cut25);
		image.setImageUrlWithSize(baike.icon, RequestManager2.getInstance(context).getImageLoader(), (int)imgW);
	}
}
