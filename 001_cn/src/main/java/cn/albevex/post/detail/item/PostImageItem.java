/*
 * Reuses ImageItem's binding for reply image entries of type TYPE_REPLY_CONTENT_IMAGE with the
 * item_image layout, after setting the inherited screenWidth to the device screen width minus the
 * item_padding_l dimension.
 */
package cn.albevex.post.detail.item;

import android.content.Context;

import cn.albevex.jssdk.R;
import cn.albevex.post.detail.bean.NewPostDetailBean;
import cn.albevex.util.DeviceInfo;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class PostImageItem extends ImageItem {


    public PostImageItem(Context context) {
        super(context);
        // Assigned after super(context), so it overrides any value the parent constructor set; the
        // float result is truncated to int.
        screenWidth = (int) (DeviceInfo.screenWidth - context.getResources().getDimension(R.dimen.item_padding_l));
    }


    @Override
    public void convert(RecyclerViewHolder viewHolder, NewPostDetailBean item, int position) {
        super.convert(viewHolder, item, position);
    }


    @Override
    public boolean isForViewType(NewPostDetailBean item, int position) {
        return item.getObject_type() == NewPostDetailBean.TYPE_REPLY_CONTENT_IMAGE;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_image;
    }

}
