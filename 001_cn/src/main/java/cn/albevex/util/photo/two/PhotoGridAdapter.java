/*
 * Binds a grid where position 0 is always a camera tile and every later position shows the photo
 * at the same index of items, with a check mark, a dark mask when checked and a GIF badge for GIF
 * paths. Whatever sits at index 0 of items is never drawn as a photo. The adapter never changes an
 * item's check state itself. A tap on the check box is passed on, after a file size check, to the
 * OnCheckClickListener together with the mask view and the position, and the listener decides what
 * to update.
 */
package cn.albevex.util.photo.two;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.util.FileSizeUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.photo.two.bean.ImageBean.ImageBeanItem;
import cn.albevex.view.AdaptiveImageView;
import cn.albevex.view.AdaptiveImageView.Type;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * 进行图片展示的适配器
 */
public class PhotoGridAdapter extends ArrayAdapter<ImageBeanItem> {
    /** 上下文 */
    private Context context;
    /** 显示的集合数据 */
    private List<ImageBeanItem> items;
    
    /**
     * Must be non-null whenever photo tiles are shown, since their check box taps call it
     * directly.
     */
    private OnCheckClickListener listener = null;

    /**
     * 构造方法
     * 
     * @param context 上下文
     * @param textViewResourceId item布局文件Id
     * @param objects 显示的集合数据
     */
    public PhotoGridAdapter(Context context, int textViewResourceId, List<ImageBeanItem> objects, OnCheckClickListener listener) {
        super(context, textViewResourceId, objects);
        this.items = objects;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ImageBeanItem getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoViewHolder photoViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.image_item_layout, parent, false);
            photoViewHolder = new PhotoViewHolder();
            
            photoViewHolder.checkBox = (CheckedTextView) convertView.findViewById(R.id.checkbox);
            
            photoViewHolder.image = (AdaptiveImageView) convertView.findViewById(R.id.img);
            photoViewHolder.image.setAdaptive(Type.WIDTH, 1, 1);
            
            photoViewHolder.mask = (TextView) convertView.findViewById(R.id.mask);
            
            photoViewHolder.gifIcon = (ImageView) convertView.findViewById(R.id.gif_icon);
            
            convertView.setTag(photoViewHolder);
        } else {
            photoViewHolder = (PhotoViewHolder) convertView.getTag();
        }
        
        // Tiles are recycled between the camera tile and photo tiles, so the badge, scale type,
        // background and the visibility of the check box and mask are reset on each bind before a
        // branch sets them.
        photoViewHolder.gifIcon.setVisibility(View.GONE);
        // 相机图片
        if (position == 0) {
            // Clear any pending Glide request, so a photo meant for this view's previous position
            // cannot land on the camera tile.
            Glide.clear(photoViewHolder.image);
            photoViewHolder.image.setImageResource(R.drawable.bitmap_camaer);
            photoViewHolder.image.setScaleType(ScaleType.CENTER);
            photoViewHolder.image.setBackgroundResource(R.drawable.bg_gray_d9_coner2_solid);
            photoViewHolder.checkBox.setVisibility(View.GONE);
            photoViewHolder.mask.setVisibility(View.GONE);
        
        // 图片Item
        } else {
            final PhotoViewHolder clickedHolder = photoViewHolder;
            photoViewHolder.image.setScaleType(ScaleType.CENTER_CROP);
            photoViewHolder.image.setBackgroundResource(0);
            photoViewHolder.checkBox.setVisibility(View.VISIBLE);
            photoViewHolder.mask.setVisibility(View.VISIBLE);
            final ImageBeanItem item = this.items.get(position);
            
            if (StringUtil.isGif(item.getPath()))
                photoViewHolder.gifIcon.setVisibility(View.VISIBLE);
            
            // The image is loaded as a still bitmap at 200x200, so a GIF shows its first frame and
            // only the badge marks it as animated.
            Glide.with(context).load(new File(item.getPath())).asBitmap().override(200, 200).centerCrop().placeholder(R.drawable.post_pic).into(photoViewHolder.image);
            photoViewHolder.checkBox.setChecked(item.isCheck());
            
            if (item.isCheck()) {
            	// A checked tile gets a translucent black mask (alpha 0xb0 out of 0xff); an
            	// unchecked tile has the mask background removed.
            	photoViewHolder.mask.setBackgroundColor(0xb0000000);
            } else {
            	photoViewHolder.mask.setBackgroundResource(0);
            }
            
            // A new listener is set on each bind, so a recycled check box always reports the
            // position and item it now shows. clickedHolder and position are final so the
            // anonymous class can capture them.
            photoViewHolder.checkBox.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The listener fires only when FileSizeUtil.checkFileSize accepts the file at
					// the item's path with the given limit and message; otherwise the tap goes no
					// further here.
					if (FileSizeUtil.checkFileSize(item.getPath(), 5, "暂不支持超过6M的gif"))
						listener.onCheck(clickedHolder.mask, position);
				}
			});
        }

        return convertView;
    }

    static class PhotoViewHolder {
        CheckedTextView checkBox;// 是否勾选
        AdaptiveImageView image;// 图片
        ImageView gifIcon;
        TextView mask;// 遮罩
    }
    
    /**
     * The implementer gets the tapped tile's mask view and the grid position, which is also the
     * index into items.
     */
    public interface OnCheckClickListener {
    	public void onCheck(TextView mask, int position);
    }
}
