/*
 * Header row with a title image, a single-row grid of circular avatars in a horizontal scroller,
 * and a more button. Each constructor sets the spacing and reads XML attributes before initViews
 * sizes the child views, because initViews uses those values. bindData builds the adapter, sizes
 * the grid to its items and picks one of two more buttons. Clicks pass through ItemClickListener
 * to onItemClick or onMoreClick, and both send users without a uid to login; the Context must be
 * an Activity because both cast it.
 */
package cn.albevex.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.albevex.member.activity.Login;
import cn.albevex.activity.R;
import cn.albevex.activity.RedPeopleActivity;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.adapter.ViewCache;
import cn.albevex.bean.HRIcoBean;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.DensityUtil;
import cn.albevex.util.StringUtil;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 横向滚动控件
 */
public class CustomsHorizontalScrollView<T> extends LinearLayout{


	private int titleRes;
	private int moreRes;
	private int moreSize;
	private int titleSize;
	private int circleSpacing;
	/**
	 * These defaults are field initializers, so they are set before any constructor body calls
	 * readAttributes; getResources already works because the LinearLayout constructor has run.
	 */
	private int defaultRingRes=R.drawable.hr_ring;
	private int defaultAllRes=R.drawable.hr_all;
	private int defaultCircleHeight=(int) getResources().getDimension(R.dimen.circle_height);
	/**
	 * When the attribute is absent, getDimensionPixelSize returns WRAP_CONTENT unchanged, so the
	 * title and more images then wrap their content.
	 */
	private int defaultMoreSize=LayoutParams.WRAP_CONTENT;
	private int defaultTitleSize=LayoutParams.WRAP_CONTENT;
	private CustomGridView gridView;
	private ImageView titleImage;
	private int circleSize;
	private GridAdapter adapter;
	private ImageView moreScrollImage;
	private ImageView moreImage;
	Context context;
	private String uid;
	private String fid;
	private String starRuleLink;
	private HorizontalScrollView scrollView;


	/**
	 * This constructor has no XML attributes, so readAttributes falls back to the defaults.
	 */
	public CustomsHorizontalScrollView(Context context) {
		super(context);
		circleSpacing= (int) getResources().getDimension(R.dimen.circle_spacing);
		readAttributes(context,null);
		initViews(context);
	}

