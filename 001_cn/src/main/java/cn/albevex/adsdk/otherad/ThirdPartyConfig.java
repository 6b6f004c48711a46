/*
 * Serializable settings for one third-party ad request: how many ads to request, whether deep
 * links may open, the ad id, source, image size and tracking data. It is the request object handed
 * to ThirdPartyAdLoader.loadAd, so a caller fills it through the setters before loading. Image
 * size defaults to 320 wide by 640 high until a setter changes it.
 */
package cn.albevex.adsdk.otherad;

import cn.albevex.adsdk.bean.TrackCodeBean;

import java.io.Serializable;

public class ThirdPartyConfig implements Serializable {
    /**
     * A fixed id keeps earlier serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -1536653465416531L;
    private int adRequestCount;// 请求广告次数
    private boolean openDeepLink;

    private String adId;
    private String source; //来源
    /**
     * These defaults apply whenever setAdImageWidth or setAdImageHeight is never called.
     */
    private int adImageWidth = 320;
    private int adImageHeight = 640;

    private TrackCodeBean trackCodeBean; //统计数据

    public String getAdId() {
        return adId;
    }

    public int getAdImageHeight() {
        return adImageHeight;
    }

    public int getAdImageWidth() {
        return adImageWidth;
    }

    public int getAdRequestCount() {
        return adRequestCount;
    }

    public String getSource() {
        return source;
    }

    public TrackCodeBean getTrackCodeBean() {
        return trackCodeBean;
    }

    public boolean isOpenDeepLink() {
        return openDeepLink;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdImageHeight(int adImageHeight) {
        this.adImageHeight = adImageHeight;
    }

    public void setAdImageWidth(int adImageWidth) {
        this.adImageWidth = adImageWidth;
    }

    public void setAdRequestCount(int adRequestCount) {
        this.adRequestCount = adRequestCount;
    }

    public void setOpenDeepLink(boolean openDeepLink) {
        this.openDeepLink = openDeepLink;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTrackCodeBean(TrackCodeBean trackCodeBean) {
        this.trackCodeBean = trackCodeBean;
    }
}
