/*
 * Binds home-feed attention rows whose attention_type is 2501 into the layout_item_attention_txt
 * layout. Each convert call looks up this holder's views into fields, and bindAttention then fills
 * the author, the attention tag, a fixed text-type icon, the reason, the content and the avatar.
 */
package cn.albevex.home.itemView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.R;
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
public class RecommendAttentionHolder implements ItemViewDelegate<HomeAttentionListBean>  {


    private ImageView avatarView;
    private TextView authorView;

    private ImageView typeIcon;
    private TextView attentionTag;
    private TextView reasonView;
    private TextView contentView;



    @Override
    public void convert(RecyclerViewHolder holder, HomeAttentionListBean data, int position) {
        // The view with id contentText shows the reason here, while the view with id content shows
        // the content.
        reasonView = (TextView) holder.getView(R.id.contentText);
        contentView = (TextView) holder.getView(R.id.content);
        typeIcon = (ImageView) holder.getView(R.id.type_icon);

        avatarView = (ImageView) holder.getView(R.id.avatar);
        authorView = (TextView) holder.getView(R.id.author);
        attentionTag = (TextView) holder.getView(R.id.attention_tag);

        // This repeats the isForViewType test, so rows of other types get their views looked up
        // but not filled.
        if (data.attention_type == 2501) {
            bindAttention(data);
        }
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_item_attention_txt;
    }

    @Override
    public boolean isForViewType(HomeAttentionListBean item, int position) {
        return  item.attention_type == 2501;
    }


    private void bindAttention(final HomeAttentionListBean bean) {
        authorView.setText(bean.author);
        // Any is_attention value other than 1 hides the tag.
        if (bean.is_attention == 1){
            attentionTag.setVisibility(View.VISIBLE);
        }else{
            attentionTag.setVisibility(View.GONE);
        }

        // The type icon is the same text-type drawable for every row.
        typeIcon.setImageResource(R.drawable.icon_attention_text);


        // A blank reason hides its line entirely.
        if (!StringUtil.isBlank(bean.reason)) {
            reasonView.setVisibility(View.VISIBLE);
            reasonView.setText(bean.reason);
        } else {
            reasonView.setVisibility(View.GONE);
        }

        // Empty content is cleared to "" but the view stays visible.
        if (!StringUtil.isEmpty(bean.content)){
            contentView.setText(bean.content);
        }else{
            contentView.setText("");
        }

        // The avatar always loads through AvatarTransform, with default_user3x passed for both
        // drawable arguments.
        ImageLoader.loadWithTransformation(MMApplication.getAppContext(), avatarView, bean.avatar, R.drawable.default_user3x, R.drawable.default_user3x, false, new AvatarTransform(MMApplication.getAppContext()));

    }

}
