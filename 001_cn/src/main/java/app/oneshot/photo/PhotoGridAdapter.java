/*
 * Grid adapter for a photo picker. Each cell shows a photo from a local file or, failing that,
 * from a URL, decoded as a square of imageHeight pixels, with a delete button that asks for
 * confirmation. Confirming calls deleteListener with the cell's index and a type code: 0 for a
 * local file, 1 for a URL. This adapter never changes photos itself. Cells with neither source get
 * no image and no delete handler.
 */
package app.oneshot.photo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.adapter.ViewFinder;
import cn.albevex.http.view.CropTransformation;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.util.StringUtil;
import cn.albevex.view.AdaptiveImageView;

import com.alipay.sdk.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

    private Context context;
    private List<PhotoBean> photos;
    private int imageHeight;
    private AlertDialog deleteDialog;
    /**
     * Set by the caller after construction; while it is null, confirming a deletion does nothing.
     */
    public OnDeleteListener deleteListener;

    public PhotoGridAdapter(Context context, List<PhotoBean> photos, int imageHeight) {
        this.context = context;
        this.photos = photos;
        this.imageHeight = imageHeight;
    }

    public void showDeleteDialog(final int position, final int type) {
        // rebuilt on every call so the dialog acts on the photo that was just tapped
        deleteDialog = new AlertDialog.Builder(context).setMessage("要删除这张图片吗？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        if (deleteListener != null) {
                            deleteListener.delete(position, type);
                        }
                    }
                }).setNegativeButton("取消", null).create();
        deleteDialog.show();
    }

    public interface OnDeleteListener {
        /**
         * index is the adapter position; type is 0 for a photo with a local path and 1 for one
         * with only a URL.
         */
        void delete(int index, int type);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int i) {
        return photos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when photos are removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new cell is inflated on every call and the recycled view is ignored, so listeners and
        // padding from another position never carry over.
        View v = LayoutInflater.from(context).inflate(R.layout.item_photo_grid, null);

        ViewFinder.findCachedView(v, R.id.title);

        AdaptiveImageView imageView = (AdaptiveImageView) v.findViewById(R.id.photo_iv);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // Fixes the cell height to imageHeight, the same size the image is decoded at below.
        lp.height = imageHeight;
        imageView.setLayoutParams(lp);
        imageView.setAdaptive(AdaptiveImageView.Type.WIDTH, 1, 1);

        ImageView deleteImageView = (ImageView) v.findViewById(R.id.delete_iv);
        // A local path wins over a URL when both are set, giving delete type 0.
        if (!StringUtil.isBlank(photos.get(position).getLocalPath())) {
            // Decodes to imageHeight by imageHeight pixels, applies CropTransformation with the
            // 10dp dimension, and shows the placeholder until the file loads.
            Glide.with(context).load(new File(photos.get(position).getLocalPath())).asBitmap().override(imageHeight, imageHeight).transform(new CropTransformation(context, context.getResources().getDimension(R.dimen.dimen_10dp))).placeholder(R.drawable.bg_banner_loading).into(imageView);
            deleteImageView.setVisibility(View.VISIBLE);
            deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDeleteDialog(position, 0);
                }
            });
        } else if (!TextUtils.isEmpty(photos.get(position).getPathUrl())) {

            // Reached only when the local path is blank. The URL image is loaded the same way, and
            // deletion reports type 1.
            Glide.with(context).load(photos.get(position).getPathUrl()).asBitmap().override(imageHeight,
                    imageHeight).transform(new CropTransformation(context, context.getResources().getDimension(
                    R.dimen.dimen_10dp))).placeholder(R.drawable.bg_banner_loading).into(imageView);
            deleteImageView.setVisibility(View.VISIBLE);
            deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDeleteDialog(position, 1);
                }
            });
        } else {
            // Empty cells after the first gain 80 pixels of top and right padding, so padding
            // 0,0,0,0 becomes left 0, top 80, right 80, bottom 0. The first cell keeps its layout
            // padding.
            if (position > 0)
                imageView.setPadding(imageView.getPaddingLeft(), imageView.getPaddingTop() + 80, imageView.getPaddingRight() + 80, imageView
                        .getPaddingBottom());
        }
        return v;
    }

}
