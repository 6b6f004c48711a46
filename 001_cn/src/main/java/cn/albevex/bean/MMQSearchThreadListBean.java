/*
 * Holds a thread list, its total as a string, an int sid and one AdBean.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

public class MMQSearchThreadListBean implements Serializable{

public String total;
public List<CirclePostListBean> threads;
public int sid;
public AdBean ad;

}
