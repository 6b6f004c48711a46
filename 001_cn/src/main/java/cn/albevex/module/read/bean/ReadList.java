/*
 * Models one page of an article list: page, count and ord numbers plus the ReadListItem entries,
 * all Serializable. ReadListItem defines equality by content rather than by id. equals and
 * hashCode use hasimage together with specialid when hasimage is 3, and together with essayid
 * otherwise. As a result, HashSet or List.contains treat two entries with the same key as
 * duplicates even when their other fields differ.
 */
package cn.albevex.module.read.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 悦读文章
 */
public class ReadList implements Serializable {
    private int page;
    private int count;
    private int ord;
    /**
     * May be null when no entries were set, and getList returns the stored list without copying.
     */
    private List<ReadListItem> list;

    public int getCount() {
        return count;
    }

    public List<ReadListItem> getList() {
        return list;
    }

    public int getOrd() {
        return ord;
    }

    public int getPage() {
        return page;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<ReadListItem> list) {
        this.list = list;
    }

    public void setOrd(int ord) {
        this.ord = ord;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public static class ReadListItem implements Serializable {

        /**
         * These constants match int values of displayorder, but no code in this class compares
         * against them.
         */
        public static final int DISPLAY_ORDER_TOP = 1;//置顶
        public static final int DISPLAY_ORDER_NORMAL = 0;//正常

        private String specialid;//专题id
        private String id;
        private String articleid;
        private String essayid;
        private String category;
        private String source;
        private String author;
        private String title;
        /**
         * Also drives the row type in ReadListAdapter: 1, 2 and 3 pass through as types, and any
         * other value becomes type 0.
         */
        private int hasimage;
        /**
         * Image URLs read by position: the adapter takes entries 0 to 2 as thumbnails and entry 0
         * as the cover.
         */
        private List<String> attachment;
        private String cityid;
        private String categoryid;
        private String icon;
        private int displayorder;//是否置顶
        /**
         * Not used by equals or hashCode, so items that differ only in time are equal.
         */
        private long time;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getArticleid() {
            return articleid;
        }

        public void setArticleid(String articleid) {
            this.articleid = articleid;
        }

        public List<String> getAttachment() {
            return attachment;
        }

        public String getAuthor() {
            return author;
        }

        public String getCategory() {
            return category;
        }

        public String getCategoryid() {
            return categoryid;
        }

        public String getCityid() {
            return cityid;
        }

        public int getDisplayorder() {
            return displayorder;
        }

        public String getEssayid() {
            return essayid;
        }

        public int getHasimage() {
            return hasimage;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getSource() {
            return source;
        }

        public String getSpecialid() {
            return specialid;
        }

        public String getTitle() {
            return title;
        }

        public void setAttachment(List<String> attachment) {
            this.attachment = attachment;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCategoryid(String categoryid) {
            this.categoryid = categoryid;
        }

        public void setCityid(String cityid) {
            this.cityid = cityid;
        }

        public void setDisplayorder(int displayorder) {
            this.displayorder = displayorder;
        }

        public void setEssayid(String essayid) {
            this.essayid = essayid;
        }

        /**
         * hasimage, specialid and essayid feed hashCode, so changing them while the item sits in a
         * hash-based collection leaves it under its old hash.
         */
        public void setHasimage(int hasimage) {
            this.hasimage = hasimage;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setSpecialid(String specialid) {
            this.specialid = specialid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Starts from hasimage times 31 and adds the hash of the same key field that equals uses,
         * so equal items always hash alike. For example, hasimage 3 with a null specialid gives
         * 93, and hasimage 1 with a null essayid gives 31.
         */
        @Override
        public int hashCode() {
            int result = this.hasimage * 31;
            if (this.hasimage == 3) {
                result = result + (specialid != null ? specialid.hashCode() : 0);
            } else {
                result = result + (essayid != null ? essayid.hashCode() : 0);
            }
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            // Requires the exact class, so an instance of a subclass never equals a ReadListItem.
            if (obj == null || ReadListItem.class != obj.getClass()) {
                return false;
            }

            ReadListItem other = (ReadListItem) obj;
            // Items with different hasimage values never match, even when their specialid or
            // essayid agree.
            if (this.hasimage != other.hasimage) {
                return false;
            }
            // For hasimage 3 only specialid counts, and for any other value only essayid counts.
            // Two items with hasimage 1 and the same essayid are equal even if their ids or titles
            // differ, and two null keys with the same hasimage are also equal.
            if (this.hasimage == 3) {
                return (specialid != null ? specialid.equals(other.specialid) : other.specialid == null);
            } else {
                return (essayid != null ? essayid.equals(other.essayid) : other.essayid == null);
            }
        }
    }
}
