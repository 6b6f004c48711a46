/*
 * Favourite request for ActivityHeaderView. onSuccess casts the result and, when it is non-null,
 * hands it to handleCollectResponse. On finish, the header's loading dialog is dismissed if it is
 * still showing.
 */
package cn.albevex.activityparts.detail;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;

class HeaderCollectRequest extends MMResponseRequest
{

    final ActivityHeaderView header;

    HeaderCollectRequest(ActivityHeaderView activityheaderview, String url, Class clazz)
    {
        super(url, clazz);
        header = activityheaderview;
    }

    @Override
    protected void onDataReceived(MMResponse mmresponse)
    {
        super.onDataReceived(mmresponse);
        if (mmresponse != null)
        {
            header.handleCollectResponse(mmresponse);
        }
    }

    @Override
    protected void onFinish()
    {
        super.onFinish();
        // This reads the header's dialog field, which holds whatever the latest requestCollect
        // created.
        if (header.dialog != null && header.dialog.isShowing())
        {
            header.dialog.dismiss();
        }
    }

    @Override
    protected void onSuccess(Object obj)
    {
        onDataReceived((MMResponse)obj);
    }
}
