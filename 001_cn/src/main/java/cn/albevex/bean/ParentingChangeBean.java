package cn.albevex.bean;

import java.io.Serializable;

/**
 * Every value is a string, including favoriteStatus, so compare it against "1" as text.
 */
public class ParentingChangeBean implements Serializable {
    public String favoriteStatus;//    1    0-无人收藏 1-已收藏
    public String content;//    11111111111111111    裹小孩顶天立地扶大伞
    public String mshareImg;//	精彩图片
    public String mshareTitle;//  裹小孩顶天立地扶大伞  精彩标题
    public String mshareUrl;//    h5跳转链接
    public String mshareDesc;//   裹小孩顶天立地扶大伞  精彩标题
}
