package cn.albevex.jssdk.bean;

import java.util.List;

/** The bridge white list: actions that only pages from the listed domains may call. */
public class HostActionBean {
    public List<String> domain;
    public List<String> action;
}
