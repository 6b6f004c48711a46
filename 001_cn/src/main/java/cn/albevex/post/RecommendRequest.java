package cn.albevex.post;

import cn.albevex.http.request.PostRequest;
import cn.albevex.post.bean.RecommendResponse;

/**
 * Asks for the circles that fit the title and content being written (PostsActivity.requestRecommend,
 * sent when the title reaches the recommend frequency). The older writer's strategies have no
 * circle tip to list them in (the newer writer hands them to PostWriter.updateCircleList), so the
 * answer is only parsed.
 */
class RecommendRequest extends PostRequest<RecommendResponse> {
    final PostsActivity activity;

    RecommendRequest(PostsActivity activity, String url, Class<RecommendResponse> clazz) {
        super(url, clazz);
        this.activity = activity;
    }
}
