package cn.albevex.jssdk.bean;

/** Whether the page allows pull-to-refresh: data.isOpen 0 turns it off. */
public class IsRefresWebBean {
    public DataBean data;

    public static class DataBean {
        public int isOpen;
    }
}
