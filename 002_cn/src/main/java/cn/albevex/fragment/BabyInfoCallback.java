package cn.albevex.fragment;

import android.content.Context;

import cn.albevex.http.HttpCallback;

class BabyInfoCallback extends HttpCallback {

    final SearchThreadFragment fragment;

    BabyInfoCallback(SearchThreadFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onPtSucc(String s, Object obj) {
        String s1 = (String) obj;
        onBabyInfoLoaded(s, s1);
    }

    protected void onBabyInfoLoaded(String s, String s1) {
        // The base success handling runs before the recommendation list is parsed.
        super.onPtSucc(s, s1);
        fragment.parseRecommendList(s1);
    }

    @Override
    public void onNetworkComplete() {
        // Hides loading (8 is View.GONE) whether or not the request succeeded.
        fragment.bodyLayout.setVisibility(8);
        super.onNetworkComplete();
    }


}
