package cn.albevex.module.oneShotPerDay.been;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the album: records ordered by shoot time (seconds), newest first.
 */
public class OneSPDListModel implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One record: its photos (full size and thumbnails, same order), the mother's words and the
     * baby-age tip of that day. position is the adapter's icon index, -1 until first shown.
     */
    public static class ListBean implements Serializable {
        private String id;
        private String content;
        public String tip_content;
        private String shoot_time;
        public ArrayList<String> pics = new ArrayList<>();
        public ArrayList<String> pics_thumb = new ArrayList<>();
        public transient int position = -1;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTip_content() {
            return tip_content;
        }

        public void setTip_content(String tip_content) {
            this.tip_content = tip_content;
        }

        public String getShoot_time() {
            return shoot_time;
        }

        public ArrayList<String> getPics() {
            return pics;
        }

        public ArrayList<String> getPics_thumb() {
            return pics_thumb;
        }
    }
}
