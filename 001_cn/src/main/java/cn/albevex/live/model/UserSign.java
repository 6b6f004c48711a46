package cn.albevex.live.model;

import java.io.Serializable;

/**
 * 正在直播的用户签到数
 */
public class UserSign implements Serializable {
}
