package cn.albevex.bean;

import java.io.Serializable;

/**
 * A thread title shown in turn on a circle's row (CircleBean.threadlist).
 */
public class ThreadlistBean implements Serializable {

    private String subject;

    public String getSubject() {
        return subject;
    }
}
