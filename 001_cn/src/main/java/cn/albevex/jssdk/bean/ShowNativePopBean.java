package cn.albevex.jssdk.bean;

/** A page's request for a native pop-up: 1-3 a toast with text, 4 the video dialog, 5 progress, 6 loading. */
public class ShowNativePopBean {
    public int type;
    public String text;
    public float progress;
}
