/*
 * Shows comments as CommentWithImagesView rows. Each new row receives the city id that was set
 * when it was created, and every row is rebound to its comment.
 */
package cn.albevex.activityparts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.albevex.module.activityparts.bean.CommentBean;
import cn.albevex.activityparts.detail.CommentWithImagesView;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
  Context              context;
  List<CommentBean>    comments;

  public CommentAdapter(Context context, List<CommentBean> comments) {
    this.context = context;
    this.comments = comments;
  }
  /**
   * Read only when a row view is created, so set it before the list first draws; rows created
   * earlier keep the value they were given.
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
    // Every row reports id 0.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = new CommentWithImagesView(context);
      ((CommentWithImagesView)convertView).setCityID(cityId);
    }
    // Recycled rows are assumed to be CommentWithImagesView instances made by this adapter.
    CommentWithImagesView view = (CommentWithImagesView) convertView;
    // Binds the comment as an Object taken from getItem.
    view.bindItem(getItem(position));
    return convertView;
  }

}
