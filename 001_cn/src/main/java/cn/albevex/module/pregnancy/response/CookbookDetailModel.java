/*
 * Serializable holder for a cookbook detail payload: a list of cookbook entries, each with a
 * description, link and image link, plus a knowledge text. Only getters and setters are given;
 * nothing here fills or checks the fields.
 */
package cn.albevex.module.pregnancy.response;

import java.io.Serializable;
import java.util.List;

public class CookbookDetailModel implements Serializable{



    /**
     * Entries in list order, as set; null until a setter or deserializer assigns it.
     */
    private List<CookbookBean> cookbook;

    private String knowledge;

    public List<CookbookBean> getCookbook() {
        return cookbook;
    }

    public String getKnowledge() {
        return knowledge;
    }

    public void setCookbook(List<CookbookBean> cookbook) {
        this.cookbook = cookbook;
    }

    public void setKnowledge(String knowledge) {
        this.knowledge = knowledge;
    }

    /**
     * Static nested class, so it can be built without an outer model instance.
     */
    public static class CookbookBean {

        private String desc;
        private String url;
        private String img_url;

        public String getDesc() {
            return desc;
        }

        public String getImg_url(){
            return img_url;
        }

        public String getUrl() {
            return url;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setUrl(String url) {
            this.url = url;
        }


    }
}
