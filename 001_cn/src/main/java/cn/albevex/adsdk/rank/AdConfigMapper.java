/*
 * Connects server list-ad beans with the third-party layer. It turns a bidder bean into a
 * ThirdPartyConfig, forwards show reports to AdReporter, and interleaves first-party and
 * third-party ads following the server's rank list. AdListLoader uses the config step before
 * loading, the ranking step after zipping, and reporting just before delivery.
 */
package cn.albevex.adsdk.rank;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.albevex.adsdk.bean.AdModeRankBean;
import cn.albevex.adsdk.bean.AdModelBean;
import cn.albevex.adsdk.bean.AdModelBiddersBean;
import cn.albevex.adsdk.otherad.ThirdPartyConfig;
import cn.albevex.adsdk.response.ListAdsResponse;
import cn.albevex.adsdk.util.AdReporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdConfigMapper {
    /**
     * Returns null when the bean is null or not flagged for request. Otherwise it copies the code
     * id, ad count, deep-link flag, source and track code into a new config.
     */
    @Nullable
    public ThirdPartyConfig toThirdPartyConfig(@Nullable AdModelBiddersBean bean) {
        if(bean == null) {
            return null;
        }
        if(!bean.getIsReuqest()){
            return null;
        }
        ThirdPartyConfig config = new ThirdPartyConfig();
        config.setAdId(bean.getCodeId());
        config.setAdRequestCount(bean.getAdNum());
        config.setOpenDeepLink(bean.isOpenDeeplink());
        config.setSource(bean.getSource());
        config.setTrackCodeBean(bean.getTrackCode());
        return config;
    }

    public void reportAdShow(ListAdsResponse response, Map<String, Object> params, Activity activity) {
        AdReporter.reportListAdsBean(activity, response);
    }

    /**
     * Walks the rank list in order. A "luke" entry takes the next first-party ad from
     * response.data.list, and an "ocean" entry takes the next third-party ad and stamps it with
     * that entry's pv, click and track codes. An exhausted iterator or any other source adds
     * nothing. Example: ranks luke, ocean, luke with first-party A, B and third-party X give A, X,
     * B. First-party ads beyond the number of luke entries are left out.
     */
    @NonNull
    public List<AdModelBean> sortAdsByRank(@NonNull ListAdsResponse response, @NonNull List<AdModelBean> thirdPartyAds) {
        List<AdModelBean> result = new ArrayList<>();
        if(response.data == null || response.data.adModeRankBeanList == null) {return result;}
        Iterator<AdModelBean> adsIterator = thirdPartyAds.iterator();
        Iterator<AdModelBean> normalIterator = null;
        // A null first-party list is replaced by an empty one so an iterator can always be taken.
        if(response.data.list == null) {
            response.data.list = new ArrayList<>();
        }
        normalIterator = response.data.list.iterator();
        for (AdModeRankBean bean : response.data.adModeRankBeanList) {
            if(bean.getSource().equals("luke")){
                if(normalIterator.hasNext()){
                    result.add(normalIterator.next());
                }
            }else if(bean.getSource().equals("ocean")){
                if(adsIterator.hasNext()){
                    AdModelBean ad = adsIterator.next();
                    ad.pv_code = bean.getPvCodeList();
                    ad.click_code = bean.getClickCodeList();
                    ad.track_code = bean.getTrackCodeBean();
                    result.add(ad);
                } else if(normalIterator.hasNext()) {
                }
            }
        }
        return result;
    }
}
