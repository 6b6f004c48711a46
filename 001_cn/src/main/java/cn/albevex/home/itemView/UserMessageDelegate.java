/*
 * Shows a user-message row for items of object type TYPE_USER_NEW_MESSAGE. It loads extra.pic as a
 * circular image and sets extra.msg as the text. It does not extend AttentionItemBase and sets no
 * divider.
 */
package cn.albevex.home.itemView;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.PushDataBean;
import cn.albevex.home.bean.RecommendInfoFlowBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class UserMessageDelegate implements ItemViewDelegate<RecommendInfoFlowBean> {

    private Activity activity;

    public UserMessageDelegate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void convert(RecyclerViewHolder holder, RecommendInfoFlowBean messageItem, int position) {

        // A null item or a null customUserMessage leaves the holder unchanged.
        if (messageItem != null) {
            PushDataBean PushDataBean = messageItem.customUserMessage;
            if (PushDataBean != null)
                bindUserMessage(PushDataBean, holder);
        }

    }

    @Override
    public boolean isForViewType(RecommendInfoFlowBean item, int position) {
        return item.getObject_type() == BaseSortBean.TYPE_USER_NEW_MESSAGE;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_user_message;
    }

    /**
     * extra is dereferenced without a check, so a bound PushDataBean must carry a non-null extra.
     */
    public void bindUserMessage(PushDataBean PushDataBean, RecyclerViewHolder holder) {

        ImageView imageView = (ImageView) holder.getView(R.id.img_book);
        ImageLoader.loadCircle(activity, imageView, PushDataBean.extra.pic);

        TextView title = (TextView) holder.getView(R.id.txt_msg);
        title.setText(PushDataBean.extra.msg);
    }

}
