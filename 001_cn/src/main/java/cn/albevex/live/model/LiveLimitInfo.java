package cn.albevex.live.model;

import java.io.Serializable;

/**
 * 直播限制
 */
public class LiveLimitInfo implements Serializable {
}
