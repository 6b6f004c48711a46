/*
 * Binds same-city post rows in a multi-type recycler list. The list calls isForViewType to find
 * the delegate for a bean, inflates the row from getItemViewLayoutId, then calls convert. convert
 * looks up the row's views, stores them in fields and passes post beans to bindPost to fill them.
 */
package cn.albevex.module.city.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.bean.SameCityPostListBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.view.AvatarTransform;
import cn.albevex.module.city.bean.SameCityBaseBean;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;
import app.util.TimeUtils;

import com.alipay.sdk.R;

public class PostItemHolder implements ItemViewDelegate<SameCityBaseBean> {

    private TextView dateView;
    private ImageView avatarView;
    private ImageView attachedImageView;
    private TextView titleView;
    private TextView authorView;

    public PostItemHolder(Context context) {
        this.context = context;
    }

    private Context context;
    @Override
    public void convert(RecyclerViewHolder holder, SameCityBaseBean bean, int position) {
        dateView = (TextView) holder.getView(2131297386);
        avatarView = (ImageView) holder.getView(2131297525);
        authorView = (TextView) holder.getView(2131297524);
        titleView = (TextView) holder.getView(R.id.title);
        attachedImageView = (ImageView) holder.getView(2131296623);
        if(bean instanceof SameCityPostListBean) {
            bindPost((SameCityPostListBean) bean);
        }
    }

    @Override
    public boolean isForViewType(SameCityBaseBean bean, int position) {
        // This delegate matches only beans whose object type is 1800.
        return bean.getObject_type() == 1800;
    }

    @Override
    public int getItemViewLayoutId() {
        return 2131427982;
    }

    private void bindPost(SameCityPostListBean post) {

        authorView.setText(post.getAuthor());
        ImageLoader.loadWithTransformation(context, avatarView, post.getPic(), 2131233171, 2131233171,false,new AvatarTransform(MMApplication.getAppContext()));
        titleView.setText(post.getSubject());
        // dateline must hold a numeric string, because Long.valueOf throws NumberFormatException
        // otherwise.
        if (!StringUtil.isEmpty(post.dateline))
            dateView.setText(TimeUtils.formatRelativeTime(Long.valueOf(post.dateline)));
        // Only the first attached image is shown, and an empty list hides the image view.
        if(StringUtil.isNotEmpty(post.attachedimages)) {
            attachedImageView.setVisibility(View.VISIBLE);
            ImageLoader.loadSimple(context,attachedImageView,post.attachedimages.get(0));
        } else {
            attachedImageView.setVisibility(View.GONE);
        }
    }
}
