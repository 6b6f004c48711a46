package cn.albevex.bean;

import java.io.Serializable;

/**
 * One event of the events list: its poster, title, place, organiser, time and sign-up count.
 */
public class ActivityListItem implements Serializable {

    public String activity_id;
    public String city_id;
    public String title;
    public String status;
    public String poster_path;
    public String address;
    public String sponsor_text;
    public String join_num;
    public String date_time;
}
