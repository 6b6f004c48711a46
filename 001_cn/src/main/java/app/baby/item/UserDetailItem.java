package app.baby.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.albevex.R;
import cn.albevex.bean.UserDetailInfoBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.view.recycleview.bean.RecyclerViewBean;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

/**
 * Draws a recycler row of type TYPE_USER_DETAIL_INFO from a UserDetailInfoBean. It sets name and
 * description text and picks which decorations to show from the bean's fields.
 */
public class UserDetailItem implements ItemViewDelegate<RecyclerViewBean> {

    private Context context;
    public UserDetailItem(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_user_detail;
    }

    @Override
    public boolean isForViewType(RecyclerViewBean item, int position) {
        return item.getType() == RecyclerViewBean.TYPE_USER_DETAIL_INFO;
    }

    @Override
    public void convert(RecyclerViewHolder holder, RecyclerViewBean baseBean, int position) {
        // When the data is null nothing is updated, so a recycled holder keeps its previous
        // contents.
        UserDetailInfoBean bean = (UserDetailInfoBean) baseBean.getData();
        if(bean != null) {

            holder.setText(R.id.tv_info, bean.getDepict());
            holder.setText(R.id.tv_name, bean.getName());

            // The arrow appears whenever getArrow is non-null, the hint only when the id is 2, and
            // the divider line for every id except 0. For example, id 2 with an arrow shows all
            // three.
            holder.getView(R.id.id_detail_rl_iv_arrow).setVisibility(bean.getArrow() == null ? View.GONE : View.VISIBLE);
            holder.getView(R.id.id_detail_rl_v_hint).setVisibility(bean.getId() == 2 ? View.VISIBLE : View.GONE);
            holder.getView(R.id.id_detail_rl_view_line).setVisibility(bean.getId() == 0 ? View.GONE : View.VISIBLE);
            ImageView ivAvatar = (ImageView) holder.getView(R.id.id_detail_rl_iv_avatar);
            // The avatar is loaded with the shared ImageLoader.signatureKey. With no avatar, the
            // view is hidden, so a recycled row never shows an earlier image.
            if(bean.getAvatar() != null) {
                ivAvatar.setVisibility(View.VISIBLE);
                ImageLoader.loadWithSignature(context, bean.getAvatar(), ivAvatar, ImageLoader.signatureKey);
            } else {
                ivAvatar.setVisibility(View.GONE);
            }
        }
    }
}
