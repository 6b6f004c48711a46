package cn.albevex.jssdk.bean;

/** A page's recording request: status starts, stops or cancels; receiveJS gets the recording. */
public class RecorderBean {
    public int status;
    public String receiveJS;
}
