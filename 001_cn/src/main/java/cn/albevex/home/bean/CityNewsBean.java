/*
 * Holds one local city news item. As a LocalInfoEntryFactory it also builds a LocalInfoDetailEntry
 * from its lid, site and subject.
 */
package cn.albevex.home.bean;

import android.content.Context;

import cn.albevex.exposure.bean.ReportEventBean;
import cn.albevex.module.city.bean.LocalInfoDetailEntry;
import cn.albevex.module.city.bean.LocalInfoEntryFactory;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;

import java.io.Serializable;
import java.util.List;

public class CityNewsBean implements Serializable,LocalInfoEntryFactory {
    public String author;
    public String authorid;
    public String dateline;
    public String lid;
    public String pic;
    public String siteflag;
    public String subject;
    public String summary;
    public String views;
    public List<String> attachedimages;
    public String is_localnews;
    public String information_type;//	上tag
    public ReportEventBean report_event;//统计

    /**
     * An empty siteflag falls back to the user's stored city site, so with siteflag empty and a
     * stored site "s1" the entry gets "s1".
     */
    @Override
    public LocalInfoDetailEntry createEntryBean(Context context) {
        return new LocalInfoDetailEntry(lid,StringUtil.isEmpty(siteflag)?
                UserInfoUtil.getUserInfo(context).getCitySite():siteflag,subject);
    }
}
