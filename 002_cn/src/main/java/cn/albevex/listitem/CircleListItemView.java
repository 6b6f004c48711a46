/*
 * Draws one row of the user's circle list. The adapter passes the whole list and the row position
 * to bindItemAt rather than a single circle. From the list size and the position, the row decides
 * which parts to show: a header with the circle count on the first row, the circle itself, an
 * add-more link after the last row, an empty-state layout when there are no circles, and an ad
 * block on a fixed row. Clicks go to the listener classes, which post positions or links on the
 * event bus or open the circle list screen. setCirecleAdBean and setStopShow take effect at the
 * next bind.
 */
package cn.albevex.listitem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.CircleBean;
import cn.albevex.bean.CirecleAdBean;
import cn.albevex.bean.ThreadlistBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.StringUtils;
import cn.albevex.view.AutoTextSwitcher;

import java.util.ArrayList;
import java.util.List;

public class CircleListItemView extends CustomLinearLayout {

	 TextView headTitle;
	 View selectorView;
     ImageView circleIcon;
     LinearLayout myCircleItem;
     TextView circleName;
     TextView todayPosts;
     public AutoTextSwitcher threadSwitcher;
     LinearLayout addMoreLayout;
     LinearLayout noCircleLayout;
     RelativeLayout adSelector;
     ImageView adPic;
     TextView adName;
     TextView adNewCount;
     AutoTextSwitcher adContentSwitcher;
     CirecleAdBean adBean;

     /**
      * When true, the text switchers are stopped instead of started at bind time.
      */
     private boolean stopShow;

	public void setStopShow(boolean stopShow) {
		this.stopShow = stopShow;
	}
 	
 	
 			
