/*
 * Models one search ad: top-level link fields, tracking string lists, and a Content payload.
 * Content can carry text, images, brand blocks, and lists of Course, BaiKe and Ask items. Content
 * and every type inside it are inner classes, so an AnchorPoint needs a BaiKe, which needs a
 * Content, which needs a SearchAdMode. getAdControlBean copies the link fields into a cached
 * AdControlBean on its first call.
 */
package cn.albevex.adsdk.model;

import java.io.Serializable;
import java.util.List;

/**
 * Plain data holder; apart from the cached control bean, every top-level field is public and has
 * no accessor.
 */
public class SearchAdMode implements Serializable {
    public String title;
    /**
     * adlink and standard_ua are among the source values that getAdControlBean copies.
     */
    public String adlink;
    public String standard_ua;
    public String type;
    public String nickname;
    public String banner_image;
    /**
     * pv_code, cb and click_code are ad-level lists; Course, BaiKe and Ask items keep their own
     * pv_code and click_code separately.
     */
    public List<String> pv_code;
    public List<String> cb;
    public List<String> click_code;
    public String luke_tag;
    public String track_type;
    /**
     * Because Content is an inner class, code outside SearchAdMode must create one from an
     * existing ad, as ad.new Content(), and that Content keeps the ad reachable.
     */
    public Content content;
    public String deeplink;
    /**
     * The same list object is passed to the control bean, so edits made through either reference
     * are visible in both.
     */
    public  List<String> dp_code;

    //AdControlBean
    private AdControlBean adControlBean;

    /**
     * Creates the bean only when the cache is null, copying adlink, deeplink, dp_code and
     * standard_ua. Setting those fields after the first call leaves the cached values unchanged,
     * so they must be set before the bean is first requested.
     */
    public AdControlBean getAdControlBean() {
        if (adControlBean==null){
            adControlBean = new AdControlBean();
            adControlBean.setAdlink(adlink);
            adControlBean.setDeeplink(deeplink);
            adControlBean.setDp_code(dp_code);
            adControlBean.setStandard_ua(standard_ua);
        }
        return adControlBean;
    }


    /**
     * Every Content carries a hidden reference to its SearchAdMode. Java serialization of a
     * Content therefore also writes that enclosing ad, which is possible because SearchAdMode is
     * Serializable.
     */
    public class Content implements Serializable{
        public String uu;

        public String id;
        public String link;

        /**
         * brand_img, brand and brand_name are plain strings; the structured brand blocks are the
         * bean ContentBean fields further down.
         */
        public String brand_img;

        public String keywords;
        public String tag;
        public String content;
        public String sender_name;
        public String brand;
        public String brand_name;

        public String pic_big;
        public String pic_small;

        public String section_link;
        public String section_name;
        /**
         * Private with a getter and setter, unlike the public fields around it; the setter stores
         * the caller's list, not a copy.
         */
        private List<String> pic_list;
        public String free_tag;
        public String download_link;
        public String img;
        public String icon;
        public String subtitle;
        public String app_icon;
        public String app_name;
        public String security_mask;
        public String videoSrc;
        public String pic_1;
        public String pic_2;
        public String pic_3;
        /**
         * tpl_type, position1 and position2 are plain strings here, with no constants in this
         * class defining their values.
         */
        public String tpl_type;
        public String position1;
        public String position2;
        public String title;
        public String pic;

        //用户信息
        public String likes;
        /**
         * comment and comments are two distinct string fields; neither is derived from the other.
         */
        public String comment;
        public String comments;
        /**
         * date is kept as a raw string and is never parsed here.
         */
        public String date;
        public List<String> getPic_list() {
            return pic_list;
        }

        public void setPic_list(List<String> pic_list) {
            this.pic_list = pic_list;
        }


        /**
         * Brand blocks use ContentBean from the bean package rather than any type in this file.
         * brand_list and brand_text are lists, while brand_header and brand_more are single items;
         * all are null until set.
         */
        private List<cn.albevex.adsdk.bean.ContentBean> brand_list;

        private List<cn.albevex.adsdk.bean.ContentBean> brand_text;

        private cn.albevex.adsdk.bean.ContentBean brand_header;

        private cn.albevex.adsdk.bean.ContentBean brand_more;

        /**
         * course, baike and ask are private lists of the inner types below, reachable only through
         * the accessors at the end of Content.
         */
        private List<Course> course;

        private List<BaiKe> baike;

