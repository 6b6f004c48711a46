package cn.albevex.live.model;

import java.io.Serializable;

/**
 * 排行榜一项：主播与热度
 */
public class Top10 implements Serializable {
    public String uid;
    public String username;
    public String avatar;
    public String hotValue;
}
