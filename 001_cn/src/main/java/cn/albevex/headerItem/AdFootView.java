/*
 * Shows a footer ad card with a round icon, a title and a description. A click anywhere on the
 * root layout opens the ad in a web page. setFootViewData only fills the views, and
 * setAdThreadsBean supplies the bean that a click uses, so both must be called for the card to be
 * fully working.
 */
package cn.albevex.headerItem;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.SimpleCardView;
import cn.albevex.R;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.bean.AdThreadsBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.AdActionHelper;

public class AdFootView extends SimpleCardView {

    public LinearLayout rootLayout;
    public ImageView iconImage;
    public TextView titleText;
    public TextView descText;
    private AdThreadsBean adBean;

    public AdFootView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(context, R.layout.view_ad_foot, this);
        rootLayout = (LinearLayout) findViewById(R.id.ll_ad_foot);
        iconImage = (ImageView) findViewById(R.id.iv_icon);
        titleText = (TextView) findViewById(R.id.tv_title);
        descText = (TextView) findViewById(R.id.ad_desc);
        // The whole root row is the tap target rather than the individual icon or texts.
        rootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	openAd();
            }
        });
    }

    /**
     * The bean passed here is not kept or shown; display and clicks rely on setFootViewData and
     * setAdThreadsBean instead.
     */
    @Override
    public void bind(Object o) {
    	super.bind(o);
    }
    
    /**
     * Clicks are ignored until setAdThreadsBean has stored a non-null bean. The page opens before
     * the click-monitor request fires, and the cast needs the view to have been built with an
     * Activity context.
     */
    void openAd(){
    	if (adBean != null) {
    		MMWebActivity.toStartActivity((Activity) context, adBean.title,
					adBean.link, 10000);
    		AdActionHelper.requestUrl(context, adBean.click_monitor);
		}
    }

    public void setAdThreadsBean(AdThreadsBean adBean){
        this.adBean = adBean;
    }

    /**
     * A null bean leaves the icon and texts showing whatever they held before.
     */
    public void setFootViewData(AdThreadsBean bean){
        if (bean != null){
            ImageLoader.loadCircleWithDefault(context, iconImage, bean.icon);
            titleText.setText(bean.title);
            descText.setText(bean.desc);
        }
    }
}