        private List<Ask> ask;

        /**
         * course_more_url and ask_more_url are public strings, separate from the per-item link
         * fields inside Course and Ask.
         */
        public String course_more_url;

        public String  ask_more_url;

        public String subheading;

        /**
         * Person details reused by both Ask and Course through their expert field; as an inner
         * class of Content, it is created from a Content instance.
         */
        public class Expert implements Serializable{
            private String user_title;

            private String name;

            private String uid;

            private String avatar;

            public void setUser_title(String user_title){
                this.user_title = user_title;
            }
            public String getUser_title(){
                return this.user_title;
            }
            public void setName(String name){
                this.name = name;
            }
            public String getName(){
                return this.name;
            }
            public void setUid(String uid){
                this.uid = uid;
            }
            public String getUid(){
                return this.uid;
            }
            public void setAvatar(String avatar){
                this.avatar = avatar;
            }
            public String getAvatar(){
                return this.avatar;
            }

        }
        /**
         * One Ask item with its own tracking lists and link; answer_num and qid are ints and stay
         * 0 when not set.
         */
        public class Ask implements Serializable{
            private String description;

            private List<String> click_code;

            private String title;

            private String luke_tag;

            private List<String> pv_code;

            /**
             * May be null; getExpert returns it exactly as stored.
             */
            private Expert expert;

            private String link;

            private int answer_num;

            private int qid;

            public void setDescription(String description){
                this.description = description;
            }
            public String getDescription(){
                return this.description;
            }
            public void setClick_code(List<String> click_code){
                this.click_code = click_code;
            }
            public List<String> getClick_code(){
                return this.click_code;
            }
            public void setTitle(String title){
                this.title = title;
            }
            public String getTitle(){
                return this.title;
            }
            public void setLuke_tag(String luke_tag){
                this.luke_tag = luke_tag;
            }
            public String getLuke_tag(){
                return this.luke_tag;
            }
            public void setPv_code(List<String> pv_code){
                this.pv_code = pv_code;
            }
            public List<String> getPv_code(){
                return this.pv_code;
            }
            public void setExpert(Expert expert){
                this.expert = expert;
            }
            public Expert getExpert(){
                return this.expert;
            }
            public void setLink(String link){
                this.link = link;
            }
            public String getLink(){
                return this.link;
            }
            public void setAnswer_num(int answer_num){
                this.answer_num = answer_num;
            }
            public int getAnswer_num(){
                return this.answer_num;
            }
            public void setQid(int qid){
                this.qid = qid;
            }
            public int getQid(){
                return this.qid;
            }

        }
        /**
         * One BaiKe item holding text in content and phrase, a link, its own tracking lists, and a
         * list of AnchorPoint entries; baike_id stays 0 when not set.
         */
        public class BaiKe implements Serializable{
            private List<AnchorPoint> anchor_point;

            private int baike_id;

            private List<String> click_code;

            /**
             * This content string belongs to the BaiKe item and is distinct from the content
             * string on Content.
             */
            private String content;

            private String phrase;

            private String link;

            private String luke_tag;

            private List<String> pv_code;

            public void setAnchor_point(List<AnchorPoint> anchor_point){
                this.anchor_point = anchor_point;
            }
            public List<AnchorPoint> getAnchor_point(){
                return this.anchor_point;
            }
            public void setBaike_id(int baike_id){
                this.baike_id = baike_id;
            }
            public int getBaike_id(){
                return this.baike_id;
            }
            public void setClick_code(List<String> click_code){
                this.click_code = click_code;
            }
            public List<String> getClick_code(){
                return this.click_code;
            }
            public void setContent(String content){
                this.content = content;
            }
            public String getContent(){
                return this.content;
            }
            public void setPhrase(String phrase){
                this.phrase = phrase;
            }
            public String getPhrase(){
                return this.phrase;
            }
            public void setLink(String link){
                this.link = link;
            }
            public String getLink(){
                return this.link;
            }
            public void setLuke_tag(String luke_tag){
                this.luke_tag = luke_tag;
            }
            public String getLuke_tag(){
                return this.luke_tag;
            }
            public void setPv_code(List<String> pv_code){
                this.pv_code = pv_code;
            }
            public List<String> getPv_code(){
                return this.pv_code;
            }

            /**
             * An inner class two levels deep: creating one needs a BaiKe, which in turn needs a
             * Content.
             */
            public class AnchorPoint implements Serializable{
                private String anchor;

