/*
 * Holds the bytes SocketClient writes to the socket, an id taken from IdGenerator.nextId at
 * creation, and an optional imagePath that the image sender matches against.
 */
package cn.albevex.module.lantero.socket;

import app.media.IdGenerator;
import cn.albevex.util.LogUtil;

import java.io.Serializable;

public class Packet implements Serializable{
	public String imagePath;
	private byte[] data;
	private int id = IdGenerator.nextId();

	public int getId() {
		return id;
	}

	public byte[] getPacket() {
		return data;
	}

	/**
	 * Adds \r\n, which the receiver treats as the end of a frame, and encodes with the platform
	 * default charset.
	 */
	public void pack(String packet) {
		String t = packet + "\r\n";
		LogUtil.debug("Packet","packet:"+t);
		data = t.getBytes();
	}


	/**
	 * Adds no \r\n. heartbeat passes an empty string here, which gives a zero-length packet.
	 */
	public void heartBear(String packet) {
			data = packet.getBytes();
	}
}
