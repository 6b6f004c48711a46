/*
 * Receives each frame SocketClient reads, with its trailing \r\n still attached.
 */
package cn.albevex.module.lantero.socket;

public interface MessageListener {
    void onMessage(String message);
}
