package cn.albevex.bean;

import java.io.Serializable;

/**
 * What the upload of one picture sends besides the bytes (UploadInfoBean.extraInfo): its pixel
 * size, its file extension and the server directory it goes to.
 */
public class ImageExtraInfoBean implements Serializable {

    private int width;
    private int height;
    /** The extension without the dot, e.g. "jpg". */
    private String ext;
    private String subdir;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getSubdir() {
        return subdir;
    }

    public void setSubdir(String subdir) {
        this.subdir = subdir;
    }
}
