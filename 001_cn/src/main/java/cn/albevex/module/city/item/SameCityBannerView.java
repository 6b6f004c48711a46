/*
 * Shows a closable, auto-playing banner of list ads inside a card and sends their tracking calls.
 * showAds builds a fresh BannerView from the response, wires click tracking, per-page view
 * tracking and the close button, and replaces any earlier banner in the container. startAutoPlay,
 * stopAutoPlay and reportImpression act on the latest banner and response, and they do nothing
 * before the first showAds.
 */
package cn.albevex.module.city.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.albevex.ad.banner.bean.BannerBean;
import cn.albevex.ad.banner.view.BannerView;
import cn.albevex.ad.banner.view.listener.OnBannerIndexListener;
import cn.albevex.ad.banner.view.listener.OnBannerPageListener;
import cn.albevex.adsdk.model.ListAdsModel;
import cn.albevex.adsdk.model.ListAdsResponse;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.util.AdClickHandler;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;
import app.callback.SimpleCardView;

import java.util.ArrayList;
import java.util.List;

public class SameCityBannerView extends SimpleCardView {

    private LinearLayout bannerWrapper;
    private LinearLayout bannerContainer;
    private BannerView bannerView;
    private ListAdsResponse adsResponse;
    /**
     * Counts page callbacks since the last showAds and picks the next ad to view-track, so each ad
     * is tracked at most once per showAds.
     */
    private int currentIndex = 0;


    public SameCityBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LinearLayout.inflate(context,2131427978,this);
        bannerWrapper = (LinearLayout) findViewById(2131296413);
        bannerContainer = (LinearLayout) findViewById(2131296412);
    }


    /**
     * response must not be null, because its data field is read straight away.
     */
    public void showAds(ListAdsResponse response){
        this.currentIndex = 0;
        bannerView = new BannerView(context);
        bannerView.setShowClose(true);
        bannerView.getClose().setImageResource(2131230827);
        adsResponse = response;
        BannerBean bannerBean = new BannerBean();
        List<String> imageUrls = new ArrayList<>();
        // Ads with null content add no image, so imageUrls can be shorter than the ad list, while
        // bannerBean.list keeps every ad.
        if(adsResponse.data != null && StringUtil.isNotEmpty(adsResponse.data.list)) {
            for (int i = 0; i < adsResponse.data.list.size(); i++) {
                if(adsResponse.data.list.get(i).content != null) {
                    imageUrls.add(adsResponse.data.list.get(i).content.pic);
                }
            }
            bannerBean.list = response.data.list;
        }
        bannerBean.imageUrls = imageUrls;
        bannerView.setBannerClickListener(new OnBannerIndexListener() {
            @Override
            public void onIndexChanged(int position) {
                if(adsResponse == null || adsResponse.data == null)
                    return;
                if (adsResponse.data != null && StringUtil.isNotEmpty(adsResponse.data.list)) {
                    // position indexes the full ad list. A click sends that ad's click codes with
                    // the user's uid, then hands its control bean to AdClickHandler.
                    ListAdsModel.ListBean bean = adsResponse.data.list.get(position);
                    if(bean != null) {
                        AdTracker.trackUrlsWithType(context, bean.click_code, UserInfoUtil.getUserInfo(context).getUid());
                        AdClickHandler.handleAdClick(context,bean.getAdControlBean());
                    }
                }
            }
        });

        bannerView.setImageLoadCallback(new OnBannerPageListener() {
            @Override
            public void onPageChanged(int position) {
                if(adsResponse == null || adsResponse.data == null)
                    return;
                if (adsResponse.data != null && StringUtil.isNotEmpty(adsResponse.data.list)) {
                    // Ignores the page position and walks the ads in list order: with three ads,
                    // the first three callbacks track ads 0, 1 and 2, and later callbacks track
                    // nothing.
                    if (currentIndex < adsResponse.data.list.size()) {
                        ListAdsModel.ListBean bean = adsResponse.data.list.get(currentIndex);
                        // Only ads whose track_type is visibility send their view codes here.
                        if (bean != null && "visibility".equals(bean.track_type)) {
                            AdTracker.trackUrlsWithType(context,bean.pv_code, UserInfoUtil.getUserInfo(context).getUid());
                        }
                        currentIndex++;
                    }
                    // The wrapper is shown on every callback while the list has ads, even after
                    // every ad has been tracked.
                    bannerWrapper.setVisibility(VISIBLE);
                }
            }
        });
        bannerView.setData(bannerBean);
        bannerContainer.removeAllViews();
        bannerContainer.addView(bannerView);
        bannerView.getClose().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAutoPlay();
                bannerContainer.removeAllViews();
                bannerWrapper.setVisibility(GONE);
            }
        });
    }

    public void reportImpression() {
        // Reports the whole response through AdTracker.trackListAds, and does nothing before any
        // showAds.
        if(adsResponse != null) {
            AdTracker.trackListAds(context, adsResponse, UserInfoUtil.getUserInfo(context).getUid());
        }
    }


    public void startAutoPlay() {
        if(bannerView != null) {
            bannerView.startAutoPlay();
        }
    }

    public void stopAutoPlay() {
        if(bannerView != null) {
            bannerView.stopAutoPlay();
        }
    }
}