	public CustomsHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		circleSpacing= (int) getResources().getDimension(R.dimen.circle_spacing);
		readAttributes(context,attrs);
		initViews(context);
	}

	public CustomsHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		circleSpacing = (int) getResources().getDimension(R.dimen.circle_spacing);
		readAttributes(context,attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		this.context=context;
		inflate(context, R.layout.custome_horizontal_layout, this);

		titleImage= (ImageView) findViewById(R.id.hongrenTtitle);
		titleImage.setImageResource(titleRes);
		RelativeLayout.LayoutParams titleParams=new RelativeLayout.LayoutParams(titleSize,titleSize);
		titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleImage.setLayoutParams(titleParams);

		scrollView = (HorizontalScrollView) findViewById(R.id.horizontal_scrollview);
		gridView= (CustomGridView) findViewById(R.id.medal_gridview);

		moreScrollImage= (ImageView) findViewById(R.id.more_hr_scroll);
		moreScrollImage.setImageResource(moreRes);
		// The inline more button sits just right of the scroller with a circleSpacing gap, and
		// setGridView counts that gap plus one circle when deciding whether to show it.
		RelativeLayout.LayoutParams moreParmas=new RelativeLayout.LayoutParams(moreSize,moreSize);
		moreParmas.addRule(RelativeLayout.RIGHT_OF,R.id.horizontal_scrollview);
		moreParmas.addRule(RelativeLayout.CENTER_VERTICAL);
		moreParmas.leftMargin=circleSpacing;
		moreScrollImage.setLayoutParams(moreParmas);

		moreImage= (ImageView) findViewById(R.id.more_hr);
		moreImage.setImageResource(moreRes);
		// This second more button is pinned to the right edge and replaces the inline one when the
		// row is wider than the screen.
		RelativeLayout.LayoutParams moreParams=new RelativeLayout.LayoutParams(moreSize,moreSize);
		moreParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		moreParams.addRule(RelativeLayout.CENTER_VERTICAL);
		moreImage.setLayoutParams(moreParams);

	}

	/**
	 * 读取属性
	 * @param context
	 * @param attrs
	 */
	private void readAttributes(Context context,AttributeSet attrs) {
        // Values are read by index (0 title image, 1 title size, 2 more image, 3 more size, 4
        // circle size), so the styleable order must match; with null attrs every value takes its
        // default.
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.custome_horizontalView);
		titleRes=typedArray.getResourceId(0, defaultRingRes );
		moreRes=typedArray.getResourceId(2, defaultAllRes);
		circleSize=typedArray.getDimensionPixelSize(4, defaultCircleHeight);
		titleSize=typedArray.getDimensionPixelSize(1,defaultTitleSize);
	    moreSize=typedArray.getDimensionPixelSize(3,defaultMoreSize);
		typedArray.recycle();


	}

	/**
	 * 设置数据
	 * @param list
	 */
	public void bindData(List<T> list,String uid,String fid,String starRuleLink){
		// Only a list that StringUtil.isNotEmpty accepts changes anything; otherwise the adapter,
		// ids, listeners and visibility stay as they were.
		if (StringUtil.isNotEmpty(list)){
			adapter =new GridAdapter(context,list, DensityUtil.getScreenWidth(context));
			setGridView(list);
			gridView.setAdapter(adapter);
			this.uid=uid;
			this.fid=fid;
			this.starRuleLink=starRuleLink;
			// Listeners made without a bean hold null, so their clicks fall through to
			// onMoreClick.
			moreImage.setOnClickListener(new ItemClickListener());
			moreScrollImage.setOnClickListener(new ItemClickListener());
			setVisibility(VISIBLE);
		}
	}

	/**
	 * 控制横向滑动view是否显示
	 * @param list
	 */
	private void setGridView(List<T> list) {
		int groudWidth;
		int size=list.size();
		int moreWidth;
		// Row width is the circles plus the gaps between them: 3 items of 100 px with 10 px
		// spacing give 320, plus 110 for the inline button is 430, which fits a 1080 px screen, so
		// the inline button shows. Ten items give 1090 + 110 = 1200 > 1080, so the right-edge
		// button shows instead.
		groudWidth = size*circleSize + circleSpacing*(size -1);
		//得到屏幕的大小
		float width = getResources().getDisplayMetrics().widthPixels;
		//加上More后的整个容器大小
        moreWidth = groudWidth + circleSize+circleSpacing;
		//当前容器的实际大小大于屏幕的大小
		if (moreWidth > width) {
			//隐藏中心的More按钮
			moreScrollImage.setVisibility(GONE);
			//显示右边的More按钮
			moreImage.setVisibility(VISIBLE);
		} else {
			//显示中心的More按钮，隐藏右边的more按钮
			moreScrollImage.setVisibility(VISIBLE);
			moreImage.setVisibility(GONE);
		}
		// A fixed width, no stretching, one circle per column and as many columns as items keep
		// all avatars in a single row of circleSize cells spaced by circleSpacing.
		LayoutParams mParams=new LayoutParams(groudWidth,LayoutParams.MATCH_PARENT);
		gridView.setLayoutParams(mParams);
		gridView.setColumnWidth(circleSize);
		gridView.setHorizontalSpacing(circleSpacing);
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setNumColumns(size);
	}

	/**
	 * icon点击监听
	 * @param bean 实体bean
	 */
	public void onItemClick(HRIcoBean bean){
		// Without a uid the user goes to Login for a result with request code 8003; with a uid, a
		// null bean does nothing.
		if(StringUtil.isEmpty(uid)){
			Intent intent=new Intent(context, Login.class);
			intent.putExtra("show_type","14");
			ActivityNavigator.getInstance().startActivityForResultWithCode((Activity) context, intent, 8003);
		}else {
			if (null!=bean) {
				String user_uid =bean.getUid();
				 final Intent intent = new Intent(context, UserInfoActivity.class);
					intent.putExtra("onesuid", user_uid);
					ActivityNavigator.getInstance().checkExpertThenStart((Activity) context, intent, null, new ActivityIntentLauncher(this, intent));
			}
		}
	}
	
    class GridAdapter extends BaseAdapter{

    	private Context context;
    	private List<T> items;
    	int itemSize;
    	
    	public GridAdapter(Context context, List<T> items,int itemSize){
    		this.context =context;
    		this.items= items;
    		this.itemSize =itemSize;
    	}
  
    	@Override
    	public int getCount() {
    		return items.size();
    	}
  
    	@Override
    	public Object getItem(int position) {
    		return items.get(position);
    	}
  
    	@Override
    	public long getItemId(int position) {    		
    		return 0;
    	}
  
    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
    		if (null==convertView) {
    			// A row is inflated only when no recycled view is offered, so reused rows get
    			// their size and image set again below.
    			convertView =LayoutInflater.from(context).inflate(R.layout.custom_horizonta_item, parent, false);
			}
    		

    		CircleImageView imageView = (CircleImageView) ViewCache.findCachedView(convertView, R.id.iv_head);
			// Each avatar is forced into a circleSize square to match the column width set in
			// setGridView.
			RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(circleSize, circleSize);
			imageView.setLayoutParams(params);
			// Items that are not HRIcoBean keep this empty path and get no new click listener.
			String imJson = "";
			T item = items.get(position);
			if(item instanceof HRIcoBean){
				HRIcoBean bean = (HRIcoBean) item;
				imJson = bean.getAvatar();
				imageView.setOnClickListener(new ItemClickListener<HRIcoBean>(bean));
			}
    		Glide.with(context)
    				.load(imJson)
    				.into(imageView);
    		return convertView;
    	}
     }


	/**
	 * Its own T hides the view's type parameter; only an HRIcoBean payload opens a profile, and
	 * any other or null payload acts as the more button.
	 */
	class ItemClickListener<T> implements OnClickListener {

		private T t;
    	
    	public ItemClickListener() {
		}
    	
    	public ItemClickListener(T t) {
    		this.t = t;
    	}
    	
		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			if (t != null && t instanceof HRIcoBean) {
				HRIcoBean hrbean = (HRIcoBean) t;
				onItemClick(hrbean);
			} else {
				onMoreClick();
			}
			NBSEventTraceEngine.onClickEventExit();
		}
    }

	/**
	 * 更多点击监听
	 */
	public void onMoreClick(){
		// Uses the same login gate as onItemClick; otherwise it logs an analytics event and opens
		// RedPeopleActivity with the fid and link saved by bindData.
		if(StringUtil.isEmpty(uid)){
			Intent intent=new Intent(context, Login.class);
			intent.putExtra("show_type","14");
			ActivityNavigator.getInstance().startActivityForResultWithCode((Activity) context, intent, 8003);
		}else {			
			AnalyticsUtil.onEvent(context, "postlist_darentang");
			Intent intent=new Intent(context, RedPeopleActivity.class);
			intent.putExtra("fid", fid);
			intent.putExtra("star_rule_link", starRuleLink);
			ActivityNavigator.getInstance().startActivityWithIntent((Activity) context,intent);
		}
	}
	
	
}
