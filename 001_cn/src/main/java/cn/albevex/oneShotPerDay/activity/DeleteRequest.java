package cn.albevex.oneShotPerDay.activity;

import android.support.annotation.NonNull;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;

/**
 * Deletes the long-pressed record; once the server agrees the row goes from the list, and when
 * it was the last one the list is loaded again from now.
 */
class DeleteRequest extends MMResponseRequest<MMResponse> {
    private final OneShotPerDayActivity activity;

    DeleteRequest(OneShotPerDayActivity activity, String url, Class<MMResponse> clazz) {
        super(url, clazz);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(@NonNull MMResponse response) {
        super.onSuccess(response);
        activity.adapter.removeAt(activity.selectedPosition);
        activity.selectedPosition = -1;
        activity.adapter.notifyDataSetChanged();
        if (activity.adapter.getCount() == 0) {
            activity.loadList(String.valueOf(System.currentTimeMillis() / 1000), 1, true);
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        activity.hideLoading();
    }
}