                private String link;

                private String name;

                public void setAnchor(String anchor){
                    this.anchor = anchor;
                }
                public String getAnchor(){
                    return this.anchor;
                }
                public void setLink(String link){
                    this.link = link;
                }
                public String getLink(){
                    return this.link;
                }
                public void setName(String name){
                    this.name = name;
                }
                public String getName(){
                    return this.name;
                }

            }
        }

        /**
         * One Course item. view_num and view_num_text are both strings, and neither is computed
         * from the other.
         */
        public class Course implements Serializable{
            private String detail_url;

            private String subject;

            private String title;

            private List<String> click_code;

            private String view_num_text;

            private String luke_tag;

            /**
             * course_id is an int that stays 0 when not set, while most ids in these models are
             * strings.
             */
            private int course_id;

            private List<String> pv_code;

            private String view_num;

            /**
             * Reuses the Content-level Expert type, so an Ask and a Course hold Expert objects of
             * the same class.
             */
            private Expert expert;

            private String link;

            private String thumbnail;

            private String class_type;

            public void setDetail_url(String detail_url){
                this.detail_url = detail_url;
            }
            public String getDetail_url(){
                return this.detail_url;
            }
            public void setSubject(String subject){
                this.subject = subject;
            }
            public String getSubject(){
                return this.subject;
            }
            public void setTitle(String title){
                this.title = title;
            }
            public String getTitle(){
                return this.title;
            }
            public void setClick_code(List<String> click_code){
                this.click_code = click_code;
            }
            public List<String> getClick_code(){
                return this.click_code;
            }
            public void setView_num_text(String view_num_text){
                this.view_num_text = view_num_text;
            }
            public String getView_num_text(){
                return this.view_num_text;
            }
            public void setLuke_tag(String luke_tag){
                this.luke_tag = luke_tag;
            }
            public String getLuke_tag(){
                return this.luke_tag;
            }
            public void setCourse_id(int course_id){
                this.course_id = course_id;
            }
            public int getCourse_id(){
                return this.course_id;
            }
            public void setPv_code(List<String> pv_code){
                this.pv_code = pv_code;
            }
            public List<String> getPv_code(){
                return this.pv_code;
            }
            public void setView_num(String view_num){
                this.view_num = view_num;
            }
            public String getView_num(){
                return this.view_num;
            }
            public void setExpert(Expert expert){
                this.expert = expert;
            }
            public Expert getExpert(){
                return this.expert;
            }
            public void setLink(String link){
                this.link = link;
            }
            public String getLink(){
                return this.link;
            }
            public void setThumbnail(String thumbnail){
                this.thumbnail = thumbnail;
            }
            public String getThumbnail(){
                return this.thumbnail;
            }
            public void setClass_type(String class_type){
                this.class_type = class_type;
            }
            public String getClass_type(){
                return this.class_type;
            }

        }
        /**
         * Each setter below stores the passed reference and each getter returns it unchanged, so
         * callers share the same list and bean objects with this Content.
         */
        public void setBrand_list(List<cn.albevex.adsdk.bean.ContentBean> brand_list){
            this.brand_list = brand_list;
        }
        public List<cn.albevex.adsdk.bean.ContentBean> getBrand_list(){
            return this.brand_list;
        }
        public void setBrand_text(List<cn.albevex.adsdk.bean.ContentBean> brand_text){
            this.brand_text = brand_text;
        }
        public List<cn.albevex.adsdk.bean.ContentBean> getBrand_text(){
            return this.brand_text;
        }
        public void setBrand_header(cn.albevex.adsdk.bean.ContentBean brand_header){
            this.brand_header = brand_header;
        }
        public cn.albevex.adsdk.bean.ContentBean getBrand_header(){
            return this.brand_header;
        }
        public void setBrand_more(cn.albevex.adsdk.bean.ContentBean brand_more){
            this.brand_more = brand_more;
        }
        public cn.albevex.adsdk.bean.ContentBean getBrand_more(){
            return this.brand_more;
        }
        public void setCourse(List<Course> course){
            this.course = course;
        }
        public List<Course> getCourse(){
            return this.course;
        }
        public void setBaike(List<BaiKe> baike){
            this.baike = baike;
        }
        public List<BaiKe> getBaike(){
            return this.baike;
        }
        public void setAsk(List<Ask> ask){
            this.ask = ask;
        }
        public List<Ask> getAsk(){
            return this.ask;
        }

    }
}
