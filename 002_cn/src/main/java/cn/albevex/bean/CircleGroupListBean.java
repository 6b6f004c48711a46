/*
 * Serializable description of one forum board, with all fields, counts included, held as public
 * strings as received.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class CircleGroupListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String fid;                       //版块ID

    public String name;                  //版块名称

    public String icon;                     //版块背景

    public String description;             //内容介绍

    public String recommend;           //建议

    public String threads;                //当日发表数

    public String posts;                    //关注人数

    public String is_mm;                  //是否是妈妈版块：1是、0否
    //0表示 这个用户没有关注这个版块 / 1就是关注了

    public String ismygroup;

    public String siteflag; //站点

    /**
     * These accessors reach the same public field that code can also touch directly. The values
     * stay strings such as "0" or "1".
     */
    public String getIsmygroup() {
        return ismygroup;
    }

    public void setIsmygroup(String ismygroup) {
        this.ismygroup = ismygroup;
    }
}
