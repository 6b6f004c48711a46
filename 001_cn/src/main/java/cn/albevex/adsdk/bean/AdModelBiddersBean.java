/*
 * Describes one bidder from the server: its source, code id, ad count, whether to request and
 * whether to open deeplinks, with its tracking code.
 */
package cn.albevex.adsdk.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdModelBiddersBean implements Serializable {
    private static final long serialVersionUID = -5809782578272943999L;
    private String source;
    @SerializedName("code_id")
    private String codeId;
    @SerializedName("ad_num")
    private int adNum;
    @SerializedName("status")
    private int isReuqest; //是否需要请求广告  0 不用请求    1需要请求
    @SerializedName("deeplink")
    private boolean isOpenDeeplink;  //是否整开deeplink  false:不整开   true:表示整开
    @SerializedName("track_code")
    private TrackCodeBean trackCode;

    public int getAdNum() {
        return adNum;
    }

    public String getCodeId() {
        return codeId;
    }

    /**
     * True only when status is exactly 1; 0, a missing key (int default 0) or any other number all
     * yield false.
     */
    public boolean getIsReuqest() {
        return isReuqest == 1;
    }

    public String getSource() {
        return source;
    }

    public TrackCodeBean getTrackCode() {
        return trackCode;
    }

    public boolean isOpenDeeplink() {
        return isOpenDeeplink;
    }
}
