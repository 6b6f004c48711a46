/*
 * Shows a full-screen drop-down popup that lists the user's babies, lets the user switch the
 * current one through a network request, and links to a companion app or its web page. The
 * constructor inflates the layout and wires the views once. bindBabies then rebuilds the rows from
 * a list, and show and dismissPopup animate the mask and panel in and out. show, dismissPopup and
 * the end-of-animation callback share the dismissing flag, so only one close animation runs at a
 * time. Tapping a row calls switchBaby, whose successful response closes the popup and passes the
 * new data to the login repository.
 */
package cn.albevex.view;

import android.app.Activity;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.bean.BBStatusBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.member.activity.UserDetailInfoActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.response.UserBabyListResponse;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.VersionHelper;
import cn.albevex.util.preference.UserInfoUtil;

import app.home.infoflow.HomeInfoFlowPresenter;
import app.repo.LoginUserRepository;

import com.alipay.sdk.R;
import com.android.volley.VolleyError;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BabySwitchPopup {

    private Activity activity;
    private DetailEntry entry;
    private View rootView;

    private PopupWindow popupWindow;

    /**
     * Set once in initViews from whether the companion package is installed. Both link buttons
     * read it to choose between launching the app and opening the web page.
     */
    private boolean pregnantInstalled = false;

    private AutoLinearLayout listContainer;
    private TextView emptyText;
    private View emptyLayout;
    private View addButton;
    private View footerButton;
    private TextView actionText;
    private TextView actionTextBottom;

    /**
     * mask is the background that closes the popup when tapped, and panel is the content that
     * slides. show and dismissPopup animate both together.
     */
    private View mask;
    private View panel;
    private KProgressHUD progressHud;

    /**
     * Inflates the popup layout without a parent and builds the PopupWindow at once, so show can
     * be called right away. Rows appear only after bindBabies.
     */
    public BabySwitchPopup(Activity activity, DetailEntry entry) {
        this.activity = activity;
        this.entry = entry;
        rootView = LayoutInflater.from(activity).inflate(2131428021, null);
        initViews(rootView);
    }

    /**
     * True from the start of a close animation until the posted dismiss runs. show resets it to
     * false before opening.
     */
    private boolean dismissing;

    /**
     * Taps that arrive during a close animation return here early instead of starting a second
     * animation. The mask fades out while the panel plays its exit animation, and only the panel's
     * end callback removes the window.
     */
    private void dismissPopup() {
        if (dismissing) {
            return;
        }
        dismissing = true;
        // 背景
        Animation fadeOut = AnimationUtils.loadAnimation(activity,
                2130772002);
        mask.startAnimation(fadeOut);

        // 动画效果
        Animation anim = AnimationUtils.loadAnimation(activity,
                2130772031);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Posting the dismiss defers it to a later message on this thread's looper, so the
                // window is removed after onAnimationEnd has returned rather than inside the
                // callback.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissing = false;
                        popupWindow.dismiss();
                    }
                });
            }
        });

        panel.startAnimation(anim);

    }

    private void initViews(View contentView) {

        panel = rootView.findViewById(R.id.layout_root);
        mask = rootView.findViewById(R.id.relative_main_status_parent);
        listContainer = (AutoLinearLayout) contentView.findViewById(R.id.linear_empty_baby_status);
        emptyLayout = contentView.findViewById(R.id.view_line);
        addButton = contentView.findViewById(R.id.tv_baby_sign);
        footerButton = contentView.findViewById(R.id.tv_open_member);
        actionText = (TextView) contentView.findViewById(R.id.text_ppw_open_member);
        actionTextBottom = (TextView) contentView.findViewById(R.id.tv_open_member_bottom);
        emptyText = (TextView) contentView.findViewById(R.id.tv_empty_baby_status);

        // Match-parent in both directions lets the mask cover the screen below the anchor.
        // Animation style 0 turns off the window's own transition because the views are animated
        // by hand.
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(0);

        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });

        // Checked only here, so installing or removing the companion app while this popup object
        // lives does not change the button labels or actions.
        pregnantInstalled = VersionHelper.isPackageInstalled(activity, "cn.albevex.pregnant");

        if (pregnantInstalled) {
            actionText.setText("打开我的妈妈网孕育");
            actionTextBottom.setText("打开我的妈妈网孕育");
        } else {
            actionText.setText("下载妈妈网孕育");
            actionTextBottom.setText("下载妈妈网孕育");
        }

        // The add button, shown when the list is empty, and the footer button, shown when it is
        // not, do the same thing: log one event, then either open the launch dialog for the
        // installed app or open the web page.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.onEvent(activity,"MMWYY_click");
                if (pregnantInstalled) {
                    VersionHelper.launchAppDialog(activity,"cn.albevex.pregnant");
                } else {
                    MMWebActivity.toStartActivity(activity, "妈妈网孕育",
                                ApiUrls.wapPageUrl, 1000);
                }
            }
        });

        footerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.onEvent(activity,"MMWYY_click");
                if (pregnantInstalled) {
                    VersionHelper.launchAppDialog(activity,"cn.albevex.pregnant");
                } else {
                    MMWebActivity.toStartActivity(activity, "妈妈网孕育",
                            ApiUrls.wapPageUrl, 1000);
                }
            }
        });
    }


    /**
     * Shows a blocking progress indicator, then sends the chosen row's bid and bb_type to the
     * status-change endpoint. The activity must be a BaseActivity, because the request is queued
     * through it.
     */
    private void switchBaby(final Activity activity, final BBStatusBean.GrowBean bean) {
        KProgressHUD h = KProgressHUD.create(activity);
        h.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        h.setLabel("正在切换宝宝，请稍等...");
        this.progressHud = h;
        progressHud.show();
        UserInfoUtil.getUserInfo(activity);

        Map<String, String> params = new HashMap<>();
        params.put("bid", bean.bid);
        params.put("bb_type", bean.bb_type);
        String url = UrlBuilder.buildUrl(ApiUrls.changeUserStatusUrl, params, true);
        BaseGsonRequest<UserBabyListResponse> request = new MMResponseRequest<UserBabyListResponse>(url, UserBabyListResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg error, @NonNull UserBabyListResponse errorResponse) {
                super.onError(error, errorResponse);
            }

            @Override
            protected void onSuccess(@NonNull UserBabyListResponse response) {
                super.onSuccess(response);
                // A response without data returns here, which leaves the popup open and the stored
                // baby info unchanged.
                if (response.data == null) {
                    return;
                }

                // On success the popup starts closing first, then the switch event is logged and
                // the login repository updates the baby info from the returned data.
                dismissPopup();
                EventUtil.onEvent(mContext, "state_switchsucceed");
                LoginUserRepository repository = new LoginUserRepository(MMApplication.getAppContext());
                repository.updateBabyInfo(activity, response.data, 10003, 10001);
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                progressHud.dismiss();
            }
        };
        request.setShowToastOnUnexpected(true);
        ((BaseActivity)activity).addQueue(request);
    }

    /**
     * Clears the old rows first, so calling this again replaces the list instead of appending to
     * it. A null or empty list shows the empty message and the add button and hides the footer.
     * Otherwise the reverse applies, and one inflated row is added for each entry in list order.
     */
    public void bindBabies(List<BBStatusBean.GrowBean> growBeans) {
        listContainer.removeAllViews();

        if (growBeans == null || growBeans.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            footerButton.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
            return;
        }
        emptyLayout.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
        footerButton.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.GONE);

        for (int i = 0; i < growBeans.size(); i++) {
            final BBStatusBean.GrowBean grow = growBeans.get(i);
            View view = LayoutInflater.from(activity).inflate(2131428022, null);
            View bar = view.findViewById(R.id.view_long_colour);
            ImageView roundImage = (ImageView) view.findViewById(R.id.iv_banner_icon);
            TextView tvBabyName = (TextView) view.findViewById(R.id.tv_banner_detail);
            TextView tvBabyAge = (TextView) view.findViewById(R.id.tv_banner_time);
            View underline = view.findViewById(R.id.view_line);
            View extraHeight = view.findViewById(R.id.view_extra_height);
            ImageView check = (ImageView) view.findViewById(R.id.iv_baby_check);

            // The row text depends on bb_type. For "1" the name line is the nickname and time
            // joined by " | ": nickname "Lele" and time "3 months" give "Lele | 3 months", or just
            // "3 months" when there is no nickname. The second line is bb_height and is left unset
            // when empty. For "2" the name line is the time alone. Any other type uses the
            // nickname rule, and both "2" and other types show height and weight separated by
            // three spaces.
            if ("1".equals(grow.bb_type)) {
                if (TextUtils.isEmpty(grow.bb_nickname)) {
                    tvBabyName.setText(String.format("%s", grow.bb_time));
                } else {
                    tvBabyName.setText(String.format("%s | %s", grow.bb_nickname, grow.bb_time));
                }

                if (!TextUtils.isEmpty(grow.bb_height)) {
                    tvBabyAge.setText(grow.bb_height);
                }
            } else if ("2".equals(grow.bb_type)) {
                tvBabyName.setText(String.format("%s", grow.bb_time));
                tvBabyAge.setText(String.format("%s   %s", grow.bb_height, grow.bb_weight));
            } else {
                if (TextUtils.isEmpty(grow.bb_nickname)) {
                    tvBabyName.setText(String.format("%s", grow.bb_time));
                } else {
                    tvBabyName.setText(String.format("%s | %s", grow.bb_nickname, grow.bb_time));
                }
                tvBabyAge.setText(String.format("%s   %s", grow.bb_height, grow.bb_weight));
            }

            ImageLoader.loadRoundedRect(activity, grow.avatar, roundImage);
            // With several babies, the current one is highlighted and checked
            if (growBeans.size() > 1) {
                check.setVisibility(View.VISIBLE);
                // A row counts as current only when current_bid is exactly the string "1". Every
                // other value, including null, gets the plain colours and the unchecked icon.
                if ("1".equals(grow.current_bid)) {
                    bar.setBackgroundColor(activity.getResources().getColor(2131099708));
                    tvBabyName.setTextColor(activity.getResources().getColor(2131099972));
                    tvBabyAge.setTextColor(activity.getResources().getColor(2131099972));
                    check.setImageResource(2131232839);
                } else {
                    bar.setBackgroundColor(activity.getResources().getColor(2131099995));
                    tvBabyName.setTextColor(activity.getResources().getColor(2131099832));
                    tvBabyAge.setTextColor(activity.getResources().getColor(2131099832));
                    check.setImageResource(2131232840);
                }
            } else {
                // With a single baby no check mark is shown, only the bar background is set, and
                // the text keeps its layout colours.
                check.setVisibility(View.GONE);
                bar.setBackgroundColor(activity.getResources().getColor(2131099995));
            }

            // Tapping the avatar opens the user detail screen and closes the popup without
            // switching babies.
            roundImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventUtil.onEvent(activity, "statuscorrect_click");
                    UserDetailInfoActivity.start(activity, "SelectionPtPopupWindow");
                    dismissPopup();
                }
            });

            bar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the current baby only closes the popup, and no request is sent.
                    if ("1".equals(grow.current_bid)) {
                        dismissPopup();
                        return;
                    }

                    switchBaby(activity, grow);
                }
            });

            // Only the first row shows its separator line.
            if (i == 0) {
                underline.setVisibility(View.VISIBLE);
            } else {
                underline.setVisibility(View.GONE);
            }

            listContainer.addView(view);
        }

    }

    /**
     * Works as a toggle. When the popup is already showing, this starts the close animation and
     * returns false. Otherwise it opens the popup below the anchor and returns true.
     */
    public boolean show(View anchor) {
        if (popupWindow == null) return false;
        if (popupWindow.isShowing()) {
            dismissPopup();
            return false;
        }

        dismissing =false;
        // The negative y offset moves the window up by that dimension, so it overlaps the bottom
        // of the anchor.
        popupWindow.showAsDropDown(anchor, 0, -activity.getResources().getDimensionPixelSize(2131165694));
        // 背景
        Animation fadeOut = AnimationUtils.loadAnimation(activity,
                2130772001);
        mask.startAnimation(fadeOut);

        // 动画效果
        Animation anim = AnimationUtils.loadAnimation(activity,
                2130772030);
        panel.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                panel.clearAnimation();
                mask.clearAnimation();
            }
        });

        return true;
    }


    public void onEvent(HomeInfoFlowPresenter event) {

    }

}
