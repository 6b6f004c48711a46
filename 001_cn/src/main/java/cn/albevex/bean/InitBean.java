/*
 * Carries a set of start-up settings read through Gson. Each field is filled from the JSON key of
 * the same name, except contentFeedBack, which @SerializedName binds to content_feedback. The
 * class only stores values behind plain getters and setters, with no checks or conversions, so
 * every value keeps the text or number the source gave. The getters hand back the stored list and
 * array themselves, so a caller that changes them changes the bean.
 */
package cn.albevex.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InitBean implements Serializable {
    /**
     * Like banner, this starts as "0". Gson builds the bean through its implicit no-argument
     * constructor, so this value stays when the key is missing from the JSON.
     */
    private String dym = "0";
    private String api_time;
    private List<String> filter_mmqfids;
    private String banner = "0";
    private String frequency;
    private String safe_wap_url;
    private String upload_pic_url;
    private String launch_url;
    /**
     * Renaming the Java field does not change the JSON key; only the annotation value does.
     */
    @SerializedName("content_feedback")
    private String[] contentFeedBack;
    private String emoji_timestamp;
    private int open_iresearch;

    /**
     * open_qf is declared below its accessors. Like open_iresearch, it is an int and reads 0 when
     * never set.
     */
    public int getOpen_qf() {
        return open_qf;
    }

    public void setOpen_qf(int open_qf) {
        this.open_qf = open_qf;
    }

    private int open_qf;

    public int getOpen_iresearch() {
        return open_iresearch;
    }

    public void setOpen_iresearch(int open_iresearch) {
        this.open_iresearch = open_iresearch;
    }

    public String getEmoji_timestamp() {
        return emoji_timestamp;
    }

    public void setEmoji_timestamp(String emoji_timestamp) {
        this.emoji_timestamp = emoji_timestamp;
    }

    public String[] getContentFeedBack() {
        return contentFeedBack;
    }

    public void setContentFeedBack(String[] contentFeedBack) {
        this.contentFeedBack = contentFeedBack;
    }

    public String getDym() {
        return dym;
    }

    public void setDym(String dym) {
        this.dym = dym;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getApi_time() {
        return api_time;
    }

    public void setApi_time(String api_time) {
        this.api_time = api_time;
    }

    public List<String> getFilter_mmqfids() {
        return filter_mmqfids;
    }

    public void setFilter_mmqfids(List<String> filter_mmqfids) {
        this.filter_mmqfids = filter_mmqfids;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getSafe_wap_url() {
        return safe_wap_url;
    }

    public void setSafe_wap_url(String safe_wap_url) {
        this.safe_wap_url = safe_wap_url;
    }

    public String getUpload_pic_url() {
        return upload_pic_url;
    }

    public void setUpload_pic_url(String upload_pic_url) {
        this.upload_pic_url = upload_pic_url;
    }

    public String getLaunch_url() {
        return launch_url;
    }

    public void setLaunch_url(String launch_url) {
        this.launch_url = launch_url;
    }
}
