/*
 * Serializable holders for a photo listing. ImageBean pairs a list of items with a set of bucket
 * names. Each ImageBeanItem carries one photo's path, its bucket (album) name, a thumb_magic
 * string and a selection flag that the grid adapter reads.
 */
package cn.albevex.util.photo.two.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class ImageBean implements Serializable {
    private List<ImageBeanItem> list;
    private Set<String> bucket_set;

    public Set<String> getBucket_set() {
        return this.bucket_set;
    }

    public List<ImageBeanItem> getList() {
        return this.list;
    }

    public void setBucket_set(Set<String> set) {
        this.bucket_set = set;
    }

    public void setList(List<ImageBeanItem> list) {
        this.list = list;
    }

    public static class ImageBeanItem implements Serializable {
        private String bucket_name;// 相册名称
        private String thumb_magic;
        private String path;// 图片路径
        /**
         * Starts false for every new item and only setCheck changes it; the photo grid draws its
         * check mark and mask from this flag.
         */
        private boolean isCheck = false;// 是否选中

        public String getBucket_name() {
            return this.bucket_name;
        }

        public String getPath() {
            return this.path;
        }

        public String getThumb_magic() {
            return this.thumb_magic;
        }

        public boolean isCheck() {
            return this.isCheck;
        }

        public void setBucket_name(String str) {
            this.bucket_name = str;
        }

        public void setCheck(boolean b) {
            this.isCheck = b;
        }

        public void setPath(String str) {
            this.path = str;
        }

        public void setThumb_magic(String str) {
            this.thumb_magic = str;
        }

        @Override
        public String toString() {
            // Prints all four fields for logging; a null path prints as "null".
            return "ImageBean [bucket_name=" + this.bucket_name + ", thumb_magic=" + this.thumb_magic + ", path=" + this.path + ", isCheck=" + this.isCheck + "]";
        }
    }

}
