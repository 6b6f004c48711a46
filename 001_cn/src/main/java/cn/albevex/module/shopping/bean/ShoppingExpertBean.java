/*
 * A shopping-guide article by an expert, with a cover, title, description, counts, author info and
 * the products it recommends. It extends BaseShoppingBean, so it also carries the shared id, link,
 * open type and type fields. With Gson, fields map to JSON keys of the same name, except userInfo,
 * which is read from user_info. The nested UserInfo and Product types implement Serializable, so a
 * whole expert bean, products included, can pass through Java serialization when a list of them is
 * parcelled.
 */
package cn.albevex.module.shopping.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShoppingExpertBean extends BaseShoppingBean {
    private String cover;
    private String dateline;
    private String description;
    /**
     * Separate from the type field inherited from the base class; both are kept.
     */
    private String information_type;
    private List<Product> product;
    /**
     * replies and views are strings, so counts arrive as text and no arithmetic is done on them
     * here.
     */
    private String replies;
    private String title;
    /**
     * The count is an int, while total_product_desc is ready-made text; nothing here keeps the two
     * consistent with each other or with product.size().
     */
    private int total_product;
    private String total_product_desc;
    /**
     * Gson reads the user_info key into this field; without the annotation it would look for a
     * userInfo key.
     */
    @SerializedName("user_info")
    private UserInfo userInfo;
    private String views;

    public String getCover() {
        return cover;
    }

    public String getDateline() {
        return dateline;
    }

    public String getDescription() {
        return description;
    }

    public String getInformation_type() {
        return information_type;
    }

    public List<Product> getProduct() {
        return product;
    }

    public String getReplies() {
        return replies;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal_product() {
        return total_product;
    }

    public String getTotal_product_desc() {
        return total_product_desc;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getViews() {
        return views;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setInformation_type(String information_type) {
        this.information_type = information_type;
    }

    public void setProduct(List<Product> product) {
        this.product = product;
    }

    public void setReplies(String replies) {
        this.replies = replies;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_product(int total_product) {
        this.total_product = total_product;
    }

    public void setTotal_product_desc(String total_product_desc) {
        this.total_product_desc = total_product_desc;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setViews(String views) {
        this.views = views;
    }

    /**
     * The article's author: avatar, uid and username, all as strings.
     */
    public static class UserInfo implements Serializable {
        private String avatar;
        private String uid;
        private String username;

        public String getAvatar() {
            return avatar;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * One recommended product; ids, price and links are all strings.
     */
    public static class Product implements Serializable {
        private String article_id;
        private String good_source;
        private String goods_id;
        private String goods_name;
        private String image;
        /**
         * Defaults to 1 when the key is absent, because Gson builds Product through its implicit
         * no-arg constructor, which runs this initializer.
         */
        private int is_on_sale = 1;
        private String open_type;
        private String price;
        private String url;

        public String getArticle_id() {
            return article_id;
        }

        public String getGood_source() {
            return good_source;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getImage() {
            return image;
        }

        public int getIs_on_sale() {
            return is_on_sale;
        }

        public String getOpen_type() {
            return open_type;
        }

        public String getPrice() {
            return price;
        }

        public String getUrl() {
            return url;
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public void setGood_source(String good_source) {
            this.good_source = good_source;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIs_on_sale(int is_on_sale) {
            this.is_on_sale = is_on_sale;
        }

        public void setOpen_type(String open_type) {
            this.open_type = open_type;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }
}
