package cn.albevex.jssdk.bean;

import java.io.Serializable;

/**
 * A title-bar or bottom button that a page sets: its icon or text, what a tap does (type: share,
 * open waplink or call jsmethod) and the share it carries; jsonString keeps the page's own JSON.
 */
public class ButtonInfor implements Serializable {
    public String icon;
    public String text;
    public int type;
    public Ext ext;
    public String jsmethod;
    public String waplink;
    public String subtype;
    public String jsonString;
}
