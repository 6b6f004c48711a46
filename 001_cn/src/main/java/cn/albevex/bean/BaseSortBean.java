/*
 * Base for feed items that are merged into a list by insert position. Each item carries an int
 * type code, header and footer flags, and an arbitrary custom object. SortByPos orders items by
 * insertPos in ascending order and breaks ties with comparatorBy, which ranks a fixed set of type
 * codes ahead of all other codes. object_type and customObject are protected, so subclasses can
 * set them directly.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.Comparator;

public class BaseSortBean implements Serializable {
    /**
     * Defaults to 0, so an item that is never given a position sorts before any item with a
     * positive position.
     */
    private int insertPos;
    /**
     * The default of 0 is outside the comparatorBy chain, so an untyped item ranks with the other
     * non-chain types.
     */
    protected int object_type = 0;
    private boolean showHeader;
    private boolean showBottom;
    protected Object customObject;

    /**
     * Type codes are plain ints. comparatorBy reacts only to 1010 through 1014 (except 1014 is
     * SUBJECT), 1017, 1020 and 1023; it treats every other code as equal to the rest.
     */
    public static final int TYPE_KNOWLEDGE = 1001; // 教育课程
    public static final int TYPE_HOT_TOPIC = 1002;
    public static final int TYPE_HOT_TAG = 1003;
    public static final int TYPE_REQUIRED_COURSE = 1004; // 热门课程
    public static final int TYPE_RECOMMEND_THREAD = 1005; // 推荐帖子
    public static final int TYPE_AD_SDK_NORMAL = 1012; // sdk普通广告
    public static final int TYPE_AD_SDK_VIDEO = 1013; // sdk视频广告
    public static final int TYPE_AD_OPERATE_NORMAL = 1010; //运营正常广告
    public static final int TYPE_AD_OPERATE_VIDEO = 1011; //运营视频广告
    public static final int TYPE_SUBJECT = 1014; // 社区
    public static final int TYPE_TOOL = 1015; // 工具
    public static final int TYPE_SLIDER_AD = 1016; // 轮播图
    public static final int TYPE_HOT_TOPIC_RECOMMEND = 1017; // 热帖推荐
    public static final int TYPE_DAY_STATUS = 1018; // 第几天
    public static final int TYPE_USER_NEW_MESSAGE = 1019;
    public static final int TYPE_HOT_MAN = 1020; // 热门妈妈
    public static final int TYPE_BABY_STATUS = 1021;
    public static final int TYPE_LIVE = 1022; // 直播
    public static final int TYPE_DAYPRICE = 1023; // 特价

    public static final int TYPE_LIVE_ENTRANCE = 1101;//直播课程/讲座 入口
    public static final int TYPE_RECOMMEND_LIVE = 1102;//推荐直播
    public static final int TYPE_INTEREST = 1103;//达人妈妈

    // 话题列表排序类型
    public static final int TYPE_TOPIC_LIST_VIDEO_AD = 1011; //运营视频广告
    /**
     * Shares 1012 with TYPE_AD_SDK_NORMAL, and the video constant above shares 1011 with
     * TYPE_AD_OPERATE_VIDEO, so comparatorBy ranks these topic-list types exactly like those ad
     * types.
     */
    public static final int TYPE_TOPIC_LIST_STREAM_AD = 1012; // sdk普通广告
    public static final int TYPE_TOPIC_LIST_ESSENCE_LABEL= 1500; //加精标签
    public static final int TYPE_TOPIC_LIST_TOP= 1501; //置顶
    public static final int TYPE_TOPIC_LIST_RECOMMEND= 1502; //热门帖子推荐
    /**
     * Lies below every type code declared in this class.
     */
    protected static final int DEFAULT_CUSTOM_TYPE = 1000; // 默认最小起始type

    public Object getCustomObject() {
        return customObject;
    }

    public int getInsertPos() {
        return insertPos;
    }

    public int getObject_type() {
        return object_type;
    }

    public boolean isShowBottom() {
        return showBottom;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public void setCustomObject(Object customObject) {
        this.customObject = customObject;
    }

    public void setInsertPos(int insertPos) {
        this.insertPos = insertPos;
    }

    public void setObject_type(int object_type) {
        this.object_type = object_type;
    }

    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    /**
     * A raw Comparator, so every element must be a BaseSortBean or the casts throw
     * ClassCastException.
     */
    public static class SortByPos implements Comparator {

        @Override
        public int compare(Object o, Object o1) {
            BaseSortBean lhs = (BaseSortBean) o;
            BaseSortBean rhs = (BaseSortBean) o1;
            // A null on either side compares as equal to everything instead of throwing.
            if (lhs == null || rhs == null) {
                return 0;
            }
            int lv1 = lhs.getInsertPos();
            int lv2 = rhs.getInsertPos();
            int type1 = lhs.getObject_type();
            int type2 = rhs.getObject_type();
            // Position decides first. For example, insertPos 3 against 5 gives -1, while 3 against
            // 3 falls through to the type ranking.
            if (lv1 > lv2) {
                return 1;
            } else if (lv1 == lv2) {
                return comparatorBy(type1, type2);
            } else {
                return -1;
            }
        }
    }

    /**
     * Returns 1 (type1 after type2) only when type2 comes earlier in a fixed chain: SDK video, SDK
     * normal, operate video, operate normal, hot man, then the subject, hot topic recommend and
     * dayprice group. It returns 0 for equal types and when neither type is in the chain, and -1 in
     * every other case. For example, (1014, 1013) gives 1 and (1013, 1014) gives -1, so the SDK video ad goes
     * first.
     */
    public static int comparatorBy(int type1, int type2) {
        // Each branch returns 1 only when type2 outranks type1. A type that outranks type2 is
        // listed as an exception, so that call falls through instead.
        if (type2 == TYPE_AD_SDK_VIDEO) {
            if (type1 != TYPE_AD_SDK_VIDEO) {
                return 1;
            }
        } else if (type2 == TYPE_AD_SDK_NORMAL) {
            if (type1 != TYPE_AD_SDK_NORMAL && type1 != TYPE_AD_SDK_VIDEO) {
                return 1;
            }
        } else if (type2 == TYPE_AD_OPERATE_VIDEO) {
            if (type1 != TYPE_AD_OPERATE_VIDEO && type1 != TYPE_AD_SDK_NORMAL && type1 != TYPE_AD_SDK_VIDEO) {
                return 1;
            }
        } else if (type2 == TYPE_AD_OPERATE_NORMAL) {
            if (type1 != TYPE_AD_OPERATE_NORMAL && type1 != TYPE_AD_OPERATE_VIDEO && type1 != TYPE_AD_SDK_NORMAL && type1 != TYPE_AD_SDK_VIDEO) {
                return 1;
            }
        } else if (type2 == TYPE_HOT_MAN) {
            if (type1 != TYPE_HOT_MAN && type1 != TYPE_AD_OPERATE_NORMAL && type1 != TYPE_AD_OPERATE_VIDEO
                    && type1 != TYPE_AD_SDK_NORMAL && type1 != TYPE_AD_SDK_VIDEO) {
                return 1;
            }
        } else if (type2 == TYPE_SUBJECT) {
            // DAYPRICE is exempt here as well. (1023, 1014) therefore falls through to -1, while
            // (1014, 1023) returns 1 in the DAYPRICE branch, so DAYPRICE precedes SUBJECT, which
            // in turn precedes HOT_TOPIC_RECOMMEND.
            if (type1 != TYPE_SUBJECT && type1 != TYPE_HOT_MAN && type1 != TYPE_AD_OPERATE_NORMAL && type1 != TYPE_AD_OPERATE_VIDEO
                    && type1 != TYPE_AD_SDK_NORMAL && type1 != TYPE_AD_SDK_VIDEO && type1 != TYPE_DAYPRICE) {
                return 1;
            }
        } else if (type2 == TYPE_HOT_TOPIC_RECOMMEND) {
            if (type1 != TYPE_HOT_TOPIC_RECOMMEND && type1 != TYPE_SUBJECT && type1 != TYPE_HOT_MAN
                    && type1 != TYPE_AD_OPERATE_NORMAL && type1 != TYPE_AD_OPERATE_VIDEO && type1 != TYPE_AD_SDK_NORMAL && type1 != TYPE_AD_SDK_VIDEO
                    && type1 != TYPE_DAYPRICE) {
                return 1;
            }
        } else if (type2 == TYPE_DAYPRICE) {
            // HOT_MAN and all four ad types outrank DAYPRICE, so (1020, 1023) falls through to -1.
            if (type1 != TYPE_DAYPRICE && type1 != TYPE_HOT_MAN && type1 != TYPE_AD_OPERATE_NORMAL && type1 != TYPE_AD_OPERATE_VIDEO
                    && type1 != TYPE_AD_SDK_NORMAL && type1 != TYPE_AD_SDK_VIDEO) {
                return 1;
            }
        }
        // Also reached for equal types and for types outside the chain; those compare as equal
        // when neither type is in the chain, otherwise type1 is placed first.
        if (type1 == type2 || (!isChainType(type1) && !isChainType(type2))) {
            return 0;
        }
        // Reached, for example, by (1013, 1001): the types differ and 1013 is in the chain, so -1
        // places the chain type first. The reverse call (1001, 1013) returned 1 in the first
        // branch, which keeps the two results consistent.
        return -1;
    }

    /**
     * Lists the same eight types that have a type2 branch above. Adding a type to the ranking
     * needs both a new branch and an entry here.
     */
    private static boolean isChainType(int type) {
        return type == TYPE_AD_SDK_VIDEO || type == TYPE_AD_SDK_NORMAL || type == TYPE_AD_OPERATE_VIDEO
                || type == TYPE_AD_OPERATE_NORMAL || type == TYPE_HOT_MAN || type == TYPE_SUBJECT
                || type == TYPE_HOT_TOPIC_RECOMMEND || type == TYPE_DAYPRICE;
    }
}
