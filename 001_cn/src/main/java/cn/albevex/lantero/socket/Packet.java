package cn.albevex.lantero.socket;

import app.media.IdGenerator;
import cn.albevex.util.Logger;

import java.io.Serializable;

public class Packet implements Serializable {
    /**
     * The id is drawn from IdGenerator.nextId() once, when the packet is constructed, and never
     * changes afterwards.
     */
    private int id = IdGenerator.nextId();

    private byte[] data;

    public int getId() {
        return id;
    }

    /**
     * Appends CRLF to the body and encodes it with the platform default charset.
     */
    public void pack(String body) {
        String result = body + "\r\n";
        Logger.debug("Packet", "packet:" + result);
        data = result.getBytes();
    }

    public byte[] getPacket() {
        return data;
    }

    /**
     * Unlike pack, this appends no CRLF, so the body is sent exactly as given.
     */
    public void heartBear(String body) {
        data = body.getBytes();
    }

    public String imagePath;
}
