/*
 * Base delegate shared by the shopping guide rows. convert looks up the common views in the bound
 * row and stores them in fields, and the protected helpers write text and images into those
 * fields. One delegate instance serves every row, so the fields point at whichever row was bound
 * last, and a subclass must call super.convert before using any helper.
 */
package shopping.holder;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.http.ImageLoader;
import cn.albevex.module.shopping.bean.BaseShoppingBean;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

public abstract class ShoppingItemHolder implements ItemViewDelegate<BaseShoppingBean> {

    protected Activity activity;
    /**
     * Read once from the f6 dimension and passed to every rounded image load.
     */
    protected float imageSize;
    TextView nicknameText;
    TextView viewsText;

    TextView titleText;
    TextView descriptionText;

    ImageView avatarImage;
    ImageView coverImage;

    public ShoppingItemHolder(Activity activity){
        this.activity = activity;
        imageSize = activity.getResources().getDimension(R.dimen.f6);
    }

    /**
     * Only caches views and does not read the bean or position; subclasses fill in the content
     * afterwards.
     */
    @Override
    public void convert(RecyclerViewHolder holder, BaseShoppingBean baseShoppingBean, int position) {
        TextView recommendedLabel = (TextView)holder.getView(R.id.recommendedLabel);

        titleText = (TextView)holder.getView(R.id.titleText);
        descriptionText = (TextView)holder.getView(R.id.descriptionText);

        coverImage = (ImageView)holder.getView(R.id.coverImage);
        viewsText = (TextView)holder.getView(R.id.viewsText);

        avatarImage = (ImageView)holder.getView(R.id.avatarImage);
        nicknameText = (TextView)holder.getView(R.id.nicknameText);

        ImageView playIcon = (ImageView) holder.getView(R.id.playIcon);

    }

    protected void setTitle(String title){
        titleText.setText(title);
    }

    protected void setDescription(String description){
        descriptionText.setText(description);
    }

    protected void loadAvatar(String url){
        ImageLoader.loadCircle(activity, avatarImage, url);
    }

    /**
     * Shows the default diary cover as a placeholder while the image loads.
     */
    protected void loadCover(String url){
        ImageLoader.loadRoundedWithPlaceholder(activity, coverImage, url, R.drawable.ic_default_diary_cover, imageSize);
    }

    protected void setCoverResource(int resId){
        ImageLoader.loadResourceRounded(activity, coverImage, resId, imageSize);
    }

    protected void setViewsText(String viewText){
        viewsText.setText(viewText);
    }

    protected void setNickname(String nickname){
        nicknameText.setText(nickname);
    }
}
