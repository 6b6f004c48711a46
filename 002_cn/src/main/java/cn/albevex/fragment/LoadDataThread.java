/*
 * Background thread that replaces a CircleListFragment's stored posts and circles for its forumId.
 * It clears both first, then saves the fragment's postList and the given circle list, so old rows
 * do not stay.
 */
package cn.albevex.fragment;

import java.util.List;

class LoadDataThread extends Thread {
    final CircleListFragment fragment;
    final List list;

    LoadDataThread(CircleListFragment circleListFragment, List list) {
        this.fragment = circleListFragment;
        this.list = list;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        super.run();
        this.fragment.postDao.clearPosts(this.fragment.forumId);
        this.fragment.circleDao.clearCircles(this.fragment.forumId);
        this.fragment.postDao.savePosts(this.fragment.postList, this.fragment.forumId);
        this.fragment.circleDao.saveCircles(this.list, this.fragment.forumId);
    }
}
