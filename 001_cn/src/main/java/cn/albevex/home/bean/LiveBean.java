/*
 * Serializable data holder for a live entry that extends BaseSortBean, adding a title, position,
 * image, host uid and two room ids.
 */
package cn.albevex.home.bean;

import cn.albevex.bean.BaseSortBean;

import java.io.Serializable;

public class LiveBean extends BaseSortBean implements Serializable {


    /**
     * title :
     * position : 1
     * av_room_id :
     * chat_room_id :
     */

    public String title;
    public int position;
    public String av_room_id;
    public String chat_room_id;
    public String image;
    public String host_uid;

}
