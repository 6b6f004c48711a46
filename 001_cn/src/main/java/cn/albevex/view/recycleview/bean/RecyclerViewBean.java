package cn.albevex.view.recycleview.bean;

import java.io.Serializable;

/**
 * One row of a multi-type recycler list: the type picks the item delegate, data is what the
 * delegate binds (a bean or a list of beans), span is how many cells a grouped row holds.
 */
public class RecyclerViewBean implements Serializable {
    /** Type 1, the large first cell of a knowledge category, is written as a bare literal. */
    public static final int TYPE_CATEGORY_SUB_ITEM = 2;
    public static final int TYPE_CATEGORY_SUB_TWO_ITEM = 3;
    public static final int TYPE_USER_DETAIL_INFO = 4;
    public static final int TYPE_USER_BABY_INFO = 5;
    public static final int TYPE_USER_BABY_BIRTHDAY = 6;
    public static final int TYPE_USER_BABY_ADD = 7;

    private int type;
    private Object data;
    private int span;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getSpan() {
        return span;
    }

    public void setSpan(int span) {
        this.span = span;
    }
}
