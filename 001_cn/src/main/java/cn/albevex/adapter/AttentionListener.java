package cn.albevex.adapter;

import cn.albevex.bean.CricleBean;

/**
 * A tap on the join/quit button of a circle row; isJoined tells which the user asked for.
 */
public interface AttentionListener {
	void doByAtteition(int position, CricleBean cricleBean, boolean isJoined);
}
