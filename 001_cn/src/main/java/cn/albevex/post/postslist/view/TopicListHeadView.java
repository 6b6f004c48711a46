/*
 * Fills the header card of a forum topic list: title, join button, description, top-star avatars,
 * member and today's-post counts, and an ad banner. bindForumInfo and bindTopicInfo apply the same
 * visibility rules to two bean shapes and store the join flag in attentionStatus. bindAds builds a
 * BannerView from the ad response and keeps the response in a field. The click and page callbacks
 * and reportAdsShow read that field later. startBanner and stopBanner act only after bindAds has
 * created a banner.
 */
package cn.albevex.post.postslist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.ad.banner.bean.BannerBean;
import cn.albevex.ad.banner.view.BannerView;
import cn.albevex.ad.banner.view.listener.OnBannerIndexListener;
import cn.albevex.ad.banner.view.listener.OnBannerPageListener;
import cn.albevex.adsdk.model.ListAdsModel;
import cn.albevex.adsdk.model.ListAdsResponse;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.post.postslist.bean.NewTopicListBean;
import cn.albevex.post.postslist.bean.TopicFirstEnterBean;
import cn.albevex.util.AdClickHandler;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;

import app.callback.SimpleCardView;

import java.util.ArrayList;
import java.util.List;

public class TopicListHeadView extends SimpleCardView {

    private TextView titleView;
    private TextView memberCountView;
    private TextView todayPostsView;
    private TextView attentionButton;
    private TextView descriptionView;
    private LinearLayout statsLayout;
    private RelativeLayout topStarLayout;
    private PileAvertView pileAvertView;
    private LinearLayout infoLayout;
    /**
     * Join flag from the last bind, where 0 means not joined. setAttentionData writes 1 or 0 here.
     */
    private int attentionStatus;
    private Context context;
    private View divider;
    private LinearLayout adContainer;
    private LinearLayout bannerContainer;
    private BannerView banner;
    /**
     * The latest ad response from bindAds. It stays null until then, which makes reportAdsShow do
     * nothing.
     */
    private ListAdsResponse response;
    /**
     * Index of the next ad whose impression has not yet been reported; each bindAds resets it.
     */
    private int bannerShowIndex = 0;

