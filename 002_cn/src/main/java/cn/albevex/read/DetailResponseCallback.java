/*
 * Handler for the article detail response that fills ReadDetailActivity. Both handleResponse and
 * onSuccess cast to ReadDetailResponse and go through handleDetail. handleDetail runs the base
 * handling, shows any server message in a score popup, and when data is present passes the
 * article, related list and share data to the activity. onFinish hides the activity's loading
 * dialog.
 */
package cn.albevex.read;

import android.text.TextUtils;

import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;
import cn.albevex.module.read.bean.ReadDetail;
import cn.albevex.read.bean.ReadDetailResponse;
import cn.albevex.util.ScorePopup;

class DetailResponseCallback extends MMResponseRequest{
    final ReadDetailActivity activity;
    DetailResponseCallback(ReadDetailActivity activity,String url, Class clazz){
        super(url,clazz);
        this.activity = activity;
    }
    @Override
    protected void handleResponse(MMResponse response) {
        // The cast assumes the request was made with ReadDetailResponse as its response class.
        handleDetail((ReadDetailResponse)response);
    }

    @Override
    protected void onSuccess(Object data){
        handleDetail((ReadDetailResponse) data);
    }

    protected void handleDetail(ReadDetailResponse readDetailResponse){
        // Calls the base handleResponse directly, not the override above, so the two methods do
        // not call each other in a loop.
        super.handleResponse(readDetailResponse);

        if (readDetailResponse.errmsg != null) {
            if (!TextUtils.isEmpty(readDetailResponse.errmsg.msg)) {
                new ScorePopup(activity).showScoreQuiet(null, readDetailResponse.errmsg.msg, 0);


            }
        }

        // With no data the activity is left unchanged, apart from any popup shown above.
        if (readDetailResponse.data != null) {
            activity.showArticle(readDetailResponse.data.getArticle());
            activity.showRelationList(((ReadDetail) readDetailResponse.data).getRelationlist());
            activity.setShareData(readDetailResponse.data.getShare());
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Hides the activity's loading dialog after the base finish handling.
        activity.loadingDialog.dismiss();
    }
}
