/*
 * Reacts to a new pick in the tag group whose listener this is. It stores the tag id on the
 * activity and the entry, marks the entry for refresh, sets page 1 and loads again. It then copies
 * the scroll offset and checked id to the floating tag group, using isTagSyncing so that copied
 * check is ignored.
 */
package cn.albevex.post.postslist;

import android.widget.RadioGroup;

import cn.albevex.activity.R;
import cn.albevex.bean.EssenceBean;

/**
 * 精华标签选择监听器，同步另一组标签的滚动位置和选中项
 */
class EssenceTagCheckListener implements RadioGroup.OnCheckedChangeListener {

    final PostsListPresenter strategy;
    final PostsListEntry entry;

    EssenceTagCheckListener(PostsListPresenter strategy, PostsListEntry entry) {
        this.strategy = strategy;
        this.entry = entry;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // If the other group set isTagSyncing just before its check call, this call is that echo,
        // so it clears the flag and stops. isTagCheckBlocked also stops handling, and it clears
        // isTagSyncing too.
        if (strategy.activity.isTagSyncing == true || strategy.activity.isTagCheckBlocked == true) {
            strategy.activity.isTagSyncing = false;
            return;
        }
        // Every radio button needs its EssenceBean stored under R.id.val; a missing tag makes
        // getTagid throw NullPointerException.
        EssenceBean essenceBean = (EssenceBean) group.findViewById(checkedId).getTag(R.id.val);
        strategy.activity.selectedTagId = essenceBean.getTagid();
        entry.setTagid(strategy.activity.selectedTagId);
        entry.setRefresh(true);
        // pageNow goes back to 1 before loadData, so the refreshed list starts at the first page
        // for the new tag.
        strategy.pageNow = 1;
        strategy.activity.floatingTagScrollView.scrollTo(strategy.activity.tagScrollView.getScrollX(), 0);
        strategy.loadData(true, entry);
        // The flag is set right before check so that the floating group's listener returns early
        // instead of loading a second time.
        strategy.activity.isTagSyncing = true;
        strategy.activity.floatingTagGroup.check(checkedId);
    }
}
