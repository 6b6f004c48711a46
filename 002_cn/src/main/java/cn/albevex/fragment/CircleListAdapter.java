/*
 * Subclass of CircleListAdapter2 that hands context, circles and posts to it unchanged and keeps a
 * reference to the owning CircleListFragment.
 */
package cn.albevex.fragment;

import android.content.Context;

import cn.albevex.adapter.CircleListAdapter2;

import java.util.List;

class CircleListAdapter extends CircleListAdapter2 {
    final CircleListFragment fragment;

    CircleListAdapter(CircleListFragment circleListFragment, Context context, List circles, List posts) {
        super(context, circles, posts);
        this.fragment = circleListFragment;
    }
}
