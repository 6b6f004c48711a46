/*
 * Adapter for circle search results that turns the add button into a rename, join or quit step.
 * After the base handling, a stored is_rand of "1" opens ModifyUserName. Otherwise the ismygroup
 * flag of resultList at position picks join for "0" or quit for "1", and any other value does
 * nothing.
 */
package cn.albevex.activity;

import android.content.Context;
import android.content.Intent;

import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.PrefUtil;

import java.util.List;

class SearchResultAdapter extends CircleListSearchActivity.SearchAdapterBase {

    final CircleListSearchActivity activity;

    SearchResultAdapter(CircleListSearchActivity activity, Context context, List list) {
        // SearchAdapterBase is an inner class, so its constructor needs the enclosing activity
        // instance through activity.super.
        activity.super(context, list);
        this.activity = activity;
    }

    @Override
    public void onAddClicked(int position) {
        super.onAddClicked(position);
        if ("1".equals(PrefUtil.getString(activity, "is_rand"))) {
            Intent intent = new Intent(activity, ModifyUserName.class);
            intent.putExtra("show_type", "1");
            ActivityNavigator.getInstance().startActivityWithIntent(activity, intent);
        } else if ("0".equals(activity.resultList.get(position).ismygroup)) {
            activity.join(position);
        } else if ("1".equals(activity.resultList.get(position).ismygroup)) {
            activity.quit(position);
        }
    }
}
