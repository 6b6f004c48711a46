/*
 * Mirror of the main tag listener, attached to the floating tag group. A pick saves the tag id,
 * restarts at page 1 with a refresh load, and then copies the floating group's scroll offset and
 * checked id back onto the main tag group.
 */
package cn.albevex.post.postslist;

import android.widget.RadioGroup;

import cn.albevex.activity.R;
import cn.albevex.bean.EssenceBean;

/**
 * 精华标签选择监听器 - 另一组标签，反向同步滚动位置和选中项
 */
class EssenceTagCheckListenerAlt implements RadioGroup.OnCheckedChangeListener {

    final PostsListPresenter strategy;
    final PostsListEntry entry;

    EssenceTagCheckListenerAlt(PostsListPresenter strategy, PostsListEntry entry) {
        this.strategy = strategy;
        this.entry = entry;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Returns early for an echo caused by the main group's check call, clearing isTagSyncing,
        // or whenever isTagCheckBlocked is set.
        if (strategy.activity.isTagSyncing == true || strategy.activity.isTagCheckBlocked == true) {
            strategy.activity.isTagSyncing = false;
            return;
        }
        // The checked button must hold an EssenceBean under R.id.val, or this line throws.
        EssenceBean essenceBean = (EssenceBean) group.findViewById(checkedId).getTag(R.id.val);
        strategy.activity.selectedTagId = essenceBean.getTagid();
        entry.setTagid(strategy.activity.selectedTagId);
        entry.setRefresh(true);
        strategy.pageNow = 1;
        // Scrolling copies only x; y is forced to 0 on the main tag strip.
        strategy.activity.tagScrollView.scrollTo(strategy.activity.floatingTagScrollView.getScrollX(), 0);
        strategy.loadData(true, entry);
        // This marks the next main-group change as an echo so that it neither stores the tag nor
        // loads again.
        strategy.activity.isTagSyncing = true;
        strategy.activity.tagGroup.check(checkedId);
    }
}
