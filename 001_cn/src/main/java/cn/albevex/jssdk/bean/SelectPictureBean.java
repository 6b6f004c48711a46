package cn.albevex.jssdk.bean;

/** A page's picture request: type 0 camera, 1 album; width is the widest the picture is sent; receiveJS gets it. */
public class SelectPictureBean {
    public int type;
    public int width;
    public String receiveJS;
}
