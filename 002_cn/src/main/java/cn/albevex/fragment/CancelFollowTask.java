/*
 * Follow-task callback for AttentionListFragment. When the task reports done, it tells the
 * fragment the entry was removed. Then, unless the bean's status is null or "0", it posts the bean
 * under "cancel_follow_synchroinze", the tag AttentionListFragment2.synchronizeFollow subscribes
 * to.
 */
package cn.albevex.fragment;

import cn.albevex.bean.AttentionListBean;
import cn.albevex.task.FollowTask;

import org.simple.eventbus.EventBus;

class CancelFollowTask extends FollowTask.EmptyFollowCallback {

    final AttentionListFragment fragment;
	final AttentionListBean bean;
    CancelFollowTask(AttentionListFragment fragment, AttentionListBean attentionlistbean) {
    	super();
        this.fragment = fragment;
        this.bean = attentionlistbean;
    }

    @Override
	public void onFollowDone() {
        super.onFollowDone();
        fragment.onAttentionRemoved();
    	if (this.bean.status == null || "0".equals(this.bean.status))
            return;
        EventBus.getDefault().post(this.bean, "cancel_follow_synchroinze");
    	}
}
