/*
 * Holds a list of RemoteBean entries, each with a key, version, url and id as Strings.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

public class RemoteUrlBean implements Serializable {
    public List<RemoteBean> list;

    public static class RemoteBean implements Serializable {
        public String key;
        public String version;
        public String url;
        public String id;
    }
}
