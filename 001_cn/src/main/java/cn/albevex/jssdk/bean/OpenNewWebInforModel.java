package cn.albevex.jssdk.bean;

import java.io.Serializable;

/** A page's request to open a link in a new web screen; isBackToClose 1 closes that screen on back. */
public class OpenNewWebInforModel implements Serializable {
    public String url;
    public String title;
    public int isBackToClose;
}
