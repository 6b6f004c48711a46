/*
 * Lists image folders for an album picker: each row shows a Glide thumbnail, the folder's label
 * and the number of images in its media bucket, counted by a content-resolver query each time the
 * row is bound. The folder list is handed to ArrayAdapter and also kept for getCount and getView.
 * A position set by the caller picks the one row drawn with the highlighted background.
 */
package cn.albevex.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.util.photo.two.ImageEntry;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class AlbumFolderAdapter extends ArrayAdapter {

    private Context context;
    private ArrayList<ImageEntry> folders;

    public Object getItem(int position) {
        return getFolderInfo(position);
    }

    public AlbumFolderAdapter(Context context, int textViewResourceId, ArrayList<ImageEntry> folderInfoList, boolean flag) {
        super(context, textViewResourceId, folderInfoList);
        this.folders = folderInfoList;
        this.context = context;
    }

    public int getCount() {
        return folders.size();
    }

    public ImageEntry getFolderInfo(int arg0) {
        return folders.get(arg0);
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    /**
     * -1 matches no position, so no row is highlighted until a caller selects one.
     */
    private int selectedPosition = -1;// 选中的位置

    /**
     * Only stores the index; rows keep their old background until the list rebinds them, for
     * example after notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder folder;
        ImageEntry item;
        // Inflates and caches the three child views once per new row; recycled rows reuse the
        // holder kept in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.photo_list_item, parent, false);
            folder = new FolderViewHolder();
            folder.thumbnail = (ImageView) convertView.findViewById(R.id.img);
            folder.title = (TextView) convertView.findViewById(R.id.group_item_title);
            folder.count = (TextView) convertView.findViewById(R.id.group_item_num);
            convertView.setTag(folder);
        } else {
            folder = (FolderViewHolder) convertView.getTag();
        }
        item = folders.get(position);
        // The thumbnail comes from the file path in the entry's extra field, decoded at 100x100
        // and center-cropped, with the cover drawable shown while it loads.
        Glide.with(context).load(new File(item.extra)).override(100, 100).centerCrop().placeholder(R.drawable.cover).into(folder.thumbnail);
        folder.title.setText(item.path);
        // The count is wrapped in parentheses, e.g. 12 images gives "(12)", and a failed query
        // gives "(0)".
        folder.count.setText("(" + countImagesInBucket(item.id) + ")");

        if (position == selectedPosition) {
            convertView.setBackgroundResource(R.drawable.wotabbgon);
        } else {
            convertView.setBackgroundResource(R.drawable.wotabbg);
        }
        return convertView;
    }

    class FolderViewHolder {
        ImageView thumbnail;
        TextView title;
        TextView count;
    }

    /**
     * Counts the images stored in the given media bucket; 0 if the query fails.
     */
    public int countImagesInBucket(int bucketId) {
        int count = 0;
        Cursor cur = null;
        try {
            // The bucket id is appended as an integer, e.g. 42 gives the selection bucket_id = 42;
            // only the cursor's row count is used, never the requested columns.
            String selection = ImageColumns.BUCKET_ID + " = " + bucketId;
            final String[] columns = {ImageColumns.DATA, ImageColumns._ID};
            cur = context.getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI, columns, selection, null, null);
            count = cur.getCount();
        } catch (Exception e) {
        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
        }
        return count;
    }

}
