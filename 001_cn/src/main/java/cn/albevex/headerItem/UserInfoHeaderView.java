/*
 * Shows a user profile header: avatar, name, signature, city, introduction, follow, fans and post
 * counts, a verification badge, a horizontal row of medals and an optional brand zone link. The
 * host should call setOnesuid before bind, because bind compares that uid with the logged-in
 * user's uid to pick the avatar source and to decide whether tapping the avatar opens the profile
 * editor. bind fills the views from an OnesInfoBean and then calls the inherited bind. The three
 * count blocks are click targets routed through onClick; each opener reads its count back from the
 * text view and only starts the list screen when that text is non-empty and not "0".
 */
package cn.albevex.headerItem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.activity.AttentionList;
import cn.albevex.activity.FansList;
import cn.albevex.activity.PublishPostsList;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.bean.MedalUserInfoBean;
import cn.albevex.bean.OnesInfoBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.member.activity.UserDetailInfoActivity;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.EventUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.adapter.MedalUserAdapter;
import app.callback.SimpleCardView;

import java.util.ArrayList;
import java.util.List;

public class UserInfoHeaderView extends SimpleCardView implements View.OnClickListener {
    /**
     * 头像
     */
    CircleImageView avatarView;
    /**
     * 认证图标
     */
    ImageView badgeView;
   //    * 查看品牌空间
    ImageView brandZoneView;
    /**
     * 昵称
     */
    TextView usernameView;
    /**
     * 个人 or 品牌妈妈签名
     */
    TextView bbMessageView;
    /**
     * 时光
     */
    LinearLayout topicLayout;
    /**
     * 关注
     */
    TextView followCountView;
    /**
     * 粉丝
     */
    TextView fansCountView;
    /**
     * 话题
     */
    TextView statusesCountView;
    /**
     * 简介
     */
    TextView introView;
    /**
     * 地点
     */
    TextView cityView;
    HorizontalScrollView medalScroll;
    LinearLayout medalLayout;
    GridView medalGrid;
    Intent intent;
    private MedalUserAdapter adapter;
    ImageView progressView;
    /**
     * Logged-in user's avatar URL, read once in the constructor; used instead of the server avatar
     * when the viewed profile is the user's own and this URL is not empty.
     */
    String myAvatar;
    private List<MedalUserInfoBean> medals;
    /**
     * 个人信息
     */
    OnesInfoBean userInfo;
    /**
     *  玩伴名字
     */
    String onesName;
    /**
     * 玩伴id
     */
    String uid;

    /**
     * Medal cell width handed to MedalUserAdapter: the result of CommonUtil.getContentWidth with
     * 20, divided by 6 in integer division.
     */
    int itemWidth;

    public UserInfoHeaderView(Context context) {
        super(context);
        myAvatar = UserInfoUtil.getUserInfo(context).getUAvatar();
        // The context is cast to Activity, so this view must be created with an Activity or the
        // cast throws ClassCastException.
        itemWidth = CommonUtil.getContentWidth((Activity) context, 20)/6;
        medals = new ArrayList<>();
        initViews();

    }

    private void initViews() {
        // Inflates straight into this view, so the findViewById calls below search its new
        // children; it uses the inherited context field.
        LinearLayout.inflate(context, R.layout.user_info_header_layout, this);
        topicLayout = (LinearLayout) findViewById(R.id.layout_topic);
        statusesCountView = (TextView) findViewById(R.id.user_topic_num);
        fansCountView = (TextView) findViewById(R.id.user_fans_num);
        followCountView = (TextView) findViewById(R.id.user_focus_num);
        avatarView = (CircleImageView) findViewById(R.id.user_icon_iv);
        avatarView.setImageResource(R.drawable.default_avatar);

        badgeView = (ImageView) findViewById(R.id.user_identify_iv);
        progressView = (ImageView) findViewById(R.id.user_level_progress);

        usernameView = (TextView) findViewById(R.id.tv_username);
        bbMessageView = (TextView) findViewById(R.id.tv_sign);

        cityView = (TextView) findViewById(R.id.tv_city_content);
        introView = (TextView) findViewById(R.id.tv_intro_content);
        medalGrid = (GridView) findViewById(R.id.medal_gridview);
        medalScroll = (HorizontalScrollView) findViewById(R.id.bar_scrollview);
        brandZoneView = (ImageView) findViewById(R.id.take_a_look_in_branzone);
        medalLayout = (LinearLayout) findViewById(R.id.medal_layout);

        findViewById(R.id.layout_fans).setOnClickListener(this);
        findViewById(R.id.layout_follows).setOnClickListener(this);
        topicLayout.setOnClickListener(this);
    }

