package cn.albevex.fragment;

import cn.albevex.activity.MyTopicActivity;

class MyTopicResumeCallback implements MyTopicActivity.RefreshListener {
    final MyTopicFragment owner;

    MyTopicResumeCallback(MyTopicFragment fragment) {
        owner = fragment;
    }

    @Override
    public void refresh() {
        // Each refresh of MyTopicActivity reloads from page 1 and replaces the list.
        owner.page = 1;
        owner.requestPage();
    }
}
