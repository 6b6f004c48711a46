/*
 * Gson-mapped ranking entry naming an ad module by mark, source and title, with its tracking code
 * and lists of impression and click tracking URLs.
 */
package cn.albevex.adsdk.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AdModeRankBean implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after fields change; altering it makes
     * previously serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = -4586652578272943999L;
    private String mark;

    /**
     * Read from the JSON key track_code; the field has a getter but no setter, so nothing in this
     * class assigns it apart from reflection such as Gson's.
     */
    @SerializedName("track_code")
    private TrackCodeBean trackCodeBean;
    @SerializedName("pv_code")
    private List<String> pvCodeList;
    @SerializedName("click_code")
    private List<String> clickCodeList;
    private String source; //模块标识
    private String title; //模块名称

    public List<String> getClickCodeList() {
        return clickCodeList;
    }

    public String getMark() {
        return mark;
    }

    public List<String> getPvCodeList() {
        return pvCodeList;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public TrackCodeBean getTrackCodeBean() {
        return trackCodeBean;
    }

    public void setClickCodeList(List<String> clickCodeList) {
        this.clickCodeList = clickCodeList;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setPvCodeList(List<String> pvCodeList) {
        this.pvCodeList = pvCodeList;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
