/*
 * Fills the edit activity's three subscription lists from a loaded ReadEditItem, then rebinds and
 * refreshes the adapters and enables saving.
 */
package cn.albevex.read;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.read.bean.ReadEditItem;

import java.util.List;

class ReadEditLoadRequest extends HttpCallback {

    private final ReadEditActivity activity;

    public ReadEditLoadRequest(ReadEditActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String url, Object data) {
        handleLoaded(url, (ReadEditItem) data);
    }

    protected void handleLoaded(String url, ReadEditItem data) {
        super.onPtSucc(url, data);
        if (data != null) {
            // All three lists are cleared before they are refilled, so a second load replaces the
            // data instead of appending duplicates. A null response leaves the lists and the save
            // button untouched.
            activity.subscribedList.clear();
            activity.editSubscribedList.clear();
            activity.editNotSubscribedList.clear();
            List<ReadEditItem.Subscription> subscribe = data.getSubscribe();
            List<ReadEditItem.Subscription> notSubscribe = data.getNotsubscribe();
            // The server list feeds both subscribedList and the editable copy, so subscribedList
            // keeps the state from before the edit.
            if (subscribe != null) {
                activity.subscribedList.addAll(subscribe);
                activity.editSubscribedList.addAll(subscribe);
            }
            if (notSubscribe != null) {
                activity.editNotSubscribedList.addAll(notSubscribe);
            }
            activity.bindLists();
            activity.refreshAdapters();
            // Save stays enabled only once data has arrived.
            activity.saveButton.setEnabled(true);
        }
    }

}
