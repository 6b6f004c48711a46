package cn.albevex.live.model;

import java.io.Serializable;

/**
 * 直播间回复列表
 */
public class ReplyListInfo implements Serializable {
}
