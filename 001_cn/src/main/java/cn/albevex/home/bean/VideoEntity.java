package cn.albevex.home.bean;

import cn.albevex.adsdk.model.VideoAdsModel;
import cn.albevex.util.CommonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * A video ad as a row of the home lists (object type 1013). The player keeps its state here: the
 * position reached, whether it played to the end and whether the start icon was tapped.
 */
public class VideoEntity extends RecommendThreadBean implements Serializable {

    public DataBean data;
    public long mCurrentPosition;
    public boolean mAutoComplete;
    public boolean isClickStartIcon;
    private List<String> click_code;
    private int position1;

    public DataBean getData() {
        return data;
    }

    public List<String> getClick_code() {
        return click_code;
    }

    public int getPosition1() {
        return position1;
    }

    /** Flattens a served video ad (its content block into the content_ fields). */
    public static VideoEntity copyFrom(VideoAdsModel model) {
        VideoEntity entity = new VideoEntity();
        if (model == null) {
            return entity;
        }
        DataBean d = new DataBean();
        d.id = model.ad_id;
        d.url = model.adlink;
        d.showMode = model.showMode;
        d.luke_tag = model.luke_tag;
        d.view = model.view;
        d.adType = CommonUtil.parseIntOrZero(model.type);
        d.pv_code = model.pv_code;
        d.pv_code_extra = model.cb;
        if (model.content != null) {
            d.title = model.content.title;
            d.tag = model.content.tag;
            d.icon = model.content.icon;
            d.content_icon = model.content.icon;
            d.content_videoSrc = model.content.videoSrc;
            d.content_timeLength = model.content.timeLength;
            d.content_width = model.content.width;
            d.content_height = model.content.height;
        }
        entity.data = d;
        entity.click_code = model.click_code;
        entity.position1 = model.position1;
        return entity;
    }

    public static class DataBean implements Serializable {
        public String id;
        public String url;
        public String showMode;
        public String title;
        public String tag;
        public String luke_tag;
        public String view;
        public String icon;
        public String content_icon;
        public String content_videoSrc;
        public String content_timeLength;
        public String content_width;
        public String content_height;
        public int adType;
        /** The url reported when an operated video (ad type 2) is opened. */
        public String exposure_link;
        public List<String> pv_code;
        public List<String> pv_code_extra;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getExposureLink() {
            return exposure_link;
        }

        public String getThumb() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getTag() {
            return tag;
        }

        public String getView() {
            return view;
        }

        public int getAdType() {
            return adType;
        }

        public List<String> getPv_code() {
            return pv_code;
        }

        public List<String> getPv_code_extra() {
            return pv_code_extra;
        }
    }
}
