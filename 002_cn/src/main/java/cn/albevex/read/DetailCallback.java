/*
 * Response handler for a ReadDetailActivity request. Success goes through the base handleResponse.
 * When the response carries a non-empty error message, the message is shown in a score popup and
 * ReadDetailCache is saved for the current user's uid. Without such a message nothing is saved.
 */
package cn.albevex.read;

import android.text.TextUtils;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;
import cn.albevex.read.bean.ReadDetailCache;
import cn.albevex.util.ScorePopup;

class DetailCallback extends MMResponseRequest{
    final ReadDetailActivity activity;
    DetailCallback(ReadDetailActivity activity,String url, Class clazz){
        super(url,clazz);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object data){
        MMResponse response = (MMResponse) data;
        handleResponse( response);
    }

    @Override
    protected void handleResponse(MMResponse response){
        super.handleResponse(response);
        if (response.errmsg != null) {
            if (!TextUtils.isEmpty(response.errmsg.msg)) {
                // The message text is shown with a null title and a score of 0.
                new ScorePopup(activity).showScoreQuiet(null, response.errmsg.msg, 0);

                // Saved only in this branch, that is, only when the server sent a message.
                ReadDetailCache.save(activity, activity.userInfoUtil.getUid());
            }
        }
    }


}
