package cn.albevex.jssdk.bean;

import java.io.Serializable;

/**
 * What a page hands over for a share: title, text, link, picture (and media or banner), the mini
 * program to open instead, the channels to offer (customType) and the JS function that gets the
 * result (customTypeCallback); uid and taskid name the reward task the share counts for.
 */
public class Ext implements Serializable {
    public String mshareTitle;
    public String mshareDesc;
    public String mshareUrl;
    public String mshareImage;
    public String mshareMediaUrl;
    public String mshareBannerUrl;
    public String source;
    public String customType;
    public String customTypeCallback;
    public String uid;
    public String taskid;
    public String miniId;
    public String miniPath;
    public String miniWebPageUrl;
    public String miniTitle;
    public String miniDesc;
    public String miniImgUrl;
}
