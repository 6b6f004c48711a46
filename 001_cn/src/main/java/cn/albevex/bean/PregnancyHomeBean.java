/*
 * Groups home-page sections into one object: baby and growth data, a guide image, a knowledge
 * list, a toolkit, a daily item, a prepare-pregnancy block and an early-knowledge item.
 * KnowledgeBean is the only part with logic. It builds a KnowledgeDetailEntry from id,
 * article_type and title. Its two copyFrom overloads turn an EarlyKnowledgeBean or another
 * KnowledgeBean into a new KnowledgeBean tagged with TYPE_EARLY_KNOWLEDGE or
 * TYPE_NORMAL_KNOWLEDGE, so both kinds fit in one List of KnowledgeBean.
 */
package cn.albevex.bean;

import cn.albevex.module.knowledge.bean.KnowledgeDetailEntry;
import cn.albevex.module.knowledge.bean.KnowledgeEntryProvider;

import java.io.Serializable;
import java.util.List;

/**
 * 首页嵌套的部分数据
 */
public class PregnancyHomeBean implements Serializable {


    /**
     * 我的小孩
     */
    public BabyBean baby;
    /**
     * 我的生长
     */
    public GrowBean grow;
    /**
     * 本周孕期指南
     */
    public String guide_image;
    /**
     * 孕期知识
     */
    public List<KnowledgeBean> knowledge;
    /**
     * 怀孕工具箱
     */
    public ToolKitListBean tool_list;
    /**
     * 每日精彩
     */
    public ChangeBean change;
    /**
     * 备孕专栏数据
     */
    public PreparePregnancyBean prepare_pregnancy;
    /**
     * 早孕知识
     */
    public EarlyKnowledgeBean earlyknowledge;


    public static class EarlyKnowledgeBean implements Serializable {
        public String id;//    4707
        public String introduce;//    保胎旅ˋ游可以做哪些准备呢？
        public String title;//    早孕知识#23
        public String text_title;//    咱怀孕啦
        public String img_url;
        public String days;
        public String article_type;

    }

    public static class PreparePregnancyBean implements Serializable {
        public String title; //    标题
        public String avatar; //    地址

    }

    public static class BabyBean implements Serializable {
        public String id;
        public String bb_time;//        宝宝的出生日期
        public String days;//        09310    受孕之日开始至今的天数
        public String bb_weight;//        1.49 公斤    宝宝的体重
        public String bb_height;//        宝宝的生长
        public String bb_desc;//        1.3 公分    宝宝的身高
        public String img_small_url;//        宝宝的图片
    }

    /**
     * GrowBean inherits every BabyBean field, so it carries the same id, days and size Strings
     * plus its own fields.
     */
    public static class GrowBean extends BabyBean implements Serializable {
        public String avatar;
        public String intro;
        public String bb_sex;//        m 或者w 宝宝的性别  m代表男，w代表女，待产模式状态下默认没有性别
        public int bb_status;//        1,10 on the way,2  babyisdue,                                        1代表怀孕 2代表待产 10代表产后模式
        public String bid;
        public String stage;
    }

    public static class KnowledgeBean implements Serializable, KnowledgeEntryProvider {
        public String id;
        public String article_type;// 类型
        public String icon;
        public String text_title;
        public String title;
        public String days;
        public int type;//1 正常知识 2 早孕知识

        @Override
        public KnowledgeDetailEntry createEntryBean() {
            // Passes only id, article_type and title, so icon, days and type do not reach the
            // entry.
            return new KnowledgeDetailEntry(id, article_type, title);
        }

        /**
         * Maps img_url to icon and always sets type to 2, whatever the source held. A null source
         * throws NullPointerException at the first field read.
         */
        public static KnowledgeBean copyFrom(EarlyKnowledgeBean bean) {
            KnowledgeBean copy = new KnowledgeBean();
            copy.id = bean.id;
            copy.text_title = bean.text_title;
            copy.icon = bean.img_url;
            copy.title = bean.title;
            copy.days = bean.days;
            copy.article_type = bean.article_type;
            copy.type = PregnancyHomeBean.TYPE_EARLY_KNOWLEDGE;
            return copy;
        }

        /**
         * Copies field by field but resets type to 1, so copying an early-knowledge item with type
         * 2 through this overload yields a normal one with type 1.
         */
        public static KnowledgeBean copyFrom(KnowledgeBean bean) {
            KnowledgeBean copy = new KnowledgeBean();
            copy.id = bean.id;
            copy.article_type = bean.article_type;
            copy.text_title = bean.text_title;
            copy.icon = bean.icon;
            copy.title = bean.title;
            copy.days = bean.days;
            copy.type = PregnancyHomeBean.TYPE_NORMAL_KNOWLEDGE;
            return copy;
        }
    }

    public static class ChangeBean implements Serializable {
        public String id;//        31594
        public String days;//        18
        public String keyword;//        17周共128天
        public String content;//        在头部阴道超声下看到的这种环，就是它。一般来说，18周的子宫应该只有皮肤大，现在拳头这么大了。想拿这么大，可不太容易。
    }

    /**
     * copyFrom writes these values into KnowledgeBean.type, a plain int, so other values can still
     * be assigned directly.
     */
    public static final int TYPE_NORMAL_KNOWLEDGE = 1;//正常知识
    public static final int TYPE_EARLY_KNOWLEDGE = 2;//怀孕天数<280天 推荐早孕知识
}
