/*
 * Adapter for the circles of the selected category in CircleListActivity that turns the add button
 * into a rename, join or quit step. The base onAddClicked always runs first, and each branch below
 * then reads the preference and the activity's cached state.
 */
package cn.albevex.activity;

import android.content.Context;
import android.content.Intent;

import cn.albevex.adapter.CircleListAdapter;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.PrefUtil;

import java.util.List;

class CircleCategoryAdapter extends CircleListAdapter {

    final CircleListActivity activity;

    CircleCategoryAdapter(CircleListActivity activity, Context context, List list) {
        super(context, list);
        this.activity = activity;
    }

    @Override
    public void onAddClicked(int position) {
        super.onAddClicked(position);
        // A stored is_rand of "1" sends the user to ModifyUserName instead. Otherwise the
        // ismygroup flag of the cached group decides: "0" joins and "1" quits. The group comes
        // from groupsCache at selectedCategory, so that list must be cached and position must
        // index into it. Any other flag does nothing.
        if ("1".equals(PrefUtil.getString(activity, "is_rand"))) {
            Intent intent = new Intent(activity, ModifyUserName.class);
            intent.putExtra("show_type", "1");
            ActivityNavigator.getInstance().startActivityWithIntent(activity, intent);
        } else if ("0".equals(activity.groupsCache.get(activity.selectedCategory).get(position).ismygroup)) {
            // Only the category with cid "-1" uses the variants without site. Every other cid uses
            // joinCircle or quitCircleWithHash.
            if ("-1".equals(activity.categories.get(activity.selectedCategory).getCid())) {
                activity.joinCircleWithoutSite(position);
            } else {
                activity.joinCircle(position);
            }
        } else if ("1".equals(activity.groupsCache.get(activity.selectedCategory).get(position).ismygroup)) {
            if ("-1".equals(activity.categories.get(activity.selectedCategory).getCid())) {
                activity.quitCircleWithoutSite(position);
            } else {
                activity.quitCircleWithHash(position);
            }
        }
    }

}
