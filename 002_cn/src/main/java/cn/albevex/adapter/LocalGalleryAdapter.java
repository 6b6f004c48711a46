/*
 * Backs a gallery that reports Integer.MAX_VALUE items and maps every position back onto the real
 * list with position modulo its size, so the same items repeat as the user keeps scrolling. Each
 * row shows the item's image, loaded through ImageLoader, and its subject text.
 */
package cn.albevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.LocalInfoBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.StringUtils;
import cn.albevex.view.widget.ScaleImageView;

import java.util.List;

public class LocalGalleryAdapter extends BaseAdapter {

    private Context context;

    private List<LocalInfoBean> items;

    public LocalGalleryAdapter(Context context,
                               List<LocalInfoBean> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        GalleryViewHolder holder;
        // New rows inflate the layout and cache both children in a holder; recycled rows take the
        // holder back from the tag.
        if (convertView == null) {
            holder = new GalleryViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.local_option_gallery_item, null);
            holder.image = (ScaleImageView) view.findViewById(R.id.local_iv);
            holder.description = (TextView) view.findViewById(R.id.local_tv_des);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GalleryViewHolder) view.getTag();
        }
        // A recycled view is cleared when the path or subject is empty, so no previous item's
        // image or text stays in place.
        if (StringUtils.isNotEmpty(items) && !StringUtils.isEmpty(items.get(position % items.size()).getImgpath()))
            ImageLoader.loadImageWithError(context, holder.image, items.get(position % items.size()).getImgpath(), true);
        else
            holder.image.setImageDrawable(null);
        // The text uses the same modulo mapping as the image: with 3 items, position 7 shows item
        // 7 % 3 = 1.
        if (StringUtils.isNotEmpty(items) && !StringUtils.isEmpty(items.get(position % items.size()).getSubject()))
            holder.description.setText(items.get(position % items.size()).getSubject());
        else
            holder.description.setText("");
        return view;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public Object getItem(int position) {
        // Wraps the index the same way getView does, so any position up to Integer.MAX_VALUE lands
        // on a real item.
        return items.get(position % items.size());
    }

    @Override
    public int getCount() {
        // The huge count lets the gallery scroll on as though without end, while getItem and
        // getView map each position back into the real list.
        return Integer.MAX_VALUE;
    }

    class GalleryViewHolder {
        ScaleImageView image;
        TextView description;
    }
}
