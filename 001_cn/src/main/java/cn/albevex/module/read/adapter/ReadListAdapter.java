/*
 * Binds article list rows: each ReadListItem's hasimage value picks one of four row types,
 * createViewHolder inflates and configures a layout for that type, and bindViewHolder fills the
 * title, the source line, the icon and whatever images that type shows. Rows whose id appears in
 * the list given to setReadIds get a different title color. The read-id list is held by reference
 * from the caller and is checked again on every bind.
 */
package cn.albevex.module.read.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.ViewHolderAdapter;

import cn.albevex.http.ImageLoader;
import cn.albevex.module.read.bean.ReadList.ReadListItem;
import cn.albevex.view.AdaptiveImageView;

import java.util.List;

/**
 * 悦读文章列表适配器
 */
public class ReadListAdapter extends ViewHolderAdapter<ReadListItem, ReadListAdapter.ViewHolder> {

    /**
     * Ids of articles already read, compared with ReadListItem.getId(). It stays null until
     * setReadIds is called, and bindViewHolder treats null as nothing read.
     */
    private List<String> readIds;

    /**
     * Four types, numbered 0 to 3, so getItemViewType must never return a value outside that
     * range.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        ReadListItem item = getItemAt(position);
        int hasImage = item.getHasimage();
        // hasimage 1, 2 and 3 map to the same type number. Any other value, such as 0, 5 or -1,
        // becomes type 0, the row whose cover is hidden.
        switch (hasImage) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Returns null instead of throwing when the list is null or shorter than position. For
     * example, a two-entry attachment list asked for position 2 yields null. Negative positions
     * are not guarded, but callers pass only 0 to 2.
     */
    @Nullable
    private String getStringAt(@Nullable List<String> list, int position) {
        if (list == null || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, ReadListItem item, int position) {
        Context context = holder.getContext();
        holder.titleText.setText(item.getTitle());
        // Java string concatenation turns a null source or category into the text "null".
        String sourceStr = item.getSource() + " | " + item.getCategory();
        holder.sourceText.setText(sourceStr);
        // Both branches set colors because row views are reused: without the else branch, a
        // recycled row would keep the read color. The source line gets the same color in both
        // branches, so only the title color depends on read state.
        if (readIds != null && readIds.contains(item.getId())) {
            holder.titleText.setTextColor(context.getResources().getColor(2131099876));
            holder.sourceText.setTextColor(context.getResources().getColor(2131099876));
        } else {
            holder.titleText.setTextColor(context.getResources().getColor(2131099790));
            holder.sourceText.setTextColor(context.getResources().getColor(2131099876));
        }

        ImageLoader.loadWithSquareSize(context, holder.iconImage, item.getIcon(), 2131231059);
        // 根据不同状态加载图片
        final int type = holder.getViewType();
        if (type == 2) {
            List<String> images = item.getAttachment();
            ImageLoader.loadWithSquareSize(context, holder.thumbnail1, getStringAt(images, 0), 2131231059);
            ImageLoader.loadWithSquareSize(context, holder.thumbnail2, getStringAt(images, 1), 2131231059);
            ImageLoader.loadWithSquareSize(context, holder.thumbnail3, getStringAt(images, 2), 2131231059);

        } else if (type == 1 || type == 3) {
            List<String> images = item.getAttachment();
            ImageLoader.loadWithSquareSize(context, holder.coverImage, getStringAt(images, 0), 2131231059);
        }
    }

    @Override
    public ViewHolder createViewHolder(Context context, ViewGroup parent, int viewType) {
        // Types 0 and 1 share one layout. Type 0 differs only in that its cover image is hidden
        // below.
        int layoutId;
        if (viewType == 3) {
            layoutId = 2131427809;
        } else if (viewType == 2) {
            layoutId = 2131427808;
        } else {
            layoutId = 2131427807;
        }
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Image sizing is set once, when the view is created, not on every bind. The cover of type
        // 3 gets the arguments 710 and 360, and each thumbnail of type 2 gets 1 and 1.
        if (viewType == 3) {
            holder.coverImage.setAdaptive(AdaptiveImageView.Type.WIDTH, 710, 360);
        } else if (viewType == 2) {
            holder.thumbnail1.setAdaptive(AdaptiveImageView.Type.WIDTH, 1, 1);
            holder.thumbnail2.setAdaptive(AdaptiveImageView.Type.WIDTH, 1, 1);
            holder.thumbnail3.setAdaptive(AdaptiveImageView.Type.WIDTH, 1, 1);
        } else if (viewType == 0) {
            holder.coverImage.setVisibility(View.GONE);
        }
        return holder;
    }

    /**
     * 设置已经阅读的文章ID列表
     */
    public void setReadIds(@NonNull List<String> ids) {
        this.readIds = ids;
    }


    /**
     * Looks up the row's child views once in the constructor so that binding reuses them. Which of
     * these views exist depends on the layout inflated for the row type.
     */
    class ViewHolder extends app.adapter.ViewHolder {

        TextView titleText;
        AdaptiveImageView coverImage;
        AdaptiveImageView thumbnail1;
        AdaptiveImageView thumbnail2;
        AdaptiveImageView thumbnail3;
        TextView sourceText;
        ImageView iconImage;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(2131298512);
            coverImage = (AdaptiveImageView) itemView.findViewById(2131297042);
            thumbnail1 = (AdaptiveImageView) itemView.findViewById(2131297043);
            thumbnail2 = (AdaptiveImageView) itemView.findViewById(2131297044);
            thumbnail3 = (AdaptiveImageView) itemView.findViewById(2131297045);
            sourceText = (TextView) itemView.findViewById(2131298387);
            iconImage = (ImageView) itemView.findViewById(2131297001);
        }
    }
}
