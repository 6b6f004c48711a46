/*
 * Handles the join/quit button on a circle search row: depending on the user's IsRand value and
 * the row's ismygroup value, it either opens the name-editing screen or has the activity join or
 * quit that circle.
 */
package cn.albevex.activity;

import android.content.Context;
import android.content.Intent;

import cn.albevex.bean.CircleListSearchBeen;
import cn.albevex.member.activity.ModifyUserName;
import cn.albevex.util.ActivityStack;

import java.util.List;

class CircleListActionAdapter extends CircleListSearchActivity.CircleListAdapter {

    final CircleListSearchActivity activity;

    CircleListActionAdapter(CircleListSearchActivity activity, Context mContext, List<CircleListSearchBeen.ListBean> circles) {
        // The qualified super call is required because CircleListAdapter is a non-static inner
        // class and needs an enclosing CircleListSearchActivity instance.
        activity.super(mContext, circles);
        this.activity = activity;
    }

    @Override
    public void onItemActionClick(int position) {
        super.onItemActionClick(position);

        if ("1".equals(activity.mUserInfoUtil.IsRand())) {
            Intent intent = new Intent(activity, ModifyUserName.class);
            intent.putExtra("show_type", "1");
            ActivityStack.getInstance().startActivityNoResult(activity, intent);
        } else {
            // Rows are read from activity.circles, which is the same list given to the
            // constructor, so positions match; any ismygroup other than "0" or "1" does nothing.
            if ("0".equals(activity.circles.get(position).ismygroup)) {
                activity.joinCircle(position);
            } else if ("1".equals(activity.circles.get(position).ismygroup)) {
                activity.quitCircle(position);
            }
        }
    }
    
}
