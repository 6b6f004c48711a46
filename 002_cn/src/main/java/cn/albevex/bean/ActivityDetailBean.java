package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An event as its detail page shows it: what, when, where, who organises it, the sign-up counts
 * and the signed-in user's role and sign-up state in it.
 */
public class ActivityDetailBean implements Serializable {

    private String activity_id;
    private String title;
    private String content;
    private String status;
    private String uid;
    private String uname;
    private String phone;
    private String organization;
    private String sponsor_name;
    private String category_name;
    private String time;
    private String address;
    private String lat;
    private String lng;
    private String poster;
    private String url;
    private String share_thumb;
    private String join_num;
    private String rest_num;
    private String pass_num;
    private String limit_num;
    private String role;
    private String check_status;
    private String join_status;
    private String hasreview;
    private String hasauthority;
    private List<String> targets;
    private List<MembersActivityBean> members;

    public String getActivity_id() {
        return activity_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getPhone() {
        return phone;
    }

    public String getOrganization() {
        return organization;
    }

    public String getSponsor_name() {
        return sponsor_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getTime() {
        return time;
    }

    public String getAddress() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getPoster() {
        return poster;
    }

    public String getUrl() {
        return url;
    }

    public String getShare_thumb() {
        return share_thumb;
    }

    public String getJoin_num() {
        return join_num;
    }

    public String getRest_num() {
        return rest_num;
    }

    public String getPass_num() {
        return pass_num;
    }

    public String getLimit_num() {
        return limit_num;
    }

    public String getRole() {
        return role;
    }

    public String getCheck_status() {
        return check_status;
    }

    public String getJoin_status() {
        return join_status;
    }

    public String getHasreview() {
        return hasreview;
    }

    public void setHasreview(String hasreview) {
        this.hasreview = hasreview;
    }

    public String getHasauthority() {
        return hasauthority;
    }

    public void setHasauthority(String hasauthority) {
        this.hasauthority = hasauthority;
    }

    public List<String> getTargets() {
        return targets;
    }

    public List<MembersActivityBean> getMembers() {
        return members;
    }
}
