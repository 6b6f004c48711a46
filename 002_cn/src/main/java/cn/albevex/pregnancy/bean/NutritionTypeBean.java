package cn.albevex.pregnancy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The nutrition type tabs as the type list API returns them: one item (id, title) per tab.
 */
public class NutritionTypeBean implements Serializable {
    private List<NutritionTypeItem> list;

    public List<NutritionTypeItem> getList() {
        return list;
    }

    public static class NutritionTypeItem implements Serializable {
        private String id;
        private String title;

        public NutritionTypeItem(String id, String title) {
            this.id = id;
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
