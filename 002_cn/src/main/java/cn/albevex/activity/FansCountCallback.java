/*
 * Keeps the fans tab title in step with the fans fragment's count. On each change it rebuilds the
 * second title from the fragment's total and passes the whole title array back to the tab strip.
 */
package cn.albevex.activity;

import cn.albevex.fragment.AttentionListFragment2;

class FansCountCallback implements AttentionListFragment2.TotalCountListener {
    final MyFollowAndFollowers activity;

    FansCountCallback(MyFollowAndFollowers myfollowandfollowers) {
        super();
        activity = myfollowandfollowers;
    }

    @Override
    public void onTotalChanged(String s) {
        // The string argument is ignored, and the count is read from fansFragment.total. Only slot
        // 1 is rewritten, so the followers title in slot 0 keeps its value.
        activity.tabTitles[1] = String.format(activity.getString(R.string.fans_text), activity.fansFragment.total);
        activity.tagTitle.setTitles(activity.tabTitles);
    }
}
