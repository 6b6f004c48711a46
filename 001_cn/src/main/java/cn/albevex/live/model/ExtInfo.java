package cn.albevex.live.model;

import java.io.Serializable;

/**
 * 直播拓展信息
 */
public class ExtInfo implements Serializable {
}
