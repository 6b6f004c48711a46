package cn.albevex.bean;

import cn.albevex.module.shopping.bean.ShoppingExpertBean;

import java.util.List;

public class HomeAttentionListBean extends BaseSortBean {
    /**
     * Type codes run consecutively from 0x09c4 (2500) to 0x09cb (2507). A new type needs a value
     * outside that range so all codes stay distinct.
     */
    public static final int TYPE_ATTENTION_RECOMMEND_UESER = 0x09c4;//系统推荐
    public static final int TYPE_ATTENTION_SHARE_TOPIC = 0x09c5;//分享
    public static final int TYPE_ATTENTION_FRIEND_TOPIC = 0x09c6;//好友互动
    public static final int TYPE_ATTENTION_CLASSIC = 0x09c7;//经典回顾
    public static final int TYPE_ATTENTION_ARTICLE = 0x09c8;//文章
    public static final int TYPE_ATTENTION_DATA_TIP = 0x09c9;


    public static final int TYPE_SHOPPING_GUIDE_IMG1 = 0x09ca;//单图导购
    public static final int TYPE_SHOPPING_GUIDE_IMG3 = 0x09cb;//三图导购

    public String content;
    public String message;
    public String reason;
    public String atid;
    public String feed_id;//动态id
    public String tid;
    public String istopic;//当前行是否属于话题行。1是 0否
    public String iscity;//1云地城市行
    public String create_at;//发布时间
    public String show_time;//发布时间

    public String author;
    public String fid;//当前行所属话题ID
    public String forum_name;//当前行所属话题名字
    public String author_id;
    public int attention_type;//当前条目是否关注 0（未关注：显示关注按钮） 1（已关注：无按钮）如果is_recommend=1，则attention_type=0）
    public String avatar;

    public String siteflag;
    /**
     * views is a string while replies is an int, so only replies reads 0 when never set.
     */
    public String views;//浏览量
    public int replies;//评论数
    public List<String> attachedimage;//图片列表
    public List<String> attachment;//视频列表
    public String object_id;
    public String group_pic;
    public String weight;
    public String article_id;
    public String link;
    public String service_id;//专家id
    public String original_url;//推荐文章的原文地址
    public int open_type;//对应文章的跳转方式，0 帖子型内部打开（默认）1 单图问答  2 专题内部 3 广告打开 4h5跳转到商圈
    public String shopping_guide_open_type;//广告跳转方式（对应打开方式,0 内部打开（默认） 1 外部打开）

    public String total_product_desc;//商品数量
    public List<ShoppingExpertBean.Product> product;//商品列表
    public String source_id;//1类型时为左上角取code来源文章id 2类型时为发帖address存储
    public String view_type;//显示用轮播模板 0 默认模板（ data 对应 “carousel  ”列表） 1横滚模板 （ data对应“horizontalRoll   ”列表） 2自定义轮播模板 默认1
    public int siteid;
    public int is_attention;
    /**
     * Nested extra data; null unless set, so check it before reading.
     */
    public HomeAttentionExtBean ext;
}
