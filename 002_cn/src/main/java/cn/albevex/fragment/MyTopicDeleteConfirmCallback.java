/*
 * Answers the delete prompt that MyTopicFragment.confirmDelete shows for one topic, holding that
 * topic until the user responds.
 */
package cn.albevex.fragment;

import cn.albevex.bean.PublishPostsBean;
import cn.albevex.view.OperationDialogHelper;

class MyTopicDeleteConfirmCallback implements OperationDialogHelper.OnOperationDialogListener {
    final MyTopicFragment fragment;
    final PublishPostsBean topic;

    MyTopicDeleteConfirmCallback(MyTopicFragment fragment, PublishPostsBean topic) {
        this.fragment = fragment;
        this.topic = topic;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        // The delete request for the held topic is sent from onCancel; onConfirm takes no action.
        fragment.deleteTopic(topic);
    }
}
