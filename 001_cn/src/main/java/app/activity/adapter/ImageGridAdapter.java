package app.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.albevex.R;
import cn.albevex.http.ImageLoader;

import java.util.ArrayList;

/**
 * Shows image paths as fixed-size, center-cropped cells in a grid. Callers fill the list returned
 * by getPaths, and getView loads each path into a plain ImageView.
 */
public class ImageGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> paths;

    private int itemHeight;
    private int itemWidth;

    /**
     * getCount returns the smaller of the list size and this cap. With the default value, the
     * count is just the list size.
     */
    private int maxCount = Integer.MAX_VALUE;

    public ImageGridAdapter(Context context) {
        this.context = context;
        paths = new ArrayList<>();
    }
    public ArrayList<String> getPaths() {
        return paths;
    }

    /**
     * The size is applied only to newly created cells, so it must be set before the grid first
     * asks for views.
     */
    public void setItemSize(int itemWidth,int itemHeight){
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    public int getCount() {
        return Math.min(paths.size(), maxCount);
    }

    @Override
    public Object getItem(int i) {
        return paths.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ImageView item = (ImageView)convertView;
        if (item == null) {
            item = new ImageView(context);
            // Making the cell non-focusable lets taps reach the grid's item click handling.
            item.setFocusable(false);
            item.setFocusableInTouchMode(false);
            item.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
        }

        // The image loads on every bind, so a recycled cell gets the new path's image.
        ImageLoader.loadWithPlaceholderAnimate(context,item, paths.get(i), R.drawable.image_bg,R.drawable.image_bg,true);

        return item;
    }
}
