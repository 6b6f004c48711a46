package cn.albevex.bean;

import java.io.Serializable;

/**
 * A followed user in the "my follows" list; uid, icon and dateline are the CircleBean fields the
 * list shares with circles.
 */
public class AttentionListBean extends CircleBean implements Serializable, Comparable {

    public String friend_id;

    public String friend_name;
    public String status;

    public String my_name;
    public String bb_birthday;
    public String bb_type; //1 女 2男
    public String bb_status; //1 备孕 2 怀孕  3 坐月子 4 带宝宝
    public String resideprovince; //省份
    public String residecity; //城市


    /**
     * Orders by dateline, newest first. Integer.valueOf throws NumberFormatException on a null or
     * non-numeric dateline.
     */
    @Override
    public int compareTo(Object another) {
        AttentionListBean a = (AttentionListBean) another;
        return Integer.valueOf(a.dateline) - Integer.valueOf(this.dateline);
    }
}
