package cn.albevex.home.bean;

import java.util.List;

/**
 * The splash images AdLoadService has downloaded, with the link of each at the same index. Stored
 * as JSON under "adImageUrls_sdk" and read back by Launch.
 */
public class SplashUrlBean {
    private List<String> adCacheUrls;
    private List<String> adCacheLinks;

    public List<String> getAdCacheUrls() {
        return adCacheUrls;
    }

    public void setAdCacheUrls(List<String> adCacheUrls) {
        this.adCacheUrls = adCacheUrls;
    }

    public List<String> getAdCacheLinks() {
        return adCacheLinks;
    }

    public void setAdCacheLinks(List<String> adCacheLinks) {
        this.adCacheLinks = adCacheLinks;
    }
}
