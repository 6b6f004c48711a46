/*
 * Serializable payload with one count, sentFlower, stored as a string.
 */
package cn.albevex.live.model;

import java.io.Serializable;

/**
 * 送出鲜花后服务器发送的鲜花数量
 */

public class SendFlower implements Serializable {

    public String sentFlower;

}
