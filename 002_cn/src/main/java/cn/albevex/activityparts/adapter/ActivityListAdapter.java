/*
 * Binds each ActivityListItem to an ActivityListItemView, creating a view only when the list
 * supplies none to recycle and rebinding recycled ones.
 */
package cn.albevex.activityparts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.albevex.activityparts.detail.ActivityListItemView;
import cn.albevex.bean.ActivityListItem;

import java.util.List;

public class ActivityListAdapter extends BaseAdapter {
  private Context           context;
  private List<ActivityListItem> items;

  public ActivityListAdapter(Context context, List<ActivityListItem> items) {
    this.context = context;
    this.items = items;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // All rows report id 0, so ids cannot tell rows apart.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = new ActivityListItemView(context);
    }
    // The cast assumes recycled views were created by this adapter.
    ActivityListItemView view = (ActivityListItemView) convertView;
    // getItem returns Object, so bindItem receives the item with no typed cast in this class.
    view.bindItem(getItem(position));

    return convertView;
  }

}
