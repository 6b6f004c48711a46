package cn.albevex.bean;

public class EmptyBean {
    public int code;
    /**
     * Typed as Object, so any payload fits and readers must cast it.
     */
    public Object data;

    /** An empty data object, for answers that carry none. */
    public static class EmptyDataBean {
    }
}
