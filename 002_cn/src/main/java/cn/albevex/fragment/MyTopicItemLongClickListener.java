/*
 * Long-pressing a topic row asks MyTopicFragment to confirm deleting that topic.
 */
package cn.albevex.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.bean.PublishPostsBean;

class MyTopicItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MyTopicFragment owner;

    MyTopicItemLongClickListener(MyTopicFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracting the header count maps the list position to the topics index.
        PublishPostsBean bean = owner.topics.get(position - owner.listView.getRefreshableView().getHeaderViewsCount());
        owner.confirmDelete(bean);
        // Returning true consumes the long press.
        return true;
    }
}
