/*
 * Public holder for a threads list, a string total and an int sid, with no logic.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

public class SameCityThreadListBean implements Serializable {
    public String total;
    public int sid;
    public List<PostsListBean> threads;
}
