package cn.albevex.jssdk.hostaction;

import cn.albevex.jssdk.bean.HostActionBean;

/** The server's answer with the bridge white list; code "0" is success. */
public class HostActionResponse {
    public String code;
    public HostActionBean data;
}
