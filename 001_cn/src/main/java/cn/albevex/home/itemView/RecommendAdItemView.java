/*
 * Binds a sponsored row from an ad SDK into one of several layouts picked by the ad's type: text
 * with pictures, a single small picture, or a wide wall image. convert refreshes the view fields
 * from the holder first. bindAdContent and bindPictures then share those fields and the
 * hasTagLayout flag to decide whether the ad label sits in the top tag layout or in a bottom tag
 * with a dismiss icon. A "visibility" ad is reported to its pv_code trackers on its first bind
 * only. The more and dismiss icons both open the same close dialog, whose choices report the row
 * position to the IndexListener.
 */
package cn.albevex.home.itemView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.adsdk.model.ListAdsModel;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.Comment;
import cn.albevex.home.bean.RecommendInfoFlowBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.BitmapUtils2;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.ScreenAdapter;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TouchAreaExpander;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.popup.FlowListCloseDialog;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import com.zhy.autolayout.AutoRelativeLayout;

import app.callback.IndexListener;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdItemView extends AttentionItemBase implements ItemViewDelegate<RecommendInfoFlowBean> {

    protected Context context;

    /**
     * These view fields point into the holder passed to the latest convert; the class keeps no
     * per-row copy.
     */
    protected TextView titleView;
    protected TextView subtitleView;

    protected RelativeLayout picContainer;
    protected View tagLayout;
    protected ImageView coverImage, singlePicView;
    protected ImageView moreIcon, dismissIcon;
    private ImageView wallImage;
    protected ImageView picOne, picTwo, picThree;
    protected AutoRelativeLayout multiPicLayout;

    protected TextView tagView, bottomTagView;

    private IndexListener listener;
    /**
     * Set to true at the start of bindAdContent and cleared by the single-picture paths. It is
     * read once every layout branch has run.
     */
    private boolean hasTagLayout;

    public RecommendAdItemView(Context context, IndexListener listener) {
        this.context = context;
        this.listener = listener;
        BitmapUtils2.dpToPx(context, 5.0F);
    }

    @Override
    public void convert(RecyclerViewHolder holder, RecommendInfoFlowBean o, int position) {
        bindViews(holder);
        ListAdsModel.ListBean adInfo = o.customSdkAd;
        if(adInfo!=null){
            bindAdContent(adInfo, position);
            // Clearing track_type after reporting means a later bind of the same ad object does
            // not report again.
            if ("visibility".equals(adInfo.track_type)) {
                // Reports with the uid from the stored user info.
                AdTracker.trackUrlsWithType(context, adInfo.pv_code, UserInfoUtil.getUserInfo(context).getUid());
                adInfo.track_type = "";
            }
        }
        View touchArea = holder.getView(R.id.touch_area);
        bindThickDivider(o.isthick, touchArea);
    }

    protected void bindViews(RecyclerViewHolder holder) {
        tagLayout = holder.getView(R.id.rl_ad_tag);
        titleView = holder.getView(R.id.tv_title);
        tagView = holder.getView(R.id.tv_label);
        subtitleView = holder.getView(R.id.tv_content);
        singlePicView = holder.getView(R.id.iv_pic);
        wallImage = (ImageView) holder.getView(R.id.iv_wall);
        picContainer = holder.getView(R.id.rl_pic_container);
        multiPicLayout = holder.getView(R.id.ll_pic_list);
        coverImage = holder.getView(R.id.pic_big);
        ImageView coverMask = holder.getView(R.id.pic_big_mask);
        picOne = holder.getView(R.id.iv_pic_one);
        picTwo = holder.getView(R.id.iv_pic_two);
        picThree = holder.getView(R.id.iv_pic_three);
        moreIcon = holder.getView(R.id.iv_more);
        dismissIcon = holder.getView(R.id.iv_delete);
        ScreenAdapter.adjustHeight(context, coverImage, 345, 180);
        bottomTagView = holder.getView(R.id.tv_bottom_adv);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_recommend_ad;
    }

    @Override
    public boolean isForViewType(RecommendInfoFlowBean o, int position) {
        return o.getObject_type() == BaseSortBean.TYPE_AD_SDK_NORMAL;
    }
    protected void bindAdContent(ListAdsModel.ListBean data, final int position){
        // Without ad content, none of the ad views are set here; convert still binds the divider.
        if (data == null || data.content == null) return;

        // picContainer is hidden for every type, and each branch shows its own picture views.
        picContainer.setVisibility(View.GONE);
        titleView.setText(data.content.title);
        ((AutoRelativeLayout.LayoutParams) titleView.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
        hasTagLayout = true;

        // flow_info passes its pic_list unchanged, so its layout depends on how many pictures it
        // has (see bindPictures).
        if ("flow_info".equals(data.type)) {
            bindPictures(data.content.subtitle, data.content.pic_list);
        } else if ("flow_discuss".equals(data.type)) {
            // Pads flow_discuss to at least three pictures with pic_big first. An empty pic_list
            // becomes [big, "", ""], a single picture p becomes [big, p, ""], and two or more give
            // big followed by the list. So flow_discuss always takes the three-picture branch of
            // bindPictures.
            List<String> pics = new ArrayList<>();
            pics.addAll(data.content.pic_list);
            if (pics.size() == 0) {
                pics.add("");
                pics.add("");
            }
            pics.add(0, data.content.pic_big);
            if (pics.size() < 3) {
                pics.add("");
            }
            bindPictures(data.content.subtitle, pics);
        } else if ("flow_single".equals(data.type)) {
            // flow_single shows only the small picture and moves the label to the bottom tag with
            // a dismiss icon.
            singlePicView.setVisibility(View.VISIBLE);
            multiPicLayout.setVisibility(View.GONE);
            wallImage.setVisibility(View.GONE);
            ImageLoader.loadWithDefault(context, singlePicView, data.content.pic_small);
            hasTagLayout = false;
        } else if ("flow_wall".equals(data.type)) {
            // flow_wall keeps hasTagLayout true, so the top tag stays and the bottom tag is
            // hidden.
            singlePicView.setVisibility(View.GONE);
            multiPicLayout.setVisibility(View.GONE);
            AutoRelativeLayout.LayoutParams params = (AutoRelativeLayout.LayoutParams) titleView.getLayoutParams();
            // addRule with 0 removes CENTER_VERTICAL from the title. The start of each bind adds
            // it back, so it stays removed only for this bind.
            params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            wallImage.setVisibility(View.VISIBLE);
            ImageLoader.loadWithDefault(context, wallImage, data.content.pic_big);
        } else {
            tagLayout.setVisibility(View.GONE);
        }

        // Runs after every type branch and sets tagLayout's visibility itself, overriding what any
        // branch set.
        if (hasTagLayout) {
            tagLayout.setVisibility(View.VISIBLE);
            tagView.setText(data.luke_tag);
            bottomTagView.setVisibility(View.GONE);
            dismissIcon.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.GONE);
            bottomTagView.setVisibility(View.VISIBLE);
            dismissIcon.setVisibility(View.VISIBLE);
            bottomTagView.setText(data.luke_tag);
        }
        // The subtitle view is emptied for every ad type.
        subtitleView.setText("");
        TouchAreaExpander.INSTANCE.expandTouchArea(moreIcon);
        TouchAreaExpander.INSTANCE.expandTouchArea(dismissIcon);
        // Both icons open the same dialog, and each lambda captures the bind-time position.
        moreIcon.setOnClickListener(v -> showCloseDialog(v, position));
        dismissIcon.setOnClickListener(v -> showCloseDialog(v, position));
    }
    private void showCloseDialog(View v,final int position) {
        // Both dialog choices report the position the same way, and neither reads the Comment
        // argument.
        FlowListCloseDialog.OnCommentSelectListener listener = new FlowListCloseDialog.ClickCallBackProxy(context)
                .build(new FlowListCloseDialog.OnCommentSelectListener() {
                    @Override
                    public void onCommentClick(@NonNull Comment info) {
                        if (RecommendAdItemView.this.listener != null) {
                            RecommendAdItemView.this.listener.onIndexSelected(position);
                        }
                    }

                    @Override
                    public void onReduceClick(@NonNull Comment info) {
                        if (RecommendAdItemView.this.listener != null) {
                            RecommendAdItemView.this.listener.onIndexSelected(position);
                        }
                    }
                });

        FlowListCloseDialog dialog = new FlowListCloseDialog(context);
        dialog.setListener(listener);

        dialog.showRelativeTo(v, 4, 8);

    }
    private void bindPictures(String subtitle, List<String> pictures) {
        wallImage.setVisibility(View.GONE);
        // A null or empty list hides both picture views and leaves hasTagLayout as the caller set
        // it.
        if (!StringUtil.isNotEmpty(pictures)) {
            singlePicView.setVisibility(View.GONE);
            multiPicLayout.setVisibility(View.GONE);
        } else if (pictures.size() >= 3) {
            singlePicView.setVisibility(View.GONE);
            multiPicLayout.setVisibility(View.VISIBLE);
            // Each of the three pictures gets a height of one quarter of the screen width; for
            // example, a screen 1080 px wide gives 270 px. Only the first three entries are
            // loaded.
            int width = (CommonUtil.getScreenWidth(context) / 4);
            picOne.getLayoutParams().height = width;
            picTwo.getLayoutParams().height = width;
            picThree.getLayoutParams().height = width;
            ImageLoader.loadWithDefault(context, picOne, pictures.get(0));
            ImageLoader.loadWithDefault(context, picTwo, pictures.get(1));
            ImageLoader.loadWithDefault(context, picThree, pictures.get(2));
            AutoRelativeLayout.LayoutParams params = (AutoRelativeLayout.LayoutParams) titleView.getLayoutParams();
            // Removes the same title rule as flow_wall, and it is likewise added back on the
            // next bind.
            params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        } else {
            // One or two pictures show only the first, in the single view, and clear hasTagLayout,
            // which moves the label to the bottom tag.
            singlePicView.setVisibility(View.VISIBLE);
            multiPicLayout.setVisibility(View.GONE);
            ImageLoader.loadWithDefault(context, singlePicView, pictures.get(0));
            hasTagLayout = false;
        }
    }
}
