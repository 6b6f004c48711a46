/*
 * Shows a grid of image URLs as square-cropped ImageViews of a fixed size, capped at maxCount
 * cells. The caller sets the cell size, the cap and the URL list, and each cell then loads its URL
 * through ImageLoader.
 */
package cn.albevex.activityparts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.albevex.activity.R;
import cn.albevex.http.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
  private Context         context;
  private ArrayList<String> urls;
  private int itemWidth;
  private int itemHeight;
  /**
   * Starts at 0, so the grid shows nothing until setMaxCount is called.
   */
  private int maxCount;

  public ImageGridAdapter(Context context) {
    super();
    this.context = context;
    urls = new ArrayList<String>();
  }
  
  /**
   * 设置要显示的图片的大小
   * @param itemWidth
   * @param itemHeight
   */
  public void setItemSize(int itemWidth, int itemHeight) {
    // Applied only when a cell is first created, so call before the grid first lays out.
    this.itemWidth = itemWidth;
    this.itemHeight = itemHeight;
  }
  
  public void setMaxCount(int maxCount) {
    this.maxCount = maxCount;
  }
  
  public void setUrls(List<String> urlList) {
    urls.clear();
    // Copies the URLs into the adapter's own list; a null list just empties it.
    if (urlList != null) urls.addAll(urlList);
  }
  
  public ArrayList<String> getUrls() {
    // Returns the internal list itself, so changes made through it change what the grid shows.
    return urls;
  }
  
  public int getUrlCount() {
    // Counts every URL, including those beyond maxCount that getCount leaves out.
    return urls.size();
  }

  @Override
  public int getCount() {
	  // For example, 12 URLs with maxCount 9 give 9 cells.
	  return Math.min(urls.size(), maxCount);
  }

  @Override
  public Object getItem(int position) {
    return urls.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ImageView imageView = null;
    if (convertView != null) {
      imageView = (ImageView) convertView;
    } else {
      imageView = new ImageView(context);
      imageView.setFocusable(false);
      imageView.setFocusableInTouchMode(false);
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      // GridView 使用绝对值,将宽度和高度传给他 即可
      AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemWidth, itemHeight);
      imageView.setLayoutParams(params);
      convertView = imageView;
    }
    // Loads on every bind, passing the cover drawable for both drawable arguments.
    ImageLoader.loadImage(context, imageView, urls.get(position),R.drawable.cover,R.drawable.cover,true);
    return convertView;
  }

}
