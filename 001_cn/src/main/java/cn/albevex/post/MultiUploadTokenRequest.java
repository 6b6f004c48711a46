package cn.albevex.post;

import cn.albevex.bean.MultiUploadTokenResponse;
import cn.albevex.bean.UploadInfoBean;
import cn.albevex.http.request.PostRequest;
import cn.albevex.module.lantero.bean.UploadToken;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * One Qiniu key, token and zone for each image, paired by index; then the images go up through
 * the writer's uploader. An answer that does not match the images, or a failed request, brings
 * the publish button back.
 */
class MultiUploadTokenRequest extends PostRequest<MultiUploadTokenResponse> {
    private final PostsActivity activity;
    private final ArrayList<UploadInfoBean> beans;

    MultiUploadTokenRequest(PostsActivity activity, String url, Class<MultiUploadTokenResponse> clazz, ArrayList<UploadInfoBean> beans) {
        super(url, clazz);
        this.activity = activity;
        this.beans = beans;
    }

    @Override
    public void onResponse(MultiUploadTokenResponse response) {
        List<UploadToken> tokens = response.data != null ? response.data.list : null;
        if (tokens == null || tokens.size() != beans.size()) {
            activity.setPublishLoading(1);
            return;
        }
        for (int i = 0; i < tokens.size(); i++) {
            UploadToken token = tokens.get(i);
            if (token == null || token.args == null) {
                activity.setPublishLoading(1);
                return;
            }
            UploadInfoBean bean = beans.get(i);
            bean.zone = token.zone;
            bean.key = token.args.key;
            bean.token = token.args.token;
        }
        activity.cityUploader.upload(beans);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        activity.setPublishLoading(1);
    }
}
