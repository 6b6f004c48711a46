/*
 * Keeps the followers tab title in step with the follow fragment's count. On each change it
 * rebuilds the first title from followCount and passes the whole title array back to the tab
 * strip.
 */
package cn.albevex.activity;

import cn.albevex.fragment.AttentionListFragment;

class FollowersCountCallback implements AttentionListFragment.CountListener {
    final MyFollowAndFollowers activity;

    FollowersCountCallback(MyFollowAndFollowers myfollowandfollowers) {
        super();
        activity = myfollowandfollowers;
    }

    @Override
    public void onCountChanged(String s) {
        // The string argument is ignored, and the count is read from followFragment.followCount.
        // Only slot 0 is rewritten, so the fans title in slot 1 is left as it was.
        activity.tabTitles[0] = String.format(activity.getString(R.string.followers_text), activity.followFragment.followCount);
        activity.tagTitle.setTitles(activity.tabTitles);
    }
}
