package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

import cn.albevex.home.bean.AdEntity;
import cn.albevex.home.bean.HotTopicBean;
import cn.albevex.home.bean.RecommendThreadBean;
import cn.albevex.home.bean.SpecialSubjectBean;
import cn.albevex.home.bean.VideoEntity;

/**
 * One page of the square (the older home feed): its threads and recommended threads, and the hot
 * topics, operated ad, video and special subject placed among them. isFirst 1 means the page
 * replaces the feed; dateline is where the next page starts; stat and cb are reported on arrival.
 */
public class SquareBean implements Serializable {
    private List<RecommendThreadBean> threads;
    private List<RecommendThreadBean> thread_recommend;
    private HotTopicBean hot_topic;
    private AdEntity ad;
    private VideoEntity video;
    private SpecialSubjectBean special_subject;
    private int dateline;
    private int isFirst;
    private List<String> stat;
    private String cb;
    private Torrobex torrobex;

    public List<RecommendThreadBean> getThreads() {
        return threads;
    }

    public List<RecommendThreadBean> getThread_recommend() {
        return thread_recommend;
    }

    public HotTopicBean getHot_topic() {
        return hot_topic;
    }

    public AdEntity getAd() {
        return ad;
    }

    public VideoEntity getVideo() {
        return video;
    }

    public SpecialSubjectBean getSpecial_subject() {
        return special_subject;
    }

    public int getDateline() {
        return dateline;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public List<String> getStat() {
        return stat;
    }

    public String getCb() {
        return cb;
    }

    public Torrobex getTorrobex() {
        return torrobex;
    }

    /** Where the SDK ad stands among the rows (counted from 1). */
    public static class Torrobex implements Serializable {
        private int position;

        public int getPosition() {
            return position;
        }
    }
}
