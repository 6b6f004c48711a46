/*
 * Holds a list of this package's VoteBean voter records with an int total.
 */
package cn.albevex.post.bean;

import java.io.Serializable;
import java.util.List;

public class VoteListBean implements Serializable {
	public List<VoteBean> list;
	public int total;
}
