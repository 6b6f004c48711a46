package cn.albevex.exposure.constant;

/**
 * 上报事件类型
 */
public class Event {

    /**
     * 点击
     */
    public final static String CLICK="click";
    /**
     * 长按
     */
    public final static String LONGPRESS="longPress";
    /**
     * 关闭
     */
    public final static String CLOSE="close";
    /**
     * 暴露
     */
    public final static String IMPRESSION="impression";
    /**
     * 播放
     */
    public final static String PLAY="play";
    /**
     * 时长
     */
    public final static String DURATION="duration";
    /**
     * 加购物车
     */
    public final static String ADDCART="addcart";
    /**
     * 购买
     */
    public final static String BUY="buy";
    /**
     * 分享
     */
    public final static String SHARE="share";
    /**
     * 关注
     */
    public final static String ATTENTION="attention";
    /**
     * 取消关注
     */
    public final static String UNATTENTION="unattention";
    /**
     * 点赞
     */
    public final static String APPLAUD="applaud";
    /**
     * 取消点赞
     */
    public final static String UNAPPLAUD="unapplaud";
    /**
     * 收藏
     */
    public final static String COLLECT="collect";
    /**
     * 取消收藏
     */
    public final static String UNCOLLECT="uncollect";
    /**
     * 启动
     */
    public final static String STARTUP="startup";
    /**
     * 关闭
     */
    public final static String SHUTDOWN="shutdown";
}
