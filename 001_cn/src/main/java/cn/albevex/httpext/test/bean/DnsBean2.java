package cn.albevex.httpext.test.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the domain list: code 0 and, for each domain name, the addresses that may stand in
 * for it, each with whether the original host goes in the Host header (set_host 1).
 */
public class DnsBean2 implements Serializable {

    public int code;

    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String name;
        public List<ListBean> list;

        public static class ListBean implements Serializable {
            public String remote_add;
            public int set_host;
        }
    }
}
