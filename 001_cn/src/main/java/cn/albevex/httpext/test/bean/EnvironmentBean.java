package cn.albevex.httpext.test.bean;

import java.io.Serializable;

/** Answer of the environment check: code 0 and the address of the DNS server to ask. */
public class EnvironmentBean implements Serializable {

    public int code;

    public DataBean data;

    public static class DataBean implements Serializable {
        public String dns_server_ip;
    }
}
