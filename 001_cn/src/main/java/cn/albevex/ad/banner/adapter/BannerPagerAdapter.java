/*
 * Feeds an endless pager with banner pages built from a BannerBean, using its ad entries when
 * there are any and its plain image URLs otherwise. Each position the pager asks for is wrapped
 * with modulo onto the real list, so the pager can keep moving forward while the pages repeat.
 * Every page is a BannerImageView that starts at the tallest height reported so far. Each page
 * raises that maximum with its own loaded height and passes the height on to the listener given at
 * construction. A click reports the wrapped index to the listener set through
 * setBannerClickListener.
 */
package cn.albevex.ad.banner.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.ad.banner.bean.BannerBean;
import cn.albevex.ad.banner.view.BannerImageView;
import cn.albevex.ad.banner.view.listener.OnBannerIndexListener;
import cn.albevex.ad.banner.view.listener.OnBannerPageListener;
import cn.albevex.adsdk.model.ListAdsModel;

import java.util.List;

public class BannerPagerAdapter extends cn.albevex.ad.banner.BannerPagerAdapter {
    private OnBannerPageListener imageLoadCallback;
    private Context context;

    private OnBannerIndexListener bannerClickListener;

    private int maxBannerHeight = 0;
    /**
     * True only when the ad list has at least one entry; the ads then win over imageUrls even when
     * both are set.
     */
    boolean hasListAds = false;

    public List<ListAdsModel.ListBean> listAds;
    private List<String> imageUrls;

    public BannerPagerAdapter(Context context, BannerBean bannerBean, OnBannerPageListener callback) {
        this.context = context;
        this.imageLoadCallback = callback;
        listAds= bannerBean.list;

        hasListAds = false;
        if (listAds != null && listAds.size() > 0) {
            hasListAds = true;
        }
        imageUrls = bannerBean.imageUrls;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The count is effectively endless so the pager never reaches an end. For example, with 3
        // items, position 7 maps to item 7 % 3 = 1.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 当传入的position不断递增的时候，finalPosition的值就会在0 到 列表长度-1之间循环。
        final int finalPosition;
        String url;
        BannerImageView bannerImageView = new BannerImageView(context);
        if (hasListAds) {
            finalPosition = position % listAds.size();
            ListAdsModel.ListBean ad = listAds.get(finalPosition);
            url = ad.content != null ? ad.content.pic : "";
            bannerImageView.setFlagUrl(ad.watermark);
        } else {
            finalPosition = position % imageUrls.size();
            url = imageUrls.get(finalPosition);
        }
        // Set before loading starts, so a shorter picture is still shown at the tallest height
        // seen so far.
        bannerImageView.setBannerImageHeight(maxBannerHeight);
        bannerImageView.setImageLoadCallBack(new OnBannerPageListener() {
            @Override
            public void onPageChanged(int height) {
                if (height > maxBannerHeight) {
                    maxBannerHeight = height;
                }
                if (imageLoadCallback != null) {
                    imageLoadCallback.onPageChanged(height);
                }
            }
        });
        bannerImageView.setImageUrl(url);

        bannerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bannerClickListener != null) {
                    // Reports the wrapped index, always from 0 to size - 1, never the raw pager
                    // position.
                    bannerClickListener.onIndexChanged(finalPosition);
                }
            }
        });

        container.addView(bannerImageView);
        return bannerImageView;

    }

    public void setBannerClickListener(OnBannerIndexListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }
}
