/*
 * Holds a set of configuration values: two String switches, an upload address, api_time, a list of
 * filtered ids, two int flags and launch_url, each with a getter and setter.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

public class InitBean implements Serializable {
    /**
     * dym and banner start as "0" when an instance is constructed, so their getters return "0"
     * rather than null until a setter or deserializer replaces them; every other field starts as
     * null or 0.
     */
    private String dym = "0";
    private String banner = "0";
    private String upload_pic_url;
    private String api_time;
    /**
     * getFilter_mmqfids returns the stored list itself, so changes made through it show up in this
     * bean; it is null unless set.
     */
    private List<String> filter_mmqfids;
    private int open_br;
    private int open_ty;

    public int getOpen_br() {
        return open_br;
    }

    public void setOpen_br(int open_br) {
        this.open_br = open_br;
    }

    public int getOpen_ty() {
        return open_ty;
    }

    public void setOpen_ty(int open_ty) {
        this.open_ty = open_ty;
    }

    public String getLaunch_url() {
        return launch_url;
    }

    public void setLaunch_url(String launch_url) {
        this.launch_url = launch_url;
    }

    private String launch_url;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getUpload_pic_url() {
        return upload_pic_url;
    }

    public void setUpload_pic_url(String upload_pic_url) {
        this.upload_pic_url = upload_pic_url;
    }

    public String getApi_time() {
        return api_time;
    }

    public void setApi_time(String api_time) {
        this.api_time = api_time;
    }

    public String getDym() {
        return dym;
    }

    public void setDym(String dym) {
        this.dym = dym;
    }

    public List<String> getFilter_mmqfids() {
        return filter_mmqfids;
    }

    public void setFilter_mmqfids(List<String> filter_mmqfids) {
        this.filter_mmqfids = filter_mmqfids;
    }

}
