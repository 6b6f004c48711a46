/*
 * Pairs a list of EssenceLabel tabs with one selected id, extending BaseSortBean.
 */
package cn.albevex.post.postslist.bean;

import cn.albevex.bean.BaseSortBean;

import java.util.List;

public class TopicListEssenTabChildBean extends BaseSortBean {
    private List<EssenceLabel> labelList;
    /**
     * Unlike EssenceLabel.selectId, this has no initializer and so starts at 0.
     */
    private int selectId;

    public List<EssenceLabel> getLabelList() {
        return labelList;
    }

    public int getSelectId() {
        return selectId;
    }

    public void setLabelList(List<EssenceLabel> labelList) {
        this.labelList = labelList;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }
}
