package cn.albevex.ad.banner;

import android.app.Activity;
import android.view.View;

import cn.albevex.bean.AdBean;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlSigner;
import cn.albevex.util.AdManager;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad banner over a post list: asks the ad list for the list's top slot once a listener is set,
 * hands the ads to it, shows the pictures of the ads it is given in a BannerView, scrolls them
 * while the screen is in front, and opens an ad when it is tapped.
 */
public class BannerAdHelper {

    public interface OnAdLoadListener {
        void onAdLoaded(List<AdBean> ads);
    }

    private final Activity activity;
    private final BannerView bannerView;
    private View view;
    private OnAdLoadListener onAdLoadListener;
    private final List<AdBean> ads = new ArrayList<AdBean>();
    private boolean hasOwnPictures;

    public BannerAdHelper(Activity activity) {
        this.activity = activity;
        bannerView = new BannerView(activity);
        bannerView.setClickListener(new BannerView.OnBannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                if (position >= 0 && position < ads.size()) {
                    AdManager.handleAdClick(BannerAdHelper.this.activity, ads.get(position));
                }
            }
        });
    }

    public View getView() {
        if (view == null) {
            view = bannerView.createView();
        }
        return view;
    }

    public void setOnAdLoadListener(OnAdLoadListener listener) {
        onAdLoadListener = listener;
        Map<String, String> params = new HashMap<String, String>();
        params.put("position", "list_top");
        String url = UrlSigner.signUrl(ApiUrls.AD_LIST, params);
        ApiRequest<AdBean> request = new ApiRequest<AdBean>(url, AdBean.class, new HttpCallback<List<AdBean>>(activity) {
            @Override
            protected void onPtSucc(String key, List<AdBean> data) {
                if (onAdLoadListener != null && StringUtils.isNotEmpty(data)) {
                    onAdLoadListener.onAdLoaded(data);
                }
            }
        }).setCacheEnabled(false);
        RequestManager2.getInstance().add(request, this);
    }

    /** Shows the pictures of these ads; type is the ad kind the caller reports them under. */
    public void setAds(List<AdBean> list, String type) {
        ads.clear();
        List<String> pictures = new ArrayList<String>();
        for (AdBean ad : list) {
            if (!StringUtils.isEmpty(ad.getAd_url())) {
                ads.add(ad);
                pictures.add(ad.getAd_url());
            }
        }
        if (pictures.isEmpty()) {
            return;
        }
        getView();
        bannerView.setData(pictures);
    }

    /** Shows these pictures; taps go to the listener set with setCallback. */
    public void setImages(List<String> pictures) {
        hasOwnPictures = pictures != null && !pictures.isEmpty();
        getView();
        bannerView.setData(pictures);
    }

    /** For a caller that shows its own ads through setImages and opens them itself. */
    public void setCallback(BannerView.OnBannerClickListener callback) {
        bannerView.setClickListener(callback);
    }

    public void start() {
        if (!ads.isEmpty() || hasOwnPictures) {
            bannerView.startAutoScroll();
        }
    }

    public void stop() {
        bannerView.stopAutoScroll();
    }
}
