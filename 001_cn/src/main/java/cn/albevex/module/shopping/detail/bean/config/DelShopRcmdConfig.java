/*
 * Holds the values that configure a recommendation detail request: an article id fixed at
 * construction plus optional cmid and from values. Instances come only from Builder, because the
 * constructor is private, and builder fields that are never set stay null.
 */
package cn.albevex.module.shopping.detail.bean.config;

import java.io.Serializable;

public class DelShopRcmdConfig implements Serializable {
    public String from;
    public String cmid;
    public String aritcleId;

    public static final String FROM_MESSAGE_TIP = "from_message_tip";

    private DelShopRcmdConfig(String aritcleId) {
        this.aritcleId = aritcleId;
    }

    public static class Builder {
        private String cmid;
        private String articleId;
        private String from;

        public Builder(String articleId) {
            this.articleId = articleId;
        }

        /**
         * Copies the builder's current values into a new instance, so one builder can produce
         * several configs.
         */
        public DelShopRcmdConfig build() {
            DelShopRcmdConfig impuseConfig = new DelShopRcmdConfig(articleId);
            impuseConfig.cmid = cmid;
            impuseConfig.from = from;
            return impuseConfig;
        }

        public Builder setCmid(String cmid) {
            this.cmid = cmid;
            return this;
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }
    }

}
