package cn.albevex.bean;

import java.io.Serializable;

/**
 * What the server resolves a link to: a post (site, forum, thread, page, post ids and subject), a
 * live room (host, room and chat ids), or another target named by urlType and id.
 */
public class PostUrlBean implements Serializable {
    private String siteid;
    private String fid;
    private String tid;
    private String pid;
    private String page;
    private String subject;
    /** 15 = live room, 16 = show the id text; other types open the post. */
    private int urlType;
    private String id;
    private String host_uid;
    private String av_room_id;
    private String chat_room_id;

    public String getSiteid() {
        return siteid;
    }

    public String getFid() {
        return fid;
    }

    public String getTid() {
        return tid;
    }

    public String getPid() {
        return pid;
    }

    public String getPage() {
        return page;
    }

    public String getSubject() {
        return subject;
    }

    public int getUrlType() {
        return urlType;
    }

    public String getId() {
        return id;
    }

    public String getHost_uid() {
        return host_uid;
    }

    public String getAv_room_id() {
        return av_room_id;
    }

    public String getChat_room_id() {
        return chat_room_id;
    }
}
