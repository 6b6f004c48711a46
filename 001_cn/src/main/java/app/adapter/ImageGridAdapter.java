/*
 * Shows a list of image URLs as grid cells, each a FrameLayout wrapping an AdaptiveImageView whose
 * height is itemHeight. Every bind first resets the cell to a placeholder resource. The real image
 * is loaded only when the parent's child count equals the position, and an empty URL hides the
 * image instead.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.albevex.http.ImageLoader;
import cn.albevex.view.AdaptiveImageView;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    /**
     * Defaults to 3; the four-argument constructor replaces it.
     */
    int columns = 3;
    private Context context;
    private int itemHeight = 0;
    private List<String> imageUrls;

    public ImageGridAdapter(Context context, int height, List<String> list) {
        this.context = context;
        this.imageUrls = list;
        // Height is divided into three rows less 5 pixels each; a height of 300 gives 95.
        itemHeight = height / 3 - 5;
    }

    public ImageGridAdapter(Context context, int height, int columns, List<String> list) {
        this(context, height, list);
        // Recomputes the cell height for the given column count after the three-argument
        // constructor has run; 300 over 4 columns gives 70, and zero columns throws
        // ArithmeticException.
        itemHeight = height / columns - 5;
        this.columns = columns;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageViewHolder holder;

        if (convertView == null) {
            holder = new ImageViewHolder();
            convertView = new FrameLayout(context);
            AdaptiveImageView imageView = new AdaptiveImageView(context);
            imageView.setAdaptive(AdaptiveImageView.Type.WIDTH, 1, 1);
            // The image is not focusable, so it does not take focus away from the grid's own item
            // handling.
            imageView.setFocusable(false);
            imageView.setFocusableInTouchMode(false);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
            ((FrameLayout) convertView).addView(imageView);
            holder.image = imageView;
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        // Visibility and placeholder are reset on every bind because a recycled cell may have been
        // hidden or may show another URL's image.
        holder.image.setVisibility(View.VISIBLE);
        holder.image.setImageResource(2131231059);


        // 只在子视图数量等于当前位置时加载图片
        if (parent.getChildCount() == position) {
            // A cell loads only while the grid is adding it as its next child, for example
            // position 4 when four children exist; binds at other times keep the placeholder.
            // TextUtils.isEmpty treats null like an empty string, and both hide the image.
            if (TextUtils.isEmpty(imageUrls.get(position))) {
                holder.image.setVisibility(View.GONE);
            } else {
                ImageLoader.loadRoundedOrNull(context, holder.image, imageUrls.get(position), 0);
            }
        }

        return convertView;
    }


    class ImageViewHolder {
        ImageView image;
    }

}