    public CircleListItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.home_circle_list_item, this);
        headTitle = (TextView) findViewById(R.id.head_title);
        selectorView = findViewById(R.id.item_seletor);
        circleIcon = (ImageView) findViewById(R.id.img_cover);
        myCircleItem = (LinearLayout) findViewById(R.id.my_circle_item);
        circleName = (TextView) findViewById(R.id.circle_name);
        todayPosts = (TextView) findViewById(R.id.today);
        threadSwitcher = (AutoTextSwitcher) findViewById(R.id.text_switcher);
        addMoreLayout = (LinearLayout) findViewById(R.id.add_more_ciecle_layout);
        noCircleLayout = (LinearLayout) findViewById(R.id.no_circle_layout);
        adSelector = (RelativeLayout) findViewById(R.id.ad_seletor);
        adPic = (ImageView) findViewById(R.id.ad_pic);
        adName = (TextView) findViewById(R.id.ad_name);
        adNewCount = (TextView) findViewById(R.id.ad_newcount);
        adContentSwitcher = (AutoTextSwitcher) findViewById(R.id.ad_content);
    }

	@Override
	public void bindItemAt(Object data, int position) {
		// super.bindItem receives the full list, not the single circle.
		super.bindItem(data);
		bindCircleList(data, position);
	}
	
	private void bindCircleList(Object data, int position) {
		// Unchecked cast: data must be a List of CircleBean or null, and null is treated as an
		// empty list.
		List<CircleBean> circleList = (List<CircleBean>) data;
		
		final int size = circleList != null ? circleList.size() : 0;
		int maxPosition = size;
		
		if(size > 0) {
			if(position == 0) {
				headTitle.setVisibility(View.VISIBLE);
				// The count is formatted into the my_circle_text string, e.g. with 4 circles on
				// row 0.
				headTitle.setText(String.format(context.getString(R.string.my_circle_text) , circleList.size()));
			} else {
				headTitle.setVisibility(View.GONE);
			}

			selectorView.setVisibility(View.VISIBLE);
            noCircleLayout.setVisibility(View.GONE);
            

			
			// position must be below size, or get throws. A null entry returns here before the
			// add-more and ad parts are updated.
			CircleBean bean = circleList.get(position);
			if(bean == null) {
				return;
			}
			
			circleName.setText(bean.getName());
			 
            if (StringUtils.isEmpty(bean.getTodayposts())) {
            	todayPosts.setVisibility(View.GONE);
				
			} else {
				todayPosts.setVisibility(View.VISIBLE);
				String todayPostsText = null == bean.getTodayposts() ? "0" : bean.getTodayposts();
				todayPosts.setText("" + todayPostsText);
			}
            
            List<ThreadlistBean> threadlistBeans = bean.getThreadlist();
            // The switcher is hidden first, so a row with no threads does not keep a switcher
            // shown by an earlier bind.
            threadSwitcher.setVisibility(View.GONE);
            if(null != threadlistBeans && threadlistBeans.size() > 0) {
            	threadSwitcher.setVisibility(View.VISIBLE);
            	ArrayList<String> contents = new ArrayList<String>();
            	for (ThreadlistBean threadlistBean : threadlistBeans) {
            		contents.add(threadlistBean.getSubject().trim());
				}
            	threadSwitcher.setData(contents);
            	if(stopShow){
            		threadSwitcher.stopSwitching();
            	}else{
            		threadSwitcher.startSwitching();
            	}
            }
            
            ImageLoader.loadImage(context, circleIcon, bean.getIcon(), context.getResources().getDimension(R.dimen.item_bigico_radius));
            // Listeners are rebuilt on every bind, so a reused view reports its current position.
            selectorView.setOnClickListener(new CircleItemClickListener(this, position));
            selectorView.setOnLongClickListener(new CircleItemLongClickListener(this, position));
            
		} else {

            headTitle.setVisibility(View.GONE);
            selectorView.setVisibility(View.GONE);
            noCircleLayout.setVisibility(View.VISIBLE);
            // In the empty state, a tap on the layout opens the circle list through the
            // zero-circle handler.
            noCircleLayout.setOnClickListener(new CircleListMoreZeroClickListener(this));
		
		}
		
		// The add-more link shows after the last circle, e.g. at position 2 of 3. It also shows on
		// the single row of an empty list, where maxPosition - 1 is -1 and so the second test is
		// needed.
		if(position == maxPosition - 1 || (size == 0 && position == 0)) {
			addMoreLayout.setVisibility(View.VISIBLE);
			addMoreLayout.setOnClickListener(new CircleListMoreClickListener(this));
		} else {
			addMoreLayout.setVisibility(View.GONE);
		}


		// The ad goes on the third row when there are more than two circles, otherwise on the last
		// row. Size 5 gives 2, size 2 gives 1, and size 0 gives -1, so an empty list never shows
		// the ad.
		int adIndex = size > 2 ? 2 : size - 1;//当小于三个的时候，显示到最后一个
		if (null != adBean && position == adIndex) {
			adSelector.setVisibility(View.VISIBLE);
			adName.setText(adBean.getName());
			adNewCount.setText(adBean.getNewcount() + "");
			// The three ad text lines are trimmed and rotated by the ad switcher in this order.
			ArrayList<String> contents = new ArrayList<String>();
        	contents.add(adBean.getContenta().trim());
        	contents.add(adBean.getContentb().trim());
        	contents.add(adBean.getContentc().trim());
        	adContentSwitcher.setData(contents);
        	if(stopShow){
        		adContentSwitcher.stopSwitching();
        	}else{
        		adContentSwitcher.startSwitching();
        	}
            ImageLoader.loadImage(context, adPic, adBean.getPic(), context.getResources().getDimension(R.dimen.item_bigico_radius));
            adSelector.setOnClickListener(new CircleAdClickListener(this));
		}else{
			adSelector.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * The stored ad is read at the next bind and by CircleAdClickListener when the ad is clicked.
	 */
	public void setCirecleAdBean(CirecleAdBean bean){
		adBean = bean;
	}



}
