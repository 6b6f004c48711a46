/*
 * Holds a knowledge article's detail as public string fields, favoriteStatus included, plus nested
 * audio and expert objects. Both nested types are static and Serializable and all their fields are
 * strings, so the whole bean can go through Java serialization.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class KnowledgeDetailBean implements Serializable {

    public String title;
    public String author;
    public String content;
    public String views;
    public String mshareTitle;
    public String mshareImg;
    public String mshareUrl;
    public String mshareDesc;
    public String favoriteStatus;

    public AudioBean audio; // 音频
    public ExpertBean expert;// 专家

    /**
     * Other beans in this package declare their own nested ExpertBean, so refer to this one as
     * KnowledgeDetailBean.ExpertBean.
     */
    public static class ExpertBean implements Serializable {

        public String type;
        public String expert_name;
        public String expert_post;
        public String expert_hospital;
        public String expert_team;
        public String expert_skill;
        public String expert_introduction;
        public String expert_pic;
    }

    public static class AudioBean implements Serializable {

        public String cid;
        public String qiniu_url;
        public String album_cid;
        public String title;
        public String views;
        public String play_time;
        public String xmly_id;

        public String pregnancy_icon;
        public String mmq_icon;
    }
}
