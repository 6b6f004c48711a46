/*
 * One image in a list: its picture address, link, width and height.
 */
package cn.albevex.adsdk.bean;

import java.io.Serializable;

public class ImageListBean implements Serializable {
    public String pic; //大图
    public String link; // 跳转link
    public int width;// 宽
    public int height;//高
}
