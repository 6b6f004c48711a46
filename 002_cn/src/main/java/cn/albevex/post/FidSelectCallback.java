package cn.albevex.post;

import cn.albevex.util.TokenLoader;

class FidSelectCallback implements TokenLoader.TokenCallback {
    final PostsActivity activity;

    FidSelectCallback(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToken(String token) {
        // The token is kept on the strategy and put on each image before the upload starts.
        activity.strategy.setTag(token);
        activity.cityUploader.upload(activity.attachToken(token));
    }
}
