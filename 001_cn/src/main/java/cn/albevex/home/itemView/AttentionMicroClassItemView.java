/*
 * Binds list rows whose object type is 2503 to a micro class entry. convert looks up six views of
 * the recycled holder, stores them in fields and hands the row's custom object to bindMicroClass,
 * which fills the texts and loads the thumbnail and expert avatar through ImageLoader. The view
 * fields are overwritten on every convert call, so they only refer to the holder being bound at
 * that moment and must be set before bindMicroClass runs.
 */
package cn.albevex.home.itemView;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.HomeAttentionListBean;
import cn.albevex.bean.MyAttentionListBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.view.AvatarTransform;
import cn.albevex.util.MMApplication;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public class AttentionMicroClassItemView implements ItemViewDelegate<HomeAttentionListBean> {

    /**
     * Used for the ImageLoader calls; the avatar transform is built with the application context
     * instead.
     */
    private Context context;
    private TextView contentTypeView;
    private TextView titleView, expertNameView, expertTitleView;
    private ImageView thumbnailView, expertAvatarView;

    public AttentionMicroClassItemView(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return 2131427857;
    }

    /**
     * A null bean clears every view of the recycled holder. Without an expert, the expert name
     * and title are cleared and the avatar shows its placeholder.
     */
    private void bindMicroClass(MyAttentionListBean.MicroClassBean microClassBean) {
        // This reset runs before the null return below, so a null bean also clears the expert
        // views and not only the content views.
        if (microClassBean == null || microClassBean.expert == null) {
            expertNameView.setText(null);
            expertTitleView.setText(null);
            expertAvatarView.setImageResource(2131233171);
        }
        if (microClassBean == null) {
            contentTypeView.setText(null);
            titleView.setText(null);
            thumbnailView.setImageDrawable(null);
            return;
        }
        if (microClassBean.expert != null) {
            expertNameView.setText(microClassBean.expert.name);
            expertTitleView.setText(microClassBean.expert.user_title);
            ImageLoader.loadWithTransformation(context, expertAvatarView, microClassBean.expert.avatar, 2131233171,
                    2131233171, false, new AvatarTransform(MMApplication.getAppContext()));
        }
        contentTypeView.setText(microClassBean.content_type_name);
        titleView.setText(microClassBean.title);
        ImageLoader.loadSimple(context, thumbnailView, microClassBean.thumbnail);
    }

    @Override
    public void convert(RecyclerViewHolder holder, HomeAttentionListBean attentionBean, int position) {
        contentTypeView = holder.getView(R.id.english_title);
        titleView = holder.getView(R.id.single_image_text);
        thumbnailView = holder.getView(R.id.image);
        expertNameView = holder.getView(R.id.tv_name);
        expertTitleView = holder.getView(R.id.expert_title);
        expertAvatarView = holder.getView(R.id.avatar);

        // With no custom object, the texts and images are cleared so that nothing of the
        // previous row remains.
        bindMicroClass((MyAttentionListBean.MicroClassBean) attentionBean.getCustomObject());
    }

    @Override
    public boolean isForViewType(HomeAttentionListBean item, int position) {
        // Selection depends on the object type alone; position is not used.
        return item.getObject_type() == 2503;
    }
}