    /**
     * Loads an icon URL into the given view as a bitmap with Glide; on failure and on success the
     * background is cleared. Both callbacks return false, so Glide still puts the result into the
     * view itself.
     */
    private void loadBadge(String url, final ImageView imageView) {
        Glide.with(context).load(url).asBitmap().listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model,
                                       Target<Bitmap> target, boolean
                                               isFirstResource) {
                imageView.setBackgroundResource(0);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String
                    model, Target<Bitmap> target, boolean isFromMemoryCache, boolean
                                                   isFirstResource) {
                imageView.setBackgroundResource(0);
                if (resource != null) {
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    // The view is sized to 1.5 times the bitmap: a 40 by 24 bitmap gets 60 by 36
                    // layout params, with a 16 pixel left margin.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (width * 1.5), (int) (height * 1.5));
                    params.setMargins(16,0,0,0);
                    imageView.setLayoutParams(params);
                }
                return false;


            }
        }).into(imageView);
    }
    /**
     * Sizes the medal grid as a single row: the column count equals the medal count and the width
     * is count times 68 dp, so 3 medals at density 2 give a 408 pixel wide grid with 130 pixel
     * columns and 6 pixel spacing. It reads medals.size(), so the list must be filled first.
     */
    private void setupMedalGrid() {
        int gridviewSize = medals.size();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        LinearLayout.LayoutParams samples = new LinearLayout.LayoutParams(
                (int) (gridviewSize * 68 * density), LinearLayout.LayoutParams.MATCH_PARENT);// 重新布局
        medalGrid.setLayoutParams(samples);// 给GridView重新设置布局参数
        medalGrid.setColumnWidth((int) (density * 65));// 设置grid里面各个小元素的宽度
        medalGrid.setHorizontalSpacing(6);// 给个空间容易识别
        medalGrid.setStretchMode(GridView.NO_STRETCH);
        medalGrid.setNumColumns(gridviewSize);// 重要 列数等于item个数
    }

    @Override
    public void bind(Object object) {
        // The count text set here is what the list openers later read back to decide whether to
        // open.
        userInfo = (OnesInfoBean) object;
        statusesCountView.setText(userInfo.getStatuses_count());
        fansCountView.setText(userInfo.getFans_count());
        followCountView.setText(userInfo.getFollow_count());
        usernameView.setText(userInfo.getUsername());
//    头像
        if (UserInfoUtil.getUserInfo(getContext()).getUid().equals(uid) && !StringUtil.isEmpty(myAvatar)) {
            // Taken only when the viewed uid is the logged-in user's and myAvatar is not empty;
            // otherwise the avatar from userInfo is loaded.
            ImageLoader.loadCircle(getContext(), avatarView, myAvatar);
        } else {
            ImageLoader.loadCircle(getContext(), avatarView, userInfo.getAvatar());
        }
        // Only one badge is shown, picked in order: brand certificate picture, then star icon,
        // then credit icon; if all three are blank the badge is hidden.
        if (!StringUtil.isBlank(userInfo.brand_cert_pic)) {
            loadBadge(userInfo.brand_cert_pic, badgeView);
            badgeView.setVisibility(VISIBLE);
        } else if (!StringUtil.isBlank(userInfo.getStar_icon())) {
            loadBadge(userInfo.getStar_icon(), badgeView);
            badgeView.setVisibility(VISIBLE);
        } else if (!StringUtil.isBlank(userInfo.getCredit_icon())) {
            loadBadge(userInfo.getCredit_icon(), badgeView);
            badgeView.setVisibility(VISIBLE);
        } else {
            badgeView.setVisibility(GONE);
        }
        // A null city name is shown as empty text.
        cityView.setText(userInfo.getCityname() == null ? "" : userInfo.getCityname());
        // Only an exactly empty signature hides the view; any other value keeps it visible.
        if ("".equals(userInfo.getBb_message())) {
            bbMessageView.setVisibility(GONE);
        } else {
            bbMessageView.setVisibility(VISIBLE);
            bbMessageView.setText(userInfo.getBb_message());
        }
        if (!StringUtil.isEmpty(userInfo.getIntroduction())) {
            introView.setVisibility(VISIBLE);
            introView.setText(userInfo.getIntroduction());
        } else {
            introView.setVisibility(GONE);
        }
//        勋章
        List<MedalUserInfoBean> medalsList = userInfo.getRank_icon();
        // With medals, the held list is refilled before setupMedalGrid sizes the grid from it,
        // then a new adapter is set; a tap on any medal opens the star rule page in the web
        // activity with request code 1000.
        if (StringUtil.hasItems(medalsList)) {
            medalScroll.setVisibility(VISIBLE);
            medalLayout.setVisibility(VISIBLE);
            medals.clear();
            medals.addAll(medalsList);
            setupMedalGrid();
            adapter = new MedalUserAdapter(getContext(), medals, itemWidth);
            medalGrid.setAdapter(adapter);
            medalGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MMWebActivity.toStartActivity((Activity) context, "", ApiUrls.starRuleUrl, 1000);
                }
            });
        } else {
            medalScroll.setVisibility(GONE);
            medalLayout.setVisibility(GONE);
        }
        // The avatar click that opens the profile editor with request code 300 is attached only
        // for the user's own profile.
        if (UserInfoUtil.getUserInfo(context).getUid().equals(uid)) {
            avatarView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventUtil.onEvent(getContext(), "PH_headicon_click");
                    UserDetailInfoActivity.startForResult((Activity) getContext(), 300);
                }
            });
        }
        // The brand zone button appears only when a link is present and opens it in the web
        // activity with request code 1000; the listener reads userInfo at tap time.
        if (!TextUtils.isEmpty(userInfo.brand_zone_link)) {
            brandZoneView.setVisibility(VISIBLE);
            brandZoneView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MMWebActivity.toStartActivity((Activity) context, "", userInfo.brand_zone_link, 1000);
                }
            });
        }else {
            brandZoneView.setVisibility(GONE);
        }
        // The inherited bind runs last, after the views have been filled.
        super.bind(object);
    }

    /**
     * 打开关注玩伴的列表
     */
    public void openFollowList() {
        String attentionnum = followCountView.getText().toString();
        // Does nothing when the displayed follow count is empty or the string "0".
        if (StringUtil.isEmpty(attentionnum) || "0".equals(attentionnum)) {
            return;
        }
        EventUtil.onEvent(getContext(),"user_followlist");
        intent = new Intent(getContext(), AttentionList.class);
        // The list screen receives the uid from setOnesuid, not one from userInfo.
        intent.putExtra("uid", uid);
        ActivityStack.getInstance().startActivityNoResult((Activity) getContext(), intent);
    }

    /**
     * 打开粉丝的列表
     */
    public void openFansList() {
        String fans = fansCountView.getText().toString();
        // Same rule as the follow list: an empty or "0" fans count opens nothing.
        if (StringUtil.isEmpty(fans) || "0".equals(fans)) {
            return;
        }
        EventUtil.onEvent(getContext(),"user_fanslist");
        intent = new Intent(getContext(), FansList.class);
        intent.putExtra("uid", uid);
        ActivityStack.getInstance().startActivityNoResult((Activity) getContext(), intent);
    }

    /**
     * 打开时光的话题列表
     */
    public void openTopicList() {
        String numfired = statusesCountView.getText().toString();
        // An empty or "0" post count opens nothing; otherwise the post list opens for the uid from
        // setOnesuid.
        if (StringUtil.isEmpty(numfired) || "0".equals(numfired)) {
            return;
        }
        EventUtil.onEvent(getContext(),"user_topicdetail");
        ActivityStack.getInstance().startActivityNoResult((Activity) getContext(), new Intent(getContext(),
                PublishPostsList.class).putExtra("uid",
                uid));
    }

    /**
     * Exposes the level progress image, which bind never touches.
     */
    public ImageView getProgress() {
        return progressView;
    }

    @Override
    public void onClick(View v) {
        // Each count block's click is routed to its opener by view id; other ids are ignored.
        switch (v.getId()) {
//            关注
            case R.id.layout_follows:
                openFollowList();
                break;
            //            粉丝
            case R.id.layout_fans:
                openFansList();
                break;
            //      时光
            case R.id.layout_topic:
                openTopicList();
                break;
            default:
                break;
        }
    }

    public void setOnesname(String onesName) {

        // Sets the name text at once; a later bind overwrites it with the username from userInfo.
        usernameView.setText(onesName);
        this.onesName = onesName;
    }

    public void setOnesuid(String uid) {
        // Must be set before bind for the own-profile checks there to match.
        this.uid = uid;
    }

}
