/*
 * Builds the home-page header card for either the pregnancy stage or the baby stage. Construction
 * inflates the layout and hides the fetus block, baby block and action button, so nothing appears
 * until bindBabyData or setGrowData is called. bindBabyData fills the pregnancy view from a baby
 * bean and, independently, a mother-change row from a change bean. setGrowData fills the baby view
 * from growth data. Avatar and action-button taps are passed to an optional StatusClickListener,
 * and text taps log events and open the day-change screens.
 */
package cn.albevex.headerItem;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.SimpleCardView;
import cn.albevex.R;
import cn.albevex.activity.FetusDaysChangeActivity;
import cn.albevex.activity.ParentingChangeActivity;
import cn.albevex.bean.PregnancyHomeBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.view.AvatarTransform;
import cn.albevex.util.EventUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;

public class HomeBabyStatusHeaderView extends SimpleCardView {
    private LinearLayout fetusLayout;
    private LinearLayout babyLayout;
    public TextView heightText;
    public TextView weightText;
    public ImageView avatarImage;
    private Button actionButton;
    private LinearLayout rootLayout;
    public TextView timeText;
    public TextView descText;
    public TextView introText;
    public TextView contentText;
    private LinearLayout growLayout;
    private LinearLayout moreLayout;
    private View divider;
    /**
     * Receives avatar and action-button taps; it may be null, and then taps are ignored.
     */
    private StatusClickListener listener;

