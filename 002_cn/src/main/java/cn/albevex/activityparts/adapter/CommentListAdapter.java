/*
 * Shows comments as CommentItemView rows. Each new row is handed the city id that is current when
 * it is created, and each row is rebound to the comment at its position.
 */
package cn.albevex.activityparts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.albevex.module.activityparts.bean.CommentBean;
import cn.albevex.activityparts.detail.CommentItemView;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {
  Context              context;
  List<CommentBean>    comments;

  public CommentListAdapter(Context context, List<CommentBean> comments) {
    this.context = context;
    this.comments = comments;
  }
  /**
   * Used only when a row view is first made; set it before the list draws, because existing rows
   * keep their earlier value.
   */
  String cityId;
  public void setCityId(String cityId){
	  this.cityId = cityId;
  }
  @Override
  public int getCount() {
    return comments.size();
  }

  @Override
  public Object getItem(int position) {
    return comments.get(position);
  }

  @Override
  public long getItemId(int position) {
    // All rows share id 0.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = new CommentItemView(context);
      ((CommentItemView)convertView).setCityID(cityId);
    }
    // The cast expects recycled views to be CommentItemView rows from this adapter.
    CommentItemView view = (CommentItemView) convertView;
    view.bindItem(getItem(position));
    return convertView;
  }
}
