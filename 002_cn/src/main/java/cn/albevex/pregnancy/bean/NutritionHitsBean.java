/*
 * Serializable holder for a single hits value, kept as a string rather than a number.
 */
package cn.albevex.pregnancy.bean;

import java.io.Serializable;

public class NutritionHitsBean implements Serializable {
    private String hits;

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }
}
