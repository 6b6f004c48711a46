package cn.albevex.exposure.bean;

/**
 * 追踪（安装召回）上报的数据: the uuid read from the clipboard, the recall type, the device's ip,
 * and the user and content that the exposure reports share.
 */
public class TrackExposuer {
    public String uuid;
    public String type;
    public String ip;
    private User user;
    private Content content;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }
}
