/*
 * Shows a list of items in a grid with one ActivityStatusView per position, reusing recycled views
 * and rebinding each one to its item.
 */
package cn.albevex.activityparts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.albevex.base.CustomLinearLayout;
import cn.albevex.listitem.ActivityStatusView;

import java.util.List;

/**
 * ActivityItem is this class's own type parameter, not a bean type, so items of any type are
 * passed straight to bindItem.
 */
public class ActivityGridAdapter<ActivityItem> extends BaseAdapter {
  private Context    context;
  private List<ActivityItem> items;

  public ActivityGridAdapter(Context context, List<ActivityItem> items) {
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
    // The id is the position, so it shifts when items are inserted or removed ahead of it.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = new ActivityStatusView(context);
    }
    // The cast assumes every recycled view was created here as an ActivityStatusView.
    CustomLinearLayout view = (ActivityStatusView) convertView;
    view.bindItem(items.get(position));
    return convertView;
  }

}
