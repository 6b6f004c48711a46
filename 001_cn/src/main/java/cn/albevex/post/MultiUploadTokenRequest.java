package cn.albevex.post;

import cn.albevex.bean.MultiUploadTokenResponse;
import cn.albevex.bean.UploadInfoBean;
import cn.albevex.http.request.PostRequest;

import com.android.volley.VolleyError;

import java.util.ArrayList;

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
        if (response.pairWith(beans)) {
            activity.cityUploader.upload(beans);
        } else {
            activity.setPublishLoading(1);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        activity.setPublishLoading(1);
    }
}
