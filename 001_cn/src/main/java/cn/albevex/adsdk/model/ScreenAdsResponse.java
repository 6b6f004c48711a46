/*
 * Binds MMResponse's type argument to a list of ScreenAdsModel and adds a trackType string.
 */
package cn.albevex.adsdk.model;

import cn.albevex.adsdk.http.response.MMResponse;

import java.util.List;

public class ScreenAdsResponse  extends MMResponse<List<ScreenAdsModel>> {
    public String trackType;
}
