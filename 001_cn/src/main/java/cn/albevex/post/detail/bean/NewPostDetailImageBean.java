/*
 * Holds one image row's URLs, image type and display size. Each static setImageSize overload fills
 * width and height from ImageSizeUtil layout params, one working from the image URL and the other
 * from a loaded bitmap. sizeType records which source the current size came from.
 */
package cn.albevex.post.detail.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import cn.albevex.util.ImageSizeUtil;

import java.io.Serializable;

/**
 * 帖子详情中的图片bean
 */
public class NewPostDetailImageBean implements Serializable {

    /**
     * 该图片类型未知
     */
    public static final int TYPE_UNKNOWN = 0;

    /**
     * 该图片类型为普通图
     */
    public static final int TYPE_NORMAL = 1;

    /**
     * 该图片类型为GIF图
     */
    public static final int TYPE_GIF = 2;


    /**
     * Values for sizeType; the field's default 0 means no size has been set yet.
     */
    public static final int SIZE_TYPE_FROM_URL = 1;
    public static final int SIZE_TYPE_FROM_BITMAP = 2;

    /**
     * Sizes from the stored url, not the url argument, which only becomes the thumbnail URL;
     * mWidth and the GIF flag go to ImageSizeUtil. sizeType becomes SIZE_TYPE_FROM_URL even when
     * no layout params come back, in which case width and height keep their old values.
     */
    public static void setImageSize(Context context, NewPostDetailImageBean imageBean, int imageType, String url, int mWidth){
        imageBean.setImgType(imageType);
        imageBean.setThumbnailUrl(url);
        FrameLayout.LayoutParams lp = ImageSizeUtil.getUrlLayoutParams(context, imageBean.getUrl(), mWidth, imageType == TYPE_GIF);
        imageBean.setSizeType(SIZE_TYPE_FROM_URL);
        if (lp != null){
            imageBean.setWidth(lp.width);
            imageBean.setHeight(lp.height);
        }
    }

    /**
     * Unlike the URL overload, nothing changes when no layout params come back, so an earlier size
     * and its sizeType stay in place.
     */
    public static void setImageSize(Context context, NewPostDetailImageBean imageBean, Bitmap bitmap, int mWidth, boolean isGif){
        FrameLayout.LayoutParams lp = ImageSizeUtil.getBitmapLayoutParams(context, bitmap, mWidth, isGif);
        if (lp != null){
            imageBean.setSizeType(NewPostDetailImageBean.SIZE_TYPE_FROM_BITMAP);
            imageBean.setWidth(lp.width);
            imageBean.setHeight(lp.height);
        }
    }


    /**
     * 原始图片链接
     */
    private String url;

    /**
     * 原始是否是gif图，0未知  1普通图片   2gif
     */
    private int imgType;

    /**
     * 图片尺寸：宽高是从哪里得到的  1从图片链接获得 2从图片缓存获得
     */
    private int sizeType;

    /**
     * 图片宽度
     */
    private int width;

    /**
     * 图片高度
     */
    private int height;

    /**
     * 缩略图链接
     */
    private String thumbnailUrl;

    /**
     * 是否加载原图
     */
    private boolean loadOriginal;

    public String getUrl() {
        return url;
    }

    public int getImgType() {
        return imgType;
    }

    public int getSizeType() {
        return sizeType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public void setSizeType(int sizeType) {
        this.sizeType = sizeType;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public boolean isLoadOriginal() {
        return loadOriginal;
    }

    public void setLoadOriginal(boolean loadOriginal) {
        this.loadOriginal = loadOriginal;
    }
}
