package cn.albevex.read;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.read.bean.ReadEditItem;

import java.util.List;

/** Fills the "mine" and recommended groups from the loaded subscription list. */
class EditRequestListener extends HttpCallback {
    private final ReadEditActivity activity;

    EditRequestListener(ReadEditActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String url, Object data) {
        super.onPtSucc(url, data);
        ReadEditItem item = (ReadEditItem) data;
        // A null answer leaves the screen as it is, with the edit button still disabled.
        if (item == null) return;
        List<ReadEditItem.Subscription> subscribe = item.getSubscribe();
        List<ReadEditItem.Subscription> notSubscribe = item.getNotsubscribe();
        if (subscribe != null) {
            activity.savedSubscriptions.addAll(subscribe);
            activity.mySubscriptions.addAll(subscribe);
        }
        if (notSubscribe != null) {
            activity.recommendedSubscriptions.addAll(notSubscribe);
        }
        activity.addMineItems();
        activity.addRecommendedItems();
        activity.editLayout.setEnabled(true);
    }
}
