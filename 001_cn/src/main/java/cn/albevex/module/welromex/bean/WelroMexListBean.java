/*
 * Models a list response of browse records. Each BrowseBean has a dateline, a type, a content type
 * name and fields for several payload kinds: thread, localnews, article, knowledge, shopping guide
 * and two goods fields. Every class here is Serializable, so the beans can be placed in Intents or
 * Bundles as a whole graph. Knowledge and Localnews also turn themselves into detail-entry objects
 * through the provider and factory interfaces they implement. ShoppingGuideBean and ProductBean
 * expose their public fields through plain getters and setters as well.
 */
package cn.albevex.module.welromex.bean;

import android.content.Context;

import cn.albevex.exposure.bean.ReportEventBean;
import cn.albevex.module.city.bean.LocalInfoDetailEntry;
import cn.albevex.module.city.bean.LocalInfoEntryFactory;
import cn.albevex.module.knowledge.bean.KnowledgeDetailEntry;
import cn.albevex.module.knowledge.bean.KnowledgeEntryProvider;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;

import java.io.Serializable;
import java.util.List;

public class WelroMexListBean implements Serializable {

    /**
     * Records of one page. The activity pages backwards with the dateline of the presenter's
     * current BrowseBean.
     */
    public List<BrowseBean> lists;

    public static class BrowseBean implements Serializable{
        /**
         * Plain int that the activity sends with "get_old" to request the next older page.
         */
        public int dateline;
        public String type;
        public String content_type_name;
        /**
         * Payload fields, one per content kind; which ones hold data depends on the response, so
         * any of them may be null.
         */
        public Thread thread;
        public Localnews localnews;
        public Article article;
        public Knowledge knowledge;
        public ShoppingGuideBean shopping_guide;
        /**
         * mamagoods and mai_goods share the MaiGoods type but are separate fields, each filled
         * from its own key.
         */
        public MaiGoods mamagoods;
        public MaiGoods mai_goods;

        /**
         * Int flag starting at 0.
         */
        public int bottomLine = 0;
    }

    /**
     * Shopping-guide payload; its fields are public and also have accessors, so changes through
     * either route act on the same value.
     */
    public static class ShoppingGuideBean implements Serializable{

        public String title;
        public String description;
        public String id;
        public String type;
        public String uid;
        public String is_delete;
        public String cover;
        public UserInfoBean user_info;
        /**
         * Count stored as an int, while total_product_desc keeps a separate text form that is not
         * derived from it.
         */
        public int total_product;
        public String information_type;
        public String status;
        public String views;
        public String open_type;
        public int replies;
        public String total_product_desc;
        /**
         * Products listed under this guide; null when absent, so callers must check before
         * iterating.
         */
        public List<ProductBean> product;
        /**
         * Event data object passed through with this item; Knowledge, Thread, Localnews, Article
         * and MaiGoods carry the same type.
         */
        public ReportEventBean report_event;
        public String username;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getUid() {
            return uid;
        }

        public String getIs_delete() {
            return is_delete;
        }

