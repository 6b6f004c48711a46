/*
 * Shows items as ActivityTitleView rows, creating a view only when none is offered for recycling
 * and rebinding the item at each position.
 */
package cn.albevex.activityparts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.albevex.base.CustomLinearLayout;
import cn.albevex.listitem.ActivityTitleView;

import java.util.List;

/**
 * ActivityListItem here is the class's type parameter, not the bean class of that name, so items
 * of any type are accepted.
 */
public class ActivityListItemAdapter<ActivityListItem> extends BaseAdapter {
  private Context    context;
  private List<ActivityListItem> items;

  public ActivityListItemAdapter(Context context, List<ActivityListItem> items) {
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
    // The id is the position itself.
    return position;
  }
  @SuppressWarnings("unchecked")
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = new ActivityTitleView(context);
    }
    // Relies on every recycled view having been created here as an ActivityTitleView.
    CustomLinearLayout view = (ActivityTitleView) convertView;
    view.bindItem(items.get(position));
    return convertView;
  }

}
