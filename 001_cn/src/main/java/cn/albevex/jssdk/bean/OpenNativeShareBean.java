package cn.albevex.jssdk.bean;

import java.io.Serializable;

/** A page's request for the native share panel (raiseNativeShare): the share, its type and the app to open. */
public class OpenNativeShareBean implements Serializable {
    public int type;
    public int openAppType;
    public Ext ext;
}
