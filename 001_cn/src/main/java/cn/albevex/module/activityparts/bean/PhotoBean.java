/*
 * Holds one photo entry: local and real paths, a URL, a key, the qiniuKey and qiniuToken pair, a
 * type compared against TYPE_IMAGE and TYPE_ADD, and optional size and format details in the
 * nested ImageExtraInfoBean. The public fields small, middle, big, credits, creditmsg and
 * goldCoinDataBean sit beside the getter-backed fields. Because the class uses Java serialization,
 * any non-null GoldCoinDataBean it holds must be serializable as well.
 */
package cn.albevex.module.activityparts.bean;

import cn.albevex.bean.GoldCoinDataBean;

import java.io.Serializable;

public class PhotoBean implements Serializable{
    /**
     * type starts at 0, so a new PhotoBean counts as TYPE_IMAGE until setType is called.
     */
    public static final int TYPE_IMAGE = 0 ;
    public static final int TYPE_ADD = 1 ;
    private String key ;
    private String localPath ;
    private String realPath ;
    private String pathUrl ;
    private int type ;
    private String qiniuKey ;
    private String qiniuToken ;
    private String name ;
    public GoldCoinDataBean goldCoinDataBean ;
    public String small ;
    public  String big ;
    public String middle ;
    public String credits ;
    public String creditmsg ;

    private ImageExtraInfoBean imageExtraInfoBean ;

    /**
     * Copies key, type, the three path fields, qiniuKey, qiniuToken and the ImageExtraInfoBean
     * reference, so both beans then share one extra-info object. name, goldCoinDataBean and the
     * other public fields are left untouched. If either argument is null, nothing happens.
     */
    public static void copyFrom(PhotoBean to, PhotoBean from) {
        if (to != null && from != null) {
            to.setLocalPath(from.localPath);
            to.setKey(from.key);
            to.setType(from.type);
            to.setRealPath(from.realPath);
            to.setPathUrl(from.pathUrl);
            to.setQiniuKey(from.qiniuKey);
            to.setQiniuToken(from.qiniuToken);
            to.setImageExtraInfoBean(from.getImageExtraInfoBean());
        }
    }

    public PhotoBean(){
    }

    public String getKey() {
        return key;
    }

    public int getType() {
        return type;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setPathUrl(String pathUrl) {
        this.pathUrl = pathUrl;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getQiniuKey() {
        return qiniuKey;
    }

    public String getQiniuToken() {
        return qiniuToken;
    }

    public void setQiniuKey(String qiniuKey) {
        this.qiniuKey = qiniuKey;
    }

    public void setQiniuToken(String qiniuToken) {
        this.qiniuToken = qiniuToken;
    }

    public ImageExtraInfoBean getImageExtraInfoBean() {
        return imageExtraInfoBean;
    }

    public void setImageExtraInfoBean(ImageExtraInfoBean imageExtraInfoBean) {
        this.imageExtraInfoBean = imageExtraInfoBean;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores all five values as strings exactly as set; no parsing or checking happens here.
     */
    public static class ImageExtraInfoBean implements Serializable {
        private String size ;
        private String width ;
        private String height ;
        private String format ;
        private String name ;

        public String getFormat() {
            return format;
        }

        public String getHeight() {
            return height;
        }

        public String getName() {
            return name;
        }

        public String getSize() {
            return size;
        }

        public String getWidth() {
            return width;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }
}
