/*
 * Holds the payload of an article detail as plain Serializable beans with getters and setters and
 * no logic: the article, a list of related articles and share data. Article groups text fields and
 * four media lists whose element types are the small nested classes Image, Video, Fullscreen and
 * AllEndVideo. ReadDetailResponse uses ReadDetail as its body type. Every field is a String or a
 * List, counters and flags included, so callers parse values themselves.
 */
package cn.albevex.module.read.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 悦读详情
 */
public class ReadDetail implements Serializable {

    /**
     * Related articles reuse the full Article type, so each entry can carry every field of the
     * main article, media lists included. No serialVersionUID is declared in these classes, so the
     * JVM derives one from each class's shape. Adding or renaming fields changes that value and
     * makes earlier Java-serialized copies unreadable.
     */
    private List<Article> relationlist;
    private Article article;
    /**
     * Share data is kept apart from the article as four strings: title, link, pic and content.
     */
    private Share share;

    /**
     * Static nested, so it can be created and serialized without an enclosing ReadDetail. Each
     * nested element type implements Serializable, because Java serialization needs every object
     * it reaches to do so.
     */
    public static class Article implements Serializable {
        private String id;
        private String specialid;//专题id
        private String categoryid;
        private String source;
        private String author;
        /**
         * Kept as a String even though it holds a count, so parse it before comparing or adding.
         */
        private String views;//查看数
        private String title;
        private String sourceurl;
        private String content;
        private String isdelete;//是否删除
        private String essay_id;
        /**
         * A String here, while ReadList.ReadListItem holds hasimage as an int, so values from the
         * two beans must be parsed before they are compared.
         */
        private String hasimage;
        private String lastpost;
        private String cityid;
        /**
         * Stored as a String with no parsing in this class, so convert it before any date
         * arithmetic.
         */
        private String dateline;//发布时间
        private String isreadorg;
        private String displayorder;
        /**
         * A flag kept as a String, like isdelete, so test its text rather than expecting a
         * boolean.
         */
        private String isfavorites;//是否收藏
        /**
         * Each of the four media lists may be null when not set. The getters return the stored
         * list itself, so edits made through them change this Article.
         */
        private List<Fullscreen> fullscreenvideo;
        private List<Video> video;
        private List<Image> img;//文章图片列表
        private List<AllEndVideo> allendvideo;

        public List<AllEndVideo> getAllendvideo() {
            return allendvideo;
        }

        public String getAuthor() {
            return author;
        }

        public String getCategoryid() {
            return categoryid;
        }

        public String getCityid() {
            return cityid;
        }

        public String getContent() {
            return content;
        }

        public String getDateline() {
            return dateline;
        }

        public String getDisplayorder() {
            return displayorder;
        }

        public String getEssay_id() {
            return essay_id;
        }

        public List<Fullscreen> getFullscreenvideo() {
            return fullscreenvideo;
        }

        public String getHasimage() {
            return hasimage;
        }

        public String getId() {
            return id;
        }

        public List<Image> getImg() {
            return img;
        }

        public String getIsdelete() {
            return isdelete;
        }

        public String getIsfavorites() {
            return isfavorites;
        }

        public String getIsreadorg() {
            return isreadorg;
        }

        public String getLastpost() {
            return lastpost;
        }

        public String getSource() {
            return source;
        }

        public String getSourceurl() {
            return sourceurl;
        }

        public String getSpecialid() {
            return specialid;
        }

        public String getTitle() {
            return title;
        }

        public List<Video> getVideo() {
            return video;
        }

        public String getViews() {
            return views;
        }

        public void setAllendvideo(List<AllEndVideo> allendvideo) {
            this.allendvideo = allendvideo;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setCategoryid(String categoryid) {
            this.categoryid = categoryid;
        }

        public void setCityid(String cityid) {
            this.cityid = cityid;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setDisplayorder(String displayorder) {
            this.displayorder = displayorder;
        }

        public void setEssay_id(String essay_id) {
            this.essay_id = essay_id;
        }

        public void setFullscreenvideo(List<Fullscreen> fullscreenvideo) {
            this.fullscreenvideo = fullscreenvideo;
        }

        public void setHasimage(String hasimage) {
            this.hasimage = hasimage;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(List<Image> img) {
            this.img = img;
        }

        public void setIsdelete(String isdelete) {
            this.isdelete = isdelete;
        }

        public void setIsfavorites(String isfavorites) {
            this.isfavorites = isfavorites;
        }

        public void setIsreadorg(String isreadorg) {
            this.isreadorg = isreadorg;
        }

        public void setLastpost(String lastpost) {
            this.lastpost = lastpost;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setSourceurl(String sourceurl) {
            this.sourceurl = sourceurl;
        }

        public void setSpecialid(String specialid) {
            this.specialid = specialid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVideo(List<Video> video) {
            this.video = video;
        }

        public void setViews(String views) {
            this.views = views;
        }
    }

    /**
     * Share fields are all strings and are passed through unchanged.
     */
    public static class Share implements Serializable {
        private String title;
        private String link;
        private String pic;
        private String content;

        public String getContent() {
            return content;
        }

        public String getLink() {
            return link;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Element of the article's img list: ref, pixel and src strings with no validation.
     */
    public static class Image implements Serializable {
        private String ref;
        private String pixel;
        private String src;

        public String getPixel() {
            return pixel;
        }

        public String getRef() {
            return ref;
        }

        public String getSrc() {
            return src;
        }

        public void setPixel(String pixel) {
            this.pixel = pixel;
        }

        public void setRef(String ref) {
            this.ref = ref;
        }

        public void setSrc(String src) {
            this.src = src;
        }
    }

    /**
     * Same shape as Image's src, ref and pixel, plus an extra imgsrc and imgpixel pair.
     */
    public static class Video implements Serializable {
        private String imgsrc;
        private String ref;
        private String imgpixel;
        private String src;

        public String getImgpixel() {
            return imgpixel;
        }

        public String getImgsrc() {
            return imgsrc;
        }

        public String getRef() {
            return ref;
        }

        public String getSrc() {
            return src;
        }

        public void setImgpixel(String imgpixel) {
            this.imgpixel = imgpixel;
        }

        public void setImgsrc(String imgsrc) {
            this.imgsrc = imgsrc;
        }

        public void setRef(String ref) {
            this.ref = ref;
        }

        public void setSrc(String src) {
            this.src = src;
        }
    }

    /**
     * Fullscreen and AllEndVideo each carry a single ref string and nothing else.
     */
    public static class Fullscreen implements Serializable {
        private String ref;

        public String getRef() {
            return ref;
        }

        public void setRef(String ref) {
            this.ref = ref;
        }
    }

    public static class AllEndVideo implements Serializable {
        private String ref;

        public String getRef() {
            return ref;
        }

        public void setRef(String ref) {
            this.ref = ref;
        }
    }

    /**
     * Returns the stored list without copying, or null when none was set.
     */
    public List<Article> getRelationlist() {
        return relationlist;
    }

    public Article getArticle() {
        return article;
    }

    public Share getShare() {
        return share;
    }

    public void setRelationlist(List<Article> relationlist) {
        this.relationlist = relationlist;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public void setShare(Share share) {
        this.share = share;
    }
}
