/*
 * Binds home-feed attention rows whose attention_type is 2500 into the layout_item_attention_three
 * layout. Each convert call looks up this holder's views, stores them in fields, and then fills
 * the author, the attention tag, the content, the extra to-user, city and friend-avatar block, and
 * the user avatar.
 */
package cn.albevex.home.itemView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.bean.HomeAttentionExtBean;
import cn.albevex.bean.HomeAttentionListBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.view.AvatarTransform;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

/**
 * 首页关注列表
 */
public class AttentionItemHolder implements ItemViewDelegate<HomeAttentionListBean> {


    /**
     * These fields point at the views of the holder most recently passed to convert, so
     * bindAttention works only after convert has assigned them.
     */
    private ImageView avatarView;
    private TextView authorView;
    private TextView contentText;

    private ImageView extAvatarView;
    private TextView cityView;
    private TextView toUserView;
    private TextView attentionTag;


    @Override
    public void convert(RecyclerViewHolder holder, HomeAttentionListBean data, int position) {
        contentText = (TextView) holder.getView(R.id.contentText);

        toUserView = (TextView) holder.getView(R.id.user_to_friend);
        cityView = (TextView) holder.getView(R.id.city);

        extAvatarView = (ImageView) holder.getView(R.id.avatar_friend);
        avatarView = (ImageView) holder.getView(R.id.avatar);
        authorView = (TextView) holder.getView(R.id.author);
        attentionTag = (TextView) holder.getView(R.id.attention_tag);
        // This repeats the isForViewType test, so a row of any other type has its views looked up
        // but nothing written into them.
        if (data.attention_type == 2500) {
            bindAttention(data);
        }
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_item_attention_three;
    }

    @Override
    public boolean isForViewType(HomeAttentionListBean item, int position) {
        return  item.attention_type == 2500;
    }


    private void bindAttention(final HomeAttentionListBean bean) {
        authorView.setText(bean.author);
        // Any is_attention value other than 1, including 0, hides the tag.
        if (bean.is_attention == 1){
            attentionTag.setVisibility(View.VISIBLE);
        }else{
            attentionTag.setVisibility(View.GONE);
        }

        // Blank content hides the text view instead of leaving text from an earlier row in the
        // recycled view.
        if (!StringUtil.isBlank(bean.content)) {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(bean.content);
        } else {
            contentText.setVisibility(View.GONE);
        }
        HomeAttentionExtBean ext = bean.ext;
        // With ext null, the to-user, city and friend avatar are cleared of what an earlier row put
        // in this recycled view.
        if (ext != null){
            if (StringUtil.isBlank(ext.to_uname)) {
                toUserView.setText("");
            } else {
                toUserView.setText(bean.ext.to_uname);
            }
            if (StringUtil.isBlank(bean.ext.cityname)) {
                cityView.setText("");
            } else {
                cityView.setText(bean.ext.cityname);
            }
            // A blank ext avatar clears the friend avatar view of its earlier image.
            if (bean.ext != null && !StringUtil.isBlank(bean.ext.avatar)) {
                ImageLoader.loadWithDefault(MMApplication.getAppContext(), extAvatarView, bean.ext.avatar);
            } else {
                extAvatarView.setImageDrawable(null);
            }
        } else {
            toUserView.setText("");
            cityView.setText("");
            extAvatarView.setImageDrawable(null);
        }

        // The user avatar always loads through AvatarTransform, with default_user3x passed for
        // both drawable arguments.
        ImageLoader.loadWithTransformation(MMApplication.getAppContext(), avatarView, bean.avatar, R.drawable.default_user3x, R.drawable.default_user3x, false, new AvatarTransform(MMApplication.getAppContext()));



    }

}
