/*
 * Binds "user" search ad results, whose payload is a SearchTopicsModel, into a row with an
 * optional full-width banner and an optional user row. The banner bitmap is loaded with Glide and
 * resized to the screen width, keeping the bitmap's aspect ratio. The image view is tagged with
 * its model so a late load does not land on a recycled row. The user row shows the name, tag and
 * avatar, picks FollowClickListener or UnfollowClickListener from is_attention, and openUserDetail
 * makes the row open the user's profile. The follow listeners and callbacks read the public
 * activity field.
 */
package app.search.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.adsdk.model.SearchTopicsModel;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.SearchAdBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.AdClickHandler;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.EventUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.CircleImageView;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class SearchAdDelegate implements ItemViewDelegate<BaseSortBean> {

    /**
     * Public because the follow and unfollow listeners and callbacks read it through their
     * delegate reference.
     */
    public Activity activity;

    public SearchAdDelegate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_search_ad_view ;
    }

    /**
     * Claims a SearchAdBean only when its adtype is "user".
     */
    @Override
    public boolean isForViewType(BaseSortBean item, int position) {

        if(item instanceof SearchAdBean){
            SearchAdBean searchTopics = (SearchAdBean)item ;
            if(!TextUtils.isEmpty(searchTopics.adtype) && searchTopics.adtype.equals("user")){
                return true ;
            }
        }

        return false;
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseSortBean item, int position) {

        if(item instanceof SearchAdBean){
            final SearchAdBean adBean  = (SearchAdBean)item ;
            // If the payload is not a SearchTopicsModel, no view is touched and the reused row
            // keeps its earlier contents.
            if(adBean.bean instanceof SearchTopicsModel){
                final SearchTopicsModel topicsModel = (SearchTopicsModel)adBean.bean ;
                if(topicsModel.banner!=null && !TextUtils.isEmpty(topicsModel.banner.banner_image)){
                    holder.getView(R.id.searchTopicItemUserTopIV).setVisibility(View.VISIBLE);
                    final ImageView imageView = (ImageView) holder.getView(R.id.searchTopicItemUserTopIV);
                    // The tag records which model this image view currently shows, so the
                    // asynchronous load below can check for it.
                    imageView.setTag(R.id.searchTopicItemUserTopIV, topicsModel);
                    Glide.with(activity).load(topicsModel.banner.banner_image).asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // An identity check: if the view has been rebound to another model or
                            // cleared in the meantime, the loaded bitmap is discarded.
                            if (imageView.getTag(R.id.searchTopicItemUserTopIV) != topicsModel) {
                                return;
                            }

                            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            // The banner is stretched to the full screen width.
                            layoutParams.width = CommonUtil.getScreenWidth(activity);

                            float sy = ((float) layoutParams.width) / width;
                            // The height keeps the bitmap's aspect ratio; for example, a 540x200
                            // bitmap on a 1080px screen gives sy = 2.0 and a height of 400. The
                            // cast truncates any fraction.
                            layoutParams.height = (int) (sy * height) ;
                            imageView.setLayoutParams(layoutParams);
                            imageView.setImageBitmap(resource);
                            if(topicsModel.user == null){
                                openUserDetail(adBean, topicsModel, null);
                            }
                        }
                    });
                    // A banner tap reports the model's click code and opens the banner link.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (adBean.bean != null) {
                                AdTracker.trackUrlsWithType(activity, topicsModel.click_code, UserInfoUtil.getUserInfo(activity).getUid());
                                AdClickHandler.openUrl(activity, topicsModel.banner.banner_link);
                            }
                        }
                    });
                }else{
                    holder.getView(R.id.searchTopicItemUserTopIV).setVisibility(View.GONE);
                    // Clearing the tag makes any still-pending load for this view fail the
                    // identity check and do nothing.
                    holder.getView(R.id.searchTopicItemUserTopIV).setTag(R.id.searchTopicItemUserTopIV, null);
                }
                if(topicsModel.user !=null){
                    holder.getView(R.id.searchTopicItemUserRL).setVisibility(View.VISIBLE);
                    final CircleImageView headIv = (CircleImageView)holder.getView(R.id.searchTopicItemUserHeadIV);
                    final TextView nickNameTv = (TextView)holder.getView(R.id.searchTopicItemNickNameTV);
                    final TextView identify_lableTv = (TextView)holder.getView(R.id.searchTopicItemIdentify_lableTV);
                    final TextView attentionTv = (TextView)holder.getView(R.id.searchTopicItemAttentionTV);
                    // The official badge is hidden on every bind of a user row.
                    holder.getView(R.id.searchTopicItemOfficailIV).setVisibility(View.GONE);
                    nickNameTv.setText(topicsModel.user.user_name);
                    identify_lableTv.setText(topicsModel.luke_tag);
                    final UserInfoUtil userInfo = UserInfoUtil.getUserInfo(activity);
                    ImageLoader.loadCircle(activity, headIv, topicsModel.user.icon);

                    // A missing is_attention counts as not followed, the same as "0".
                    if("0".equals(topicsModel.user.is_attention) || topicsModel.user.is_attention == null){
                        Drawable drawable= activity.getResources().getDrawable(R.drawable.icon_add);
                        attentionTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        // The listener is chosen from the follow state at bind time; the result
                        // callbacks change only the icon and the model, so the matching listener
                        // is attached on the next bind.
                        attentionTv.setOnClickListener(new FollowClickListener(this, userInfo, topicsModel, attentionTv));
                    }else{
                        Drawable drawable= activity.getResources().getDrawable(R.drawable.attented);
                        attentionTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        attentionTv.setOnClickListener(new UnfollowClickListener(this, userInfo, topicsModel, attentionTv));
                    }

                    // Attaches the profile-opening click to the user row of this holder.
                    openUserDetail(adBean, topicsModel, holder);

                }else{
                    holder.getView(R.id.searchTopicItemUserRL).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Attaches the profile-opening click only when a holder is given; with a null holder, nothing
     * happens. On click, it reports the model's click code, builds a UserInfoActivity intent
     * carrying the user's uid and name, and logs the "search_userdetail" event. It then passes the
     * intent to ActivityStack.checkExpert, keyed by this delegate's hashCode, and starts the
     * activity in onDone.
     */
    public synchronized void openUserDetail(final SearchAdBean item, final SearchTopicsModel model, RecyclerViewHolder recyclerViewHolder){
        if(recyclerViewHolder!=null){
            recyclerViewHolder.getView(R.id.searchTopicItemUserRL).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(model!=null) {
                        AdTracker.trackUrlsWithType(activity, model.click_code, UserInfoUtil.getUserInfo(activity).getUid());
                        final Intent intent = new Intent(activity, UserInfoActivity.class);
                        // model.user is read without a null check; convert calls this only in its
                        // user-present branch.
                        intent.putExtra("onesuid", model.user.uid);
                        intent.putExtra("onesname", model.user.user_name);
                        EventUtil.onEvent(activity, "search_userdetail");
                        ActivityStack.getInstance().checkExpert(activity, intent, String.valueOf(hashCode()), new ActivityStack.CheckExpertListener() {
                            @Override
                            public void onDone() {
                                ActivityStack.getInstance().startActivityNoResult(activity, intent);
                            }
                        });
                    }
                }
            });
        }
    }
}
