/*
 * Holds the ad slot ids as static strings shared by the whole app, along with per-instance display
 * settings tied to one activity.
 */
package cn.albevex.ads;

import android.app.Activity;

import cn.albevex.bean.CirclePostListBean;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.HotLineImgBean;
import cn.albevex.bean.PostsListBean;
import cn.albevex.bean.SquareBean;
import cn.albevex.home.bean.RecommendThreadBean;

public class AdDisplayHelper {
    /**
     * The slot ids are public and mutable, so any code can overwrite them and every helper
     * instance sees the change.
     */
    public static String slotIdBanner = "65237";
    public static String slotIdFeed = "65239";
    public static String slotIdSplash = "65349";
    public static String slotIdPopup = "65351";

    private String currentTag;
    /**
     * Starts at 3 until setDisplayCount replaces it. No range check is made, so zero or negative
     * counts are stored as given.
     */
    private int displayCount = 3;

    private Activity activity;


    public AdDisplayHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCurrentTag(String tag) {
        currentTag = tag;
    }

    public void setDisplayCount(int count) {
        this.displayCount = count;
    }

    public static void init() {

    }

    public void show() {
    }

    public HotLineImgBean getHotLineImg() {
        return null;
    }

    public void hide() {
    }

    public void refresh() {
    }

    public void release() {
    }

    public void showAdAt(BaseSortBean listBean, int i) {
    }

    public void showAd(BaseSortBean gdTnTanxADBean) {

    }
    public RecommendThreadBean getSquareListBean() {
        return null;
    }

    public CirclePostListBean getCirclePostList() {
        return null;
    }

    public PostsListBean getPostsList() {
        return null;
    }
}
