/*
 * Shows the header of a user profile page: post, fan and followed counts, avatar and blurred
 * cover, badge icons, city, child info, introduction, a horizontal medal row and a brand zone
 * entry. setOnesuid must be called before bindItem and bindAvatarEdit, since both compare userId
 * with the current user. The count texts set in bindItem also gate the taps that open the matching
 * lists, and onClick routes those taps. The context must be an Activity, because several methods
 * cast it.
 */
package cn.albevex.header;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.AttentionList;
import cn.albevex.activity.FansList;
import cn.albevex.activity.PublishPostsList;
import cn.albevex.activity.R;
import cn.albevex.adapter.MedalUserAdapter;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.MedalUserInfoBean;
import cn.albevex.bean.OnesInfoBean;
import cn.albevex.friends.photoupload.CoverImageLoader;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.PreferenceUtils;
import cn.albevex.util.StringUtils;
import cn.albevex.util.UserManager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class UserInfoHeaderView extends CustomLinearLayout implements View.OnClickListener {

    LinearLayout sendLayout;
    TextView sendView;
    TextView fansView;
    TextView attentionView;
    ImageView avatarView;
    ImageView levelIcon;
    ImageView jobIcon;
    ImageView backgroundView;
    ImageView maskView;
    TextView brandZoneView;
    ImageView progressView;
    TextView nameView;
    TextView childAgeView;
    TextView locationView;
    TextView introView;
    GridView medalGrid;
    HorizontalScrollView medalScroll;
    View contentView;

    /**
     * Loads the cover image into the background and mask views given to it in initViews; bindItem
     * feeds it the same image as the avatar.
     */
    private CoverImageLoader coverHelper;
    private MedalUserAdapter medalAdapter;
    /**
     * Reused list that each bind clears and refills before a new MedalUserAdapter is built over
     * it.
     */
    private List<MedalUserInfoBean> medals;
    OnesInfoBean ownerInfo;

    /**
     * userName
     */
    String userName;

    /**
     * userId
     */
    String userId;

    /**
     * A sixth of the content width with a margin of 20, computed once at construction; a content
     * width of 960 gives 160.
     */
    int medalWidth;
    /**
     * Reused for the fans and followed list intents; openPosts builds its own intent instead.
     */
    Intent intent;

    String avatarPath;


    public UserInfoHeaderView(Context context) {
        super(context);
        coverHelper = new CoverImageLoader(context);
        avatarPath = PreferenceUtils.getString(context, "pic");
        medalWidth = CommonUtil.getContentWidth((Activity) context, 20) / 6;
        medals = new ArrayList<MedalUserInfoBean>();
        initViews();
    }

    public ImageView getProgress() {
        return progressView;
    }

    /**
     * Sets whose profile this is; the list openers pass it as "uid", and equality with the current
     * uid turns on own-profile behavior.
     */
    public void setOnesuid(String ownerId) {
        this.userId = ownerId;
    }

    public CoverImageLoader getCoverPagerHelper() {
        return coverHelper;
    }

    /**
     * Shows the name right away; a later bindItem replaces it with the username from the bound
     * info.
     */
    public void setOnesname(String ownerName) {
        this.userName = ownerName;
        nameView.setText(ownerName);
    }

    private void initViews() {
        inflate(context, R.layout.userinfo_list_header, this);
        sendLayout = (LinearLayout) findViewById(R.id.ll_us_send);
        sendView = (TextView) findViewById(R.id.tv_us_send);
        fansView = (TextView) findViewById(R.id.tv_us_fans);
        attentionView = (TextView) findViewById(R.id.tv_us_attention);
        avatarView = (ImageView) findViewById(R.id.iv_head);
        levelIcon = (ImageView) findViewById(R.id.iv_level);
        jobIcon = (ImageView) findViewById(R.id.iv_zhiye);
        backgroundView = (ImageView) findViewById(R.id.rl_head_background);
        maskView = (ImageView) findViewById(R.id.iv_mask);
        // setViews runs as soon as both cover views are found, and it must come before bindItem
        // calls coverHelper.load.
        coverHelper.setViews(backgroundView, maskView);
        progressView = (ImageView) findViewById(R.id.progress);
        nameView = (TextView) findViewById(R.id.tv_username);
        childAgeView = (TextView) findViewById(R.id.tv_childage);
        locationView = (TextView) findViewById(R.id.tv_lacation);
        introView = (TextView) findViewById(R.id.tv_introduction);
        medalGrid = (GridView) findViewById(R.id.medal_gridview);
        medalScroll = (HorizontalScrollView) findViewById(R.id.horizontal_scrollview);
        contentView = findViewById(R.id.content);
        // The avatar gets no listener here; bindAvatarEdit adds one only on the user's own
        // profile.
        findViewById(R.id.ll_us_fans).setOnClickListener(UserInfoHeaderView.this);
        findViewById(R.id.ll_us_attention).setOnClickListener(UserInfoHeaderView.this);
        sendLayout.setOnClickListener(UserInfoHeaderView.this);
        backgroundView.setOnClickListener(UserInfoHeaderView.this);
        brandZoneView = (TextView) findViewById(R.id.mBrandZone);

    }

    @Override
    public void bindItem(Object item) {
        // The cast fails unless the bound item is an OnesInfoBean.
        ownerInfo = (OnesInfoBean) item;

        sendView.setText(ownerInfo.getStatuses_count());
        fansView.setText(ownerInfo.getFans_count());
        attentionView.setText(ownerInfo.getFollow_count());
        nameView.setText(ownerInfo.getUsername());

        // On the user's own profile with a cached "pic" value, both avatar and cover come from the
        // cached image; otherwise both come from the info's avatar URL.
        if (UserManager.getInstance(getContext()).getUid().equals(userId) && !(StringUtils.isEmpty(avatarPath))) {
            // 当前用户 且 有缓存头像
            ImageLoader.loadImage(getContext(), avatarView, avatarPath);
            coverHelper.load(avatarPath);
        } else {
            ImageLoader.loadImage(getContext(), avatarView, ownerInfo.getAvatar());
            coverHelper.load(ownerInfo.getAvatar());
        }

        // 认证图标优先品牌认证icon
        if (!TextUtils.isEmpty(ownerInfo.brand_cert_pic)) {
            ImageLoader.loadImageCrossFade(getContext(), levelIcon, ownerInfo.brand_cert_pic);
            levelIcon.setVisibility(View.VISIBLE);
        } else {
            if (ownerInfo.getCredit_icon() != null) {
                ImageLoader.loadImageCrossFade(getContext(), levelIcon, ownerInfo.getCredit_icon());
                levelIcon.setVisibility(View.VISIBLE);
            } else {
                levelIcon.setVisibility(View.GONE);
            }
        }

        // The star icon takes priority over the admin icon in the same slot, and with neither the
        // slot is hidden.
        if (ownerInfo.getStar_icon() != null) {
            ImageLoader.loadImageCrossFade(getContext(), jobIcon, ownerInfo.getStar_icon());
            jobIcon.setVisibility(View.VISIBLE);
        } else {
            if (ownerInfo.getAdmin_icon() != null) {
                ImageLoader.loadImageCrossFade(getContext(), jobIcon, ownerInfo.getAdmin_icon());
                jobIcon.setVisibility(View.VISIBLE);
            } else {
                jobIcon.setVisibility(View.GONE);
            }
        }

        locationView.setText(ownerInfo.getCityname() == null ? "" : ownerInfo.getCityname());

        // Only an exact empty string hides the child line; any other value, null included, takes
        // the visible branch.
        if ("".equals(ownerInfo.getBb_message())) {
            childAgeView.setVisibility(View.GONE);
        } else {
            childAgeView.setVisibility(View.VISIBLE);
            childAgeView.setText(ownerInfo.getBb_message());
        }

        if (!StringUtils.isEmpty(ownerInfo.getIntroduction())) {
            introView.setVisibility(View.VISIBLE);
            introView.setText(ownerInfo.getIntroduction());
        } else {
            introView.setVisibility(View.GONE);
        }

        // Sizing the grid before setting the adapter lets all medals be laid out in a single row.
        List<MedalUserInfoBean> medalBeans = ownerInfo.getRank_icon();
        if (StringUtils.isNotEmpty(medalBeans)) {
            medals.clear();
            medals.addAll(medalBeans);
            updateMedalGrid();
            medalAdapter = new MedalUserAdapter(getContext(), medals, medalWidth);
            medalGrid.setAdapter(medalAdapter);
            medalScroll.setVisibility(View.VISIBLE);
        } else {
            medalScroll.setVisibility(View.GONE);
        }

        // The content area is made visible only after every field has been filled.
        contentView.setVisibility(View.VISIBLE);
        // The brand zone entry appears only when a link is present, and its listener is attached
        // each time it is shown.
        if (!TextUtils.isEmpty(ownerInfo.brand_zone_link)) {
            brandZoneView.setVisibility(View.VISIBLE);
            brandZoneView.setOnClickListener(new BrandZoneClickListener(this));
        } else {
            brandZoneView.setVisibility(View.GONE);
        }
        super.bindItem(item);
    }

    /**
     * Sets one column per medal with a grid width of 68 dp per medal and 65 dp columns, so the row
     * scrolls sideways inside medalScroll instead of wrapping. For example, 3 medals at density 2
     * give a 408 px grid with 130 px columns.
     */
    private void updateMedalGrid() {
        int col = medals.size();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // 调整GridView的width来适应图片个数.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) ((68 * col) * density),
                LinearLayout.LayoutParams.FILL_PARENT);
        medalGrid.setLayoutParams(params);
        // 设置列宽与图片之间的横向间隔.
        medalGrid.setColumnWidth((int) (density * 65));
        // setHorizontalSpacing takes pixels, so this gap is 6 px at every density.
        medalGrid.setHorizontalSpacing(6);
        // 列宽不拉伸.
        medalGrid.setStretchMode(GridView.NO_STRETCH);
        medalGrid.setNumColumns(col);
    }

    /**
     * Must run after setOnesuid, since it compares userId with the current uid.
     */
    public void bindAvatarEdit() {
        // 如果是个人信息
        if (UserManager.getInstance(getContext()).getUid().equals(userId)) {
            // The background already has its listener from initViews, so clickable alone decides
            // whether a tap reaches showCoverMenu; only the user's own profile gets an avatar
            // handler.
            backgroundView.setClickable(true);
            avatarView.setOnClickListener(new HeadIconClickListener(this));
        } else {
            backgroundView.setClickable(false);
        }
    }

    /**
     * Reads the shown fan count: empty text or "0" does nothing, and any other text logs the event
     * and opens the fan list for userId.
     */
    public void openFans() {
        String numString = fansView.getText().toString();
        if (!StringUtils.isEmpty(numString)) {
            if ("0".equals(numString)) {
                return;
            }
            AnalyticsUtil.onEvent(getContext(), "user_fanslist");
            intent = new Intent(getContext(), FansList.class);
            intent.putExtra("uid", userId);
            ActivityNavigator.getInstance().startActivityWithIntent((Activity) getContext(), intent);
        }
    }

    /**
     * Same gate on the shown post count, then opens the user's post list.
     */
    public void openPosts() {
        String numString = sendView.getText().toString();
        if (!StringUtils.isEmpty(numString)) {
            if ("0".equals(numString)) {
                return;
            }
            AnalyticsUtil.onEvent(getContext(), "user_topicdetail");
            ActivityNavigator.getInstance().startActivityWithIntent((Activity) getContext(),
                    new Intent(getContext(), PublishPostsList.class).putExtra("uid", userId));
        }
    }

    /**
     * Same gate on the shown followed count, then opens the followed list.
     */
    public void openAttention() {
        String numString = attentionView.getText().toString();
        if (!StringUtils.isEmpty(numString)) {
            if ("0".equals(numString)) {
                return;
            }
            AnalyticsUtil.onEvent(getContext(), "user_followlist");

            intent = new Intent(getContext(), AttentionList.class);
            intent.putExtra("uid", userId);
            ActivityNavigator.getInstance().startActivityWithIntent((Activity) getContext(), intent);
        }
    }

    /**
     * Single-entry dialog; what the item does is left to PhotoDialogClickListener.
     */
    public void showCoverMenu() {
        String[] items = new String[] { "更换个人封页" };
        Dialog dialog = new AlertDialog.Builder(getContext()).setItems(items, new PhotoDialogClickListener(this)).create();

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Handles the cover, post, followed and fan taps registered in initViews; other ids fall
     * through, and the avatar and brand zone have their own listeners.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

        switch (v.getId()) {
            case R.id.rl_head_background:
                this.showCoverMenu();
                break;
            case R.id.ll_us_send:
                this.openPosts();
                break;

            case R.id.ll_us_attention:
                this.openAttention();
                break;
            case R.id.ll_us_fans:
                this.openFans();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
