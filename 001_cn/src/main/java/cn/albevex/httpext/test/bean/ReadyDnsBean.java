package cn.albevex.httpext.test.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The stand-in addresses known for one domain, the one in use first. */
public class ReadyDnsBean implements Serializable {

    public final List<ListBean> list = new ArrayList<>();

    public static class ListBean implements Serializable {
        public String remote_add;
        public int set_host;
    }
}