    public TopicListHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.layout_topic_list_head_view, this);
        divider = findViewById(R.id.divider);
        pileAvertView = (PileAvertView) findViewById(R.id.pile_avert);
        bannerContainer = (LinearLayout) findViewById(R.id.ll_topic_ad);
        titleView = (TextView) findViewById(R.id.tv_title);
        memberCountView = (TextView) findViewById(R.id.tv_member_cnt);
        todayPostsView = (TextView) findViewById(R.id.tv_post_cnt);
        attentionButton = (TextView) findViewById(R.id.tv_attention);
        descriptionView = (TextView) findViewById(R.id.tv_description);
        statsLayout = (LinearLayout) findViewById(R.id.ll_stats);
        topStarLayout = (RelativeLayout) findViewById(R.id.rl_top_star);
        infoLayout = (LinearLayout) findViewById(R.id.rl_info);
        adContainer = (LinearLayout) findViewById(R.id.ll_topic_ad_layout);
    }

    public int getAttentionStatus() {
        return attentionStatus;
    }

    public void bindForumInfo(TopicFirstEnterBean topicFirstEnterBean) {
        TopicFirstEnterBean.ForumBean forumBean = topicFirstEnterBean.forum;
        // A null forum leaves every view unchanged.
        if (forumBean != null) {
            titleView.setText(forumBean.name);
            // A value of 0 shows the green filled follow button; any other value shows the
            // outlined joined state.
            attentionButton.setText(forumBean.joined == 0 ? "关注圈子" : "已关注");
            attentionButton.setBackgroundResource(forumBean.joined == 0 ? R.drawable.shape_button_green : R.drawable.shape_stroke_green);
            this.attentionStatus = forumBean.joined;
            attentionButton.setVisibility(VISIBLE);

            // The info block and divider are hidden only when both the description and the
            // top-star list are empty.
            if (!StringUtil.isEmpty(forumBean.description) || StringUtil.isNotEmpty(forumBean.top_star)){
                infoLayout.setVisibility(VISIBLE);
                divider.setVisibility(VISIBLE);
                //没有描述但是有top_star时需要渲染
                //简介
                if (!StringUtil.isEmpty(forumBean.description)) {
                    descriptionView.setText(forumBean.description);
                    descriptionView.setVisibility(VISIBLE);
                } else {
                    descriptionView.setVisibility(GONE);
                }

                //top star
                if (StringUtil.isNotEmpty(forumBean.top_star)) {
                    // Passes this view's context; PileAvertView keeps at most the last five stars.
                    pileAvertView.setTopStarData(context, forumBean.top_star);
                    topStarLayout.setVisibility(VISIBLE);
                }
                else {
                    topStarLayout.setVisibility(GONE);
                }
            }else{
                infoLayout.setVisibility(GONE);
                divider.setVisibility(GONE);
            }

            //会员部分
            memberCountView.setText(String.valueOf(forumBean.members));
            todayPostsView.setText(String.valueOf(forumBean.todayposts));
            statsLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Applies the same rules as bindForumInfo, read through the list bean's getters; a null bean
     * leaves the views unchanged.
     */
    public void bindTopicInfo(NewTopicListBean listBean) {
        if (listBean == null) {
            return;
        }

        titleView.setText(listBean.getForum_name());
        attentionButton.setText(listBean.getIsmygroup() == 0 ? "关注圈子" : "已关注");
        attentionButton.setBackgroundResource(listBean.getIsmygroup() == 0 ? R.drawable.shape_button_green : R.drawable.shape_stroke_green);
        this.attentionStatus = listBean.getIsmygroup();
        attentionButton.setVisibility(VISIBLE);

        if (!StringUtil.isEmpty(listBean.getDescription()) || StringUtil.isNotEmpty(listBean.getTop_star())){
            infoLayout.setVisibility(VISIBLE);
            divider.setVisibility(VISIBLE);
            //没有描述但是有top_star时需要渲染
            //简介
            if (!StringUtil.isEmpty(listBean.getDescription())) {
                descriptionView.setText(listBean.getDescription());
                descriptionView.setVisibility(VISIBLE);
            } else {
                descriptionView.setVisibility(GONE);
            }

            //top star
            if (StringUtil.isNotEmpty(listBean.getTop_star())) {
                pileAvertView.setTopStarData(context, listBean.getTop_star());
                topStarLayout.setVisibility(VISIBLE);
            }
            else {
                topStarLayout.setVisibility(GONE);
            }
        }else{
            infoLayout.setVisibility(GONE);
            divider.setVisibility(GONE);
        }


        //会员部分
        memberCountView.setText(String.valueOf(listBean.getMembers()));
        todayPostsView.setText(String.valueOf(listBean.getTodayposts()));
        statsLayout.setVisibility(VISIBLE);
    }

    // 绑定广告
    public void bindAds(ListAdsResponse response) {
        // Reset so that impression reports start again from the first ad of the new response.
        bannerShowIndex = 0;
        // A fresh BannerView is built on every call and replaces the old one in bannerContainer
        // below.
        banner = new BannerView(context);
        banner.setShowClose(true);
        banner.getClose().setImageResource(R.drawable.close_icon);
        this.response = response;
        BannerBean bannerBean = new BannerBean();
        List<String> imageUrls = new ArrayList<>();
        // With no data or an empty list, the banner gets an empty image list and no ad list.
        if (null != response.data && StringUtil.isNotEmpty(response.data.list)) {
            for (int i = 0; i < response.data.list.size(); i++) {
                // Items with null content add no image URL, while bannerBean.list still holds
                // every item.
                if(response.data.list.get(i).content != null) {
                    imageUrls.add(response.data.list.get(i).content.pic);
                }
            }
            bannerBean.list = response.data.list;
        }
        bannerBean.imageUrls = imageUrls;
        banner.setBannerClickListener(new OnBannerIndexListener() {

            @Override
            public void onIndexChanged(int index) {
                // Reads the field at click time, so clicks resolve against the latest bound
                // response. index must lie within the list for get to succeed.
                ListAdsResponse response = TopicListHeadView.this.response;
                if(response!=null&&response.data!=null&&StringUtil.isNotEmpty(response.data.list)){
                    ListAdsModel.ListBean listBean =  response.data.list.get(index);
                    if(listBean!=null){
                        //上报点击
                        AdTracker.trackUrlsWithType(context,listBean.click_code, UserInfoUtil.getUserInfo(context).getUid());
                        //跳转
                        AdClickHandler.handleAdClick(context,listBean.getAdControlBean());
                    }
                }
            }
        });

        banner.setImageLoadCallback(new OnBannerPageListener() {
            @Override
            public void onPageChanged(int position) {
                ListAdsResponse response = TopicListHeadView.this.response;
                if (response != null && response.data != null && StringUtil.isNotEmpty(response.data.list)) {
                    // Reports impressions in list order, one per page callback. With three ads,
                    // the first three callbacks report items 0, 1 and 2, and later callbacks
                    // report nothing.
                    if (bannerShowIndex < response.data.list.size()) {
                        ListAdsModel.ListBean bean = response.data.list.get(bannerShowIndex);
                        // Only items whose track_type is "visibility" send their pv_code; other
                        // items still advance the index.
                        if (null != bean && "visibility".equals(bean.track_type))
                            AdTracker.trackUrlsWithType(context, bean.pv_code, UserInfoUtil.getUserInfo(context).getUid());
                        bannerShowIndex++;
                    }
                    // The ad area becomes visible only once a page callback arrives with a
                    // non-empty list.
                    adContainer.setVisibility(View.VISIBLE);
                }
            }
        });

        banner.setData(bannerBean);

        // Clearing the container first keeps a single banner in it across repeated binds.
        bannerContainer.removeAllViews();
        bannerContainer.addView(banner);

        banner.getClose().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Auto-play stops before the banner is removed and the whole ad area is hidden.
                stopBanner();
                bannerContainer.removeAllViews();
                adContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reports the whole response through trackListAds, separately from the per-item impressions
     * sent on page changes.
     */
    public void reportAdsShow() {
        if(response != null) {
            AdTracker.trackListAds(context, response, UserInfoUtil.getUserInfo(context).getUid());
        }
    }

    /**
     * Has no effect before bindAds has created a banner.
     */
    public void startBanner() {
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    // 停止播放banner
    public void stopBanner() {
        if (null != banner) {
            banner.stopAutoPlay();
        }
    }

    /**
     * true stores 1 and shows the outlined joined state. false stores 0 and shows the green follow
     * button, matching the bind methods.
     */
    public void setAttentionData(boolean canAttention) {
        this.attentionStatus = canAttention ? 1 : 0;
        attentionButton.setText(canAttention ? "已关注" : "关注圈子");
        attentionButton.setBackgroundResource(canAttention ? R.drawable.shape_stroke_green : R.drawable.shape_button_green);
    }

    /**
     * One listener serves both the join button and the avatar pile, so it has to tell them apart
     * by the clicked view.
     */
    public void setClickListener(OnClickListener l) {
        attentionButton.setOnClickListener(l);
        pileAvertView.setOnClickListener(l);
    }

    public void setTitleName(String forum_name) {
        titleView.setText(forum_name);
    }
}
