/*
 * Binds one list row per album: the row shows the first photo of the matching group as a cover,
 * the group's size in parentheses, and the album name at the same index. names and groups are
 * parallel lists. getCount takes its size from names, while getItem and getView index groups, so
 * both lists must hold an entry for every position. Rows are recycled through an AlbumViewHolder
 * kept in the view's tag.
 */
package cn.albevex.util.photo.two;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.util.StringUtil;
import cn.albevex.util.photo.two.bean.ImageBean.ImageBeanItem;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class AlbumListAdapter extends ArrayAdapter<List<ImageBeanItem>> {

    private Context context;
    private List<List<ImageBeanItem>> groups = null;
    private List<String> names = null;
    private int selectedPosition = -1;

    public AlbumListAdapter(Context context, int textViewResourceId, List<String> names, List<List<ImageBeanItem>> groups, boolean isHeader) {
        super(context, textViewResourceId, groups);
        this.groups = groups;
        this.names = names;
        this.context = context;
    }

    @Override
    public List<ImageBeanItem> getItem(int position) {
        return this.groups.get(position);
    }

    @Override
    public int getCount() {
        return this.names.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder albumViewHolder;

        // Child views are inflated and looked up only for a fresh row; a recycled row already
        // carries its holder in its tag, which avoids calling findViewById again on each scroll.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.album_item_list_photo_layout, parent, false);
            albumViewHolder = new AlbumViewHolder();

            albumViewHolder.cover = (ImageView) convertView.findViewById(R.id.cover);
            albumViewHolder.nameText = (TextView) convertView.findViewById(R.id.group_name);
            albumViewHolder.countText = (TextView) convertView.findViewById(R.id.photo_count);

            convertView.setTag(albumViewHolder);
        } else {
            albumViewHolder = (AlbumViewHolder) convertView.getTag();
        }

        // 图片缩略图
        if (StringUtil.isNotEmpty(groups)) {
            // Cancel any Glide load still pending for this recycled ImageView and show the default
            // picture first, so a cover meant for an earlier row cannot appear here or finish late
            // over the new one.
            Glide.clear(albumViewHolder.cover);
            albumViewHolder.cover.setImageResource(R.drawable.post_pic);
            if (StringUtil.isNotEmpty(groups.get(position))) {
                // The cover is the group's first item, decoded at 100x100 and center-cropped; a
                // group of three photos shows "(3)" beside its name.
                String picturePath = groups.get(position).get(0).getPath();
                if (picturePath != null) {
                	Glide.with(context).load(new File(picturePath)).override(100, 100).centerCrop().placeholder(R.drawable.post_pic).into(albumViewHolder.cover);
                }
            }
            albumViewHolder.countText.setText("(" + groups.get(position).size() + ")");
        }
        
        // 相册名称
        if (StringUtil.isNotEmpty(names))
            albumViewHolder.nameText.setText(names.get(position));
       
        // 选中
        if (position == selectedPosition) {
        	// Only the row at selectedPosition gets the white background; every other row,
        	// recycled ones included, is reset to gray.
        	convertView.setBackgroundResource(R.drawable.bg_white_solid);
        } else {
        	convertView.setBackgroundResource(R.drawable.bg_gray_fa_solid);
        }

        return convertView;
    }

    /**
     * 相册Item的ViewHolder
     * 
     */
    static class AlbumViewHolder {

        ImageView cover;// 图片
        TextView nameText;// 名称
        TextView countText;// 图片数量
    }

}
