/*
 * Extends CirclePostListBean with a list of StartsBean entries, so a post-list item can carry a
 * star row.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 明星推荐实体类
 * @Title: StartsRecommendBean.java
 */
public class StartsRecommendBean extends CirclePostListBean implements Serializable {

    private List<StartsBean> starEntries;

    /**
     * Returns the stored list itself; null until setStarEntries is called.
     */
    public List<StartsBean> getStarEntries() {
        return starEntries;
    }

    public void setStarEntries(List<StartsBean> starEntries) {
        this.starEntries = starEntries;
    }
}
