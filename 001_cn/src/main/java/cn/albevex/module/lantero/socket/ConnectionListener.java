/*
 * Callbacks that SocketClient fires on connect, after its worker threads start, and after repeated
 * failures.
 */
package cn.albevex.module.lantero.socket;

public interface ConnectionListener {
    void onConnected();
    void onReady();
    void onReconnectFailed();
}
