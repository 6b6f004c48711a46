/*
 * Serializable holder for a push server's IP, port and error number.
 */
package cn.albevex.receiver.push;

import java.io.Serializable;

public class PushIpBean implements Serializable {
	public int errcode; // 错误号
	public String mqtt_ip; // 推送服务器的ip
	public String mqtt_port; // 推送服务器的端口号
}
