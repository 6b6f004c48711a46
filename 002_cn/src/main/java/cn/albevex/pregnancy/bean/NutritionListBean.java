package cn.albevex.pregnancy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the nutrition list API: each item's id, title, content, praise count (hits) and
 * the url of its detail page.
 */
public class NutritionListBean implements Serializable {
    private List<NutritionItem> list;

    public List<NutritionItem> getList() {
        return list;
    }

    public static class NutritionItem implements Serializable {
        private String id;
        private String title;
        private String content;
        private String hits;
        private String url;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getHits() {
            return hits;
        }

        public String getUrl() {
            return url;
        }
    }
}
