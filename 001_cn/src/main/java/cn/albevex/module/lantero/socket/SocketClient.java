/*
 * Keeps one TCP connection for chat traffic, worked by four threads that share the state field.
 * connect or reconnect closes any old connection and starts a connect thread, which retries every
 * 15 seconds while the network is up. Once connected, that thread opens the streams, starts the
 * text sender, image sender and receiver threads, and then calls onReady. Callers hand packets to
 * send. Text packets are written as soon as the sender wakes, while image packets wait in their
 * own queue until send with tag 1 names their path. The receiver cuts the input into frames that
 * end in \r\n and passes each one to the MessageListener.
 */
package cn.albevex.module.lantero.socket;

import android.content.Context;

import cn.albevex.util.LogUtil;
import cn.albevex.util.CommonUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class SocketClient {
    private final String tag = "SocketClient";
    private Context context;
    private Socket socket;
    private String host = "";
    private int port;
    // 当前连接状态：1开始连接,2已关闭,4连接中,8已连接,16连接失败,32连接异常
    private int state = 4;

    /**
     * Count of consecutive failed connect attempts. Only a successful connect resets it, and a
     * value above 5 ends retrying.
     */
    private int failCount = 0;

    private ConnectionListener connectionListener;
    private MessageListener messageListener;

    private OutputStream outputStream;
    private InputStream inputStream;

    /**
     * Time in milliseconds of the last accepted reconnect, used to ignore calls that come less
     * than 2 seconds later.
     */
    private long lastConnectTime = 0;

    /**
     * reconnect replaces connectThread, and the connect thread creates the other three once a
     * socket is open.
     */
    Thread connectThread;
    Thread sendThread;
    Thread sendImageThread;
    Thread receiveThread;

    /**
     * Image packets are written only while their imagePath equals this value, which send with tag
     * 1 sets.
     */
    String currentImagePath;

    private LinkedBlockingQueue<Packet> messageQueue;//待发送消息队列
    private LinkedBlockingQueue<Packet> imageQueue;//待发送图片队列

    /**
     * The two sender threads wait on these monitors, and send notifies them.
     */
    private final Object messageLock = new Object();
    private final Object imageLock = new Object();


    /**
     * Only stores the listeners and creates the queues; nothing connects until connect is called.
     */
    public SocketClient(Context cxt, ConnectionListener connectionListener, MessageListener messageListener) {
        socket = null;
        outputStream = null;
        inputStream = null;
        connectThread = null;
        sendThread = null;
        sendImageThread = null;
        receiveThread = null;
        messageQueue = new LinkedBlockingQueue<>();
        imageQueue = new LinkedBlockingQueue<>();
        this.context = cxt;
        this.connectionListener = connectionListener;
        this.messageListener = messageListener;
    }

    /**
     * Synchronized with reconnect. The closing work runs only when state is not 2, and setting
     * state to 2 makes every worker loop stop. The text queue is cleared on every call, but queued
     * image packets are kept.
     */
    public synchronized void close() {
        try {
            if (state != 2) {
                LogUtil.debug(tag, "关闭连接");
                try {
                    // Closing the socket makes any read or write blocked on it in another thread
                    // throw, which ends the receiver and the senders.
                    if (socket != null) {

                        LogUtil.debug(tag, "关闭Socket");
                        socket.close();
                    }
                    if (outputStream != null) {
                        LogUtil.debug(tag, "关闭输出流");
                        outputStream.close();
                    }
                    if (inputStream != null) {
                        LogUtil.debug(tag, "关闭输入流");
                        inputStream.close();
                    }
                    // Interrupting the connect thread cuts its 15-second retry sleep short, and it
                    // then leaves its loop through the break in that catch.
                    if (connectThread != null && connectThread.isAlive()) {
                        LogUtil.debug(tag, "中断发送线程");
                        connectThread.interrupt();
                    }
                    if (receiveThread != null && receiveThread.isAlive()) {
                        LogUtil.debug(tag, "中断接收线程");
                        receiveThread.interrupt();
                    }
                    // A sender blocked in wait throws InterruptedException when interrupted, and
                    // its general catch logs it before the thread ends.
                    if (sendThread != null && sendThread.isAlive()) {
                        sendThread.interrupt();
                    }
                    if (sendImageThread != null && sendImageThread.isAlive()) {
                        sendImageThread.interrupt();
                    }
                } catch (Exception e) {
                    LogUtil.debug(tag, "关闭Socket发生异常");
                    e.printStackTrace();
                } finally {
                    socket = null;
                    outputStream = null;
                    inputStream = null;
                    connectThread = null;
                    receiveThread = null;
                }

                // Set only after cleanup, so while state is 2 later calls skip straight to
                // clearing the queue.
                state = 2;

            }
            messageQueue.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public Boolean heartbeat() {
        try {
            Packet p = new Packet();
            p.heartBear("");
            // The empty packet only wakes the text sender; writing its zero bytes puts nothing on
            // the wire.
            send(p, 0);
            LogUtil.debug("DrConsult", "发送心跳");
            // sendUrgentData writes one byte directly on the socket. It throws once the socket is
            // closed or broken, and a null socket after close throws NullPointerException; all of
            // these are reported as true.
            socket.sendUrgentData(0);

            return false;
            //返回false说明连接正常，否则已经断开
        } catch (Exception ee) {
            return true;
        }
    }

    /**
     * Passes through reconnect, so it is ignored when called within 2 seconds of the previous
     * accepted attempt.
     */
    public void connect(String ip, int por) {
        this.host = ip;
        this.port = por;
        reconnect();
    }

    /**
     * Example: with lastConnectTime at 10000 ms, a call at 11500 gives 1500 < 2000 and returns. So
     * if the receiver and a sender both fail at once and both call this, only the first call
     * starts a new connect thread.
     */
    public synchronized void reconnect() {
        long CurrentTime = System.currentTimeMillis();
        if ((CurrentTime - lastConnectTime) < 2 * 1000)// 2秒内的重连都会直接返回
            return;
        lastConnectTime = CurrentTime;
        close();
        // close left state at 2, and the connect loop only runs while state is not 2, so state
        // must change before the thread starts.
        state = 1;
        connectThread = new Thread(new ConnectRunnable());
        connectThread.start();
    }


    /**
     * Loops until it connects, is closed or finds no network. Each pass resolves the host and
     * connects with a 15-second timeout; on success it starts the I/O threads and exits.
     */
    private class ConnectRunnable implements Runnable {

        public void run() {
            LogUtil.trace(tag, "开启连接线程");
            try {
                while (state != 2) {
                    // 如果没有连接建立连接
                    try {
                        state = 4;// 连接中....
                        // Resolving inside the loop means a lookup failure counts as a failed
                        // attempt, just like a refused or timed-out connect.
                        InetAddress address = InetAddress.getByName(host);
                        LogUtil.info(tag, "IP:" + host + "," + "address:" + address + "," + "hostAddress:" + address.getHostAddress() + "," + "hostName:" + address.getHostName() + "," + "PORT:" + port);
                        socket = new Socket();
                        SocketAddress socketAddress = new InetSocketAddress(address, port);
                        socket.connect(socketAddress, 15 * 1000);
                        state = 8;// 已经连接;
                        LogUtil.trace(tag, "连接成功");
                        // This fires before the streams and worker threads exist. Packets sent
                        // from it are still written, because each sender drains its queue before
                        // its first wait.
                        connectionListener.onConnected();
                        failCount = 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        state = 16;// 连接异常;
                        LogUtil.trace(tag, "连接失败");
                        failCount++;

                    }
                    if (state == 8) {

                        try {
                            // If opening a stream fails, that field is null or left from before,
                            // and the sender loops check outputStream before writing.
                            outputStream = socket.getOutputStream();
                            inputStream = socket.getInputStream();
                            LogUtil.trace(tag, "开启流");
                        } catch (IOException e) {
                            LogUtil.trace(tag, "开启流失败");
                            e.printStackTrace();
                        }
                        sendThread = new Thread(new SendRunnable());
                        receiveThread = new Thread(new ReceiveRunnable());
                        sendImageThread = new Thread(new SendImageRunnable());
                        sendThread.start();
                        receiveThread.start();
                        sendImageThread.start();
                        // Called only after all three worker threads have started.
                        connectionListener.onReady();
                        break;
                    } else {
                        // 32 is not 2, so the loop tries again after the sleep.
                        state = 32;
                        // Without network the thread stops at once, and only a later reconnect
                        // tries again.
                        if (CommonUtil.isNetworkAvailable(context)) {
                            try {
                                Thread.sleep(15 * 1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                Thread.currentThread().interrupt();
                                break;
                            }
                            // The sixth consecutive failure makes failCount 6, so close sets state
                            // 2 and the loop ends. That takes about six passes of up to 15 s to
                            // connect plus 15 s of sleep. failCount is not reset here, so after a
                            // new reconnect the first failed attempt gives up too.
                            if (failCount > 5) {
                                close();
                                connectionListener.onReconnectFailed();
                            }
                        } else {
                            break;
                        }
                    }


                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.trace(tag, "连接结束");

        }
    }

    /**
     * Writes queued text packets in order, then waits on messageLock until send adds more. It ends
     * when state leaves 8, outputStream is null, or a write or wait throws.
     */
    private class SendRunnable implements Runnable {

        public void run() {

            LogUtil.trace(tag, "开启发送消息线程");

            try {
                // The condition is checked only after a wakeup, so a change of state is seen only
                // when the thread is notified or interrupted.
                while (state != 2 && state == 8 && outputStream != null) {

                    Packet p;

                    while ((p = messageQueue.poll()) != null) {
                        byte[] data = p.getPacket();
                        outputStream.write(data);
                        outputStream.flush();
                    }
                    LogUtil.trace(tag, "发送消息线程:锁");
                    synchronized (messageLock) {
                        messageLock.wait();
                    }
                    LogUtil.trace(tag, "发送消息线程:开");
                }

            } catch (SocketException e) {
                LogUtil.trace(tag, "发送消息线程:socket被关闭了");
                e.printStackTrace();
                // Only a socket error leads to reconnect. The interrupt from close lands in the
                // general handler below and simply ends the thread.
                reconnect();
            } catch (Exception e) {
                LogUtil.trace(tag, "发送消息线程:Exception");
                e.printStackTrace();
            }
            LogUtil.trace(tag, "发送消息线程:End");
        }
    }

    /**
     * Each pass drains imageQueue, writes the packets whose imagePath matches currentImagePath,
     * and puts the rest back for a later pass.
     */
    private class SendImageRunnable implements Runnable {

        public void run() {

            LogUtil.trace(tag, "开启发送图片消息线程");

            try {
                while (state != 2 && state == 8 && outputStream != null) {

                    Packet p;

                    List<Packet> others = new ArrayList<>();
                    while ((p = imageQueue.poll()) != null) {
                        // Example: with currentImagePath "a.jpg" and queued packets for "a.jpg",
                        // "b.jpg", "a.jpg", both a.jpg packets are written in order and the b.jpg
                        // packet is put back. With currentImagePath null, nothing is written.
                        if(currentImagePath != null && currentImagePath.equals(p.imagePath)) {
                            byte[] data = p.getPacket();
                            outputStream.write(data);
                            outputStream.flush();


                        } else {
                            others.add(p);
                        }
                    }
                    // Skipped packets go back in their original order, to be checked again after
                    // the next wakeup.
                    imageQueue.addAll(others);
                    LogUtil.trace(tag, "发送图片消息线程:锁");
                    // send with tag 2 never notifies imageLock, so newly queued images wait here
                    // until send with tag 1 wakes the thread.
                    synchronized (imageLock) {
                        imageLock.wait();
                    }
                    LogUtil.trace(tag, "发送图片消息线程:开");
                }

            } catch (SocketException e) {
                LogUtil.trace(tag, "发送图片消息线程:socket被关闭了");
                e.printStackTrace();
                reconnect();
            } catch (Exception e) {
                LogUtil.trace(tag, "发送图片消息线程:Exception");
                e.printStackTrace();
            }
            LogUtil.trace(tag, "发送图片消息线程:End");
        }
    }
    /**
     * Reads in chunks of up to 5 bytes and collects them until a read ends in \r\n, then passes
     * the collected text, line ending included, to the listener.
     */
    private class ReceiveRunnable implements Runnable {

        public void run() {
            LogUtil.trace(tag, "开启接收消息线程");

            StringBuffer strBuffer = new StringBuffer();
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
            try {
                // This is an if, not a loop: if the connection is not ready when the thread
                // starts, it ends without reading.
                if (state != 2 && state == 8 && inputStream != null) {
                    LogUtil.trace(tag, "接收消息线程:---------");
                    byte[] buf = new byte[5];
                    int l;
                    // Holds the last byte of the previous read, so a \r at the end of one read
                    // followed by a 1-byte read of \n still counts as a frame end.
                    byte last = 0;
                    while ((l = inputStream.read(buf,0,5)) > 0) {
                        byteBuffer.write(buf, 0, l);
                        // The server ends each message with "\r\n" (the chat screens strip it before
                        // splitting): until the bytes read end with one, the rest is still to come.
                        byte before = l > 1 ? buf[l - 2] : last;
                        last = buf[l - 1];
                        // Only the last two bytes are checked, so a \r\n inside a read is not a
                        // boundary. Example: "hi\r\nok\r\n" read as "hi\r\no" then "k\r\n" reaches
                        // onMessage as one string.
                        if (before != '\r' || last != '\n') {
                            continue;
                        }
                        // Bytes are decoded only after the whole frame has arrived, so a
                        // multi-byte character split across reads comes out intact; the platform
                        // default charset is used.
                        strBuffer.append(new String(byteBuffer.toByteArray()));
                        byteBuffer.reset();
                        // Without a listener the frame is still consumed and thrown away.
                        if (messageListener != null) {
                            LogUtil.debug(tag,"接收消息:"+strBuffer.toString());
                            messageListener.onMessage(strBuffer.toString());
                        }

                        strBuffer.delete(0,strBuffer.length());
                    }
                    LogUtil.trace(tag, "接收消息线程:---------" + " reconn");
                    // read returns -1 when the server closes the stream, which leads here to
                    // reconnect; a SocketException caused by close does not.
                    reconnect();
                }

            } catch (SocketException e) {
                LogUtil.trace(tag, "接收消息线程:---------" + " Socket closed");
                e.printStackTrace();
            } catch (Exception e) {
                LogUtil.trace(tag, "接收消息线程" + " :Exception");
                e.printStackTrace();
            }
            LogUtil.trace(tag, "接收消息线程:End");
        }
    }



    // msgtag：0文本消息入队,1发送指定路径的图片,2图片消息入队
    public int send(Packet p,int msgtag) {
        // Always returns 0. Tag 1 does not queue p; it only copies p.imagePath into
        // currentImagePath and wakes the image thread so that matching queued packets go out. Any
        // other tag outside 0 to 2 does nothing.
        switch (msgtag){
            case 1:
                currentImagePath = p.imagePath;
                synchronized (imageLock) {
                    imageLock.notifyAll();
                }
                break;
            case 0:
                // The queue is unbounded, so add does not block; the notify wakes the text sender
                // if it is waiting.
                messageQueue.add(p);
                synchronized (messageLock) {
                    messageLock.notifyAll();
                }
                break;
            case 2:
                // Queued without a wakeup, so these packets are written only after a later send
                // with tag 1 names their path.
                imageQueue.add(p);
                break;
        }

        return 0;
    }

}