        public String getCover() {
            return cover;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public int getTotal_product() {
            return total_product;
        }

        public String getInformation_type() {
            return information_type;
        }

        public String getStatus() {
            return status;
        }

        public String getViews() {
            return views;
        }

        public String getOpen_type() {
            return open_type;
        }

        public int getReplies() {
            return replies;
        }

        public String getTotal_product_desc() {
            return total_product_desc;
        }

        public List<ProductBean> getProduct() {
            return product;
        }

        public String getUsername() {
            return username;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setIs_delete(String is_delete) {
            this.is_delete = is_delete;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public void setTotal_product(int total_product) {
            this.total_product = total_product;
        }

        public void setInformation_type(String information_type) {
            this.information_type = information_type;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public void setOpen_type(String open_type) {
            this.open_type = open_type;
        }

        public void setReplies(int replies) {
            this.replies = replies;
        }

        public void setTotal_product_desc(String total_product_desc) {
            this.total_product_desc = total_product_desc;
        }

        public void setProduct(List<ProductBean> product) {
            this.product = product;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * Nested user summary with uid, username and avatar as strings.
         */
        public static class UserInfoBean implements Serializable{

            public String uid;
            public String username;
            public String avatar;
        }

        /**
         * One product in a guide; width and height are ints, while price stays a string as
         * received.
         */
        public static class ProductBean implements Serializable {

            public String url;
            public String goods_name;
            public int height;
            public String mapping_id;
            public String q_url;
            public String article_id;
            public String image;
            public int width;
            /**
             * Stored as an int, unlike the string-typed fields around it.
             */
            public int is_on_sale;
            public String goods_id;
            public String price;
            public String open_type;
            public String good_source;

            public String getUrl() {
                return url;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public int getHeight() {
                return height;
            }

            public String getMapping_id() {
                return mapping_id;
            }

            public String getQ_url() {
                return q_url;
            }

            public String getArticle_id() {
                return article_id;
            }

            public String getImage() {
                return image;
            }

            public int getWidth() {
                return width;
            }

            public int getIs_on_sale() {
                return is_on_sale;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getPrice() {
                return price;
            }

            public String getOpen_type() {
                return open_type;
            }

            public String getGood_source() {
                return good_source;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setMapping_id(String mapping_id) {
                this.mapping_id = mapping_id;
            }

            public void setQ_url(String q_url) {
                this.q_url = q_url;
            }

            public void setArticle_id(String article_id) {
                this.article_id = article_id;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public void setIs_on_sale(int is_on_sale) {
                this.is_on_sale = is_on_sale;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setOpen_type(String open_type) {
                this.open_type = open_type;
            }

            public void setGood_source(String good_source) {
                this.good_source = good_source;
            }
        }
    }

    /**
     * Knowledge payload that implements KnowledgeEntryProvider so callers can build a detail entry
     * from it.
     */
    public static class Knowledge implements KnowledgeEntryProvider,Serializable {
        public String type;
        public String object_id;
        public String object_type;
        public String knowledge_type;
        public String subject;
        public int hasimage;
        public String create_time;
        public ReportEventBean report_event;

        @Override
        public KnowledgeDetailEntry createEntryBean() {
            // Only object_id, knowledge_type and subject go into the entry; the other fields are
            // not passed.
            return new KnowledgeDetailEntry(object_id, knowledge_type, subject);
        }
    }
    /**
     * Thread payload; here siteid is a String, whereas Article declares siteid as an int.
     */
    public static class Thread implements Serializable{
        public String tid;
        public String fid;
        public String type;
        public String subject;
        public String siteid;
        public int hasimage;
        public String siteflag;
        public ReportEventBean report_event;
    }

    /**
     * Local news payload that implements LocalInfoEntryFactory and needs a Context to build its
     * entry.
     */
    public static class Localnews implements LocalInfoEntryFactory,Serializable {
        public String type;
        public String siteflag;
        public int lid;
        public String subject;
        public int hasimage;
        public ReportEventBean report_event;

        @Override
        public LocalInfoDetailEntry createEntryBean(Context context) {
            // lid becomes a string id. When StringUtil.isEmpty reports siteflag as empty, the
            // user's city site from UserInfoUtil is used instead. Example: lid 42 with no siteflag
            // gives id "42" and the stored city site.
            return new LocalInfoDetailEntry(String.valueOf(lid), StringUtil.isEmpty(siteflag)
                    ? UserInfoUtil.getUserInfo(context).getCitySite()
                    : siteflag, subject);
        }
    }

    /**
     * Article payload. open_type is an int here, while MaiGoods and ShoppingGuideBean keep
     * open_type as a String.
     */
    public static class Article implements Serializable{
        public String type;
        public String tid;
        public String fid;
        public int siteid;
        public String subject;
        public String service_id;
        public String object_id;
        public String object_type;
        public int open_type;
        public String siteflag;
        public int hasimage;
        public String original_url;
        public String authorid;
        public String article_id;
        public String create_time;
        public ReportEventBean report_event;

    }
    /**
     * Goods payload used by both mamagoods and mai_goods in BrowseBean.
     */
    public static class MaiGoods  implements Serializable{

        public String type;
        public String title;
        public String description;
        public String id;
        public String image;
        public String link;
        public String source;
        /**
         * Starts at 1, so an instance built with its constructor reads 1 until the field is set.
         */
        public int is_on_sale = 1;
        public String information_type;
        public String price;
        public String open_type;
        public ReportEventBean report_event;
        /**
         * Numeric source id kept beside the string source field.
         */
        public int source_type_id;
    }
}