    public HomeBabyStatusHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates with the context held by SimpleCardView; the constructor parameter is not used
        // for this.
        inflate(this.context, R.layout.view_home_baby_status_header, this);
        growLayout = (LinearLayout) findViewById(R.id.rl_grow);
        fetusLayout = (LinearLayout) findViewById(R.id.layout_fetus_info);
        babyLayout = (LinearLayout) findViewById(R.id.layout_baby_info);
        moreLayout = (LinearLayout) findViewById(R.id.ll_more);
        avatarImage = (ImageView) findViewById(R.id.iv_avatar);
        timeText = (TextView) findViewById(R.id.tv_time);
        TextView monthAgeText = (TextView) findViewById(R.id.tv_month_age);
        heightText = (TextView) findViewById(R.id.tv_height);
        weightText = (TextView) findViewById(R.id.tv_weight);
        descText = (TextView) findViewById(R.id.tv_desc);
        introText = (TextView) findViewById(R.id.tv_intro);
        actionButton = (Button) findViewById(R.id.btn_action);
        ImageView vipBadge = (ImageView) findViewById(R.id.iv_vip_bg);
        contentText = (TextView) findViewById(R.id.tv_content);
        divider = findViewById(R.id.spline);
        rootLayout = (LinearLayout) findViewById(R.id.ll_home_baby_root);
        fetusLayout.setVisibility(GONE);
        babyLayout.setVisibility(GONE);
        actionButton.setVisibility(GONE);
        avatarImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAvatarClick(v);
                }
            }
        });
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onActionClick(v);
                }
            }
        });
    }

    /**
     * The two beans are handled separately: the change row can appear without a baby bean, and a
     * null baby bean leaves the fetus views unchanged. Each text row combines a dark-brown label
     * with lighter body text using Html.fromHtml.
     */
    public void bindBabyData(final PregnancyHomeBean.BabyBean babyBean, PregnancyHomeBean.ChangeBean changeBean) {
        if (babyBean != null) {
            actionButton.setVisibility(GONE);
            fetusLayout.setVisibility(GONE);
            babyLayout.setVisibility(VISIBLE);
            descText.setVisibility(VISIBLE);
            introText.setVisibility(GONE);
            // The pregnancy background is used here, while setGrowData uses the baby background.
            rootLayout.setBackgroundResource(R.drawable.vw_home_pregnancy_header_bg);
            ImageLoader.loadWithTransformation(HomeBabyStatusHeaderView.this.context, avatarImage, babyBean.img_small_url, R.drawable.loading_avatar, R.drawable.loading_avatar, false, new AvatarTransform(MMApplication.getAppContext()));
            timeText.setText(babyBean.bb_time);
            // The value is inserted as text before the unit, so bb_height "120" becomes the label
            // followed by "120mm".
            heightText.setText(String.format("胎儿身长:" + "%smm", babyBean.bb_height));
            weightText.setText(String.format("胎儿体重:" + "%sg", babyBean.bb_weight));
            descText.setText(Html.fromHtml("<font color=\"#503C28\">今日胎宝宝发育变化：</font><font color=\"#7B6C5C\">" + babyBean.bb_desc + "</font>"));
            descText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        EventUtil.onEvent(context, "home_pregbaby");
                        EventUtil.onEvent(context, "pregnancy_prebaby");
                        int days = 0;
                        // Empty days open the screen at day 0, "45" opens day 45, and a
                        // non-numeric value throws NumberFormatException, which the catch
                        // swallows, so nothing opens.
                        if (!StringUtil.isEmpty(babyBean.days)) {
                            days = Integer.parseInt(babyBean.days);
                        }
                        FetusDaysChangeActivity.start(context, "pregnant", days);
                    } catch (Exception ignore) {
                    }
                }
            });
        }
        // A null change bean leaves the divider and the content row in whatever state they were in
        // before.
        if (changeBean != null) {
            divider.setVisibility(VISIBLE);
            contentText.setVisibility(VISIBLE);
            contentText.setText(Html.fromHtml("<font color=\"#503C28\">今日孕妈发育变化：</font><font color=\"#7B6C5C\">" + changeBean.content + "</font>"));
            contentText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        EventUtil.onEvent(context, "home_pregmonther");
                        EventUtil.onEvent(context, "pregnancy_pregmonther");
                        int days = 0;
                        // Day comes from the baby bean, defaulting to 0 when it or its days field
                        // is missing.
                        if (null != babyBean) {
                            if (!StringUtil.isEmpty(babyBean.days)) {
                                days = Integer.parseInt(babyBean.days);
                            }
                        }
                        ParentingChangeActivity.start(context, "change_pregnancy", days);
                    } catch (Exception ignore) {
                    }
                }
            });
        }
    }

    /**
     * Only the user's bbStatus decides whether the text fields and the click target are set up;
     * when it is "3", height, weight and intro keep their earlier text.
     */
    public void setGrowData(final PregnancyHomeBean.GrowBean growBean) {
        if (growBean != null) {
            actionButton.setVisibility(GONE);
            fetusLayout.setVisibility(GONE);
            babyLayout.setVisibility(VISIBLE);
            rootLayout.setBackgroundResource(R.drawable.vw_home_baby_header_bg);
            ImageLoader.loadWithTransformation(context, avatarImage, growBean.avatar, R.drawable.loading_avatar, R.drawable.loading_avatar, false, new AvatarTransform(MMApplication.getAppContext()));
            timeText.setText(growBean.bb_time);
            String bbStatus = UserInfoUtil.getUserInfo(context).getBbStatus();
            // The value comes from the stored user info rather than from growBean.
            if (!"3".equals(bbStatus)) {
                heightText.setText(String.format("宝宝身长:" + "%scm", growBean.bb_height));
                weightText.setText(String.format("宝宝体重:" + "%skg", growBean.bb_weight));
                descText.setVisibility(GONE);
                introText.setVisibility(VISIBLE);
                contentText.setVisibility(GONE);
                divider.setVisibility(GONE);
                introText.setText(Html.fromHtml("<font color=\"#503C28\">今日宝宝发育变化：</font><font color=\"#7B6C5C\">" + growBean.intro + "</font>"));
                growLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            EventUtil.onEvent(context, "home_babygrowth");
                            EventUtil.onEvent(context, "baby_babygrowth");
                            // If days is null or non-numeric, Integer.valueOf throws, the catch
                            // prints the trace, and no screen opens.
                            int days = Integer.valueOf(growBean.days);
                            // Status 1 opens the parenting change screen, status 2 opens the
                            // fetus-days screen, and any other value logs the events only.
                            switch (growBean.bb_status) {
                                case 1:
                                    ParentingChangeActivity.start(context, "change_parenting", days);
                                    break;
                                case 2:
                                    FetusDaysChangeActivity.start(context, "parenting", days);
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // An empty listener replaces any earlier one, so taps on the grow area do nothing
                // in this state.
                growLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                moreLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Sets the grow area's height, not this view's. The cast needs growLayout's params to be
     * LinearLayout params, which holds only when its parent is a LinearLayout.
     */
    public void setLayoutParams(int heigh) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) growLayout.getLayoutParams();
        layoutParams.height = heigh;
        growLayout.setLayoutParams(layoutParams);
    }

    /**
     * Callbacks for the avatar and action-button taps wired in initViews.
     */
    public interface StatusClickListener {
        void onAvatarClick(View v);

        void onActionClick(View v);
    }
}
