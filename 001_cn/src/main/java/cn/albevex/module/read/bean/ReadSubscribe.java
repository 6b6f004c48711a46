/*
 * Holds an issubscribe string flag and an ArrayList of ReadEditItem.Subscription entries.
 */
package cn.albevex.module.read.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 快捷选择实体类
 */
public class ReadSubscribe implements Serializable {
    ///是否是直接订阅本分类
    private String issubscribe;
    /**
     * Declared as ArrayList, which implements Serializable, and getList returns it without
     * copying.
     */
    private ArrayList<ReadEditItem.Subscription> list;

    public String getIssubscribe() {
        return issubscribe;
    }

    public ArrayList<ReadEditItem.Subscription> getList() {
        return list;
    }

    public void setIssubscribe(String issubscribe) {
        this.issubscribe = issubscribe;
    }

    public void setList(ArrayList<ReadEditItem.Subscription> list) {
        this.list = list;
    }
}
