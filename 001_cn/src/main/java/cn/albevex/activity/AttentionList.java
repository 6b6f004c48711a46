package cn.albevex.activity;

import cn.albevex.util.ApiUrls;

/**
 * The people that the user in the "uid" extra follows: the same paged list as FansList, read from
 * the follows list instead of the fans list.
 */
public class AttentionList extends FansList {

    @Override
    protected String listUrl() {
        return ApiUrls.otherAttentionsListUrl;
    }

    @Override
    void init() {
        super.init();
        titleView.setText("关注");
    }
}
