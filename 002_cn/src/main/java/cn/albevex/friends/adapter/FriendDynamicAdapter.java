/*
 * Turns a list of FriendDynamic feed entries into ListView rows of seven kinds. getItemViewType
 * maps each entry's object type to a kind. getView then either rebinds the single shared
 * recommended-friends view for kind 6 or, for kinds 0 to 5, inflates a layout in createItemView,
 * wraps it in the matching holder from createHolder, keeps the holder in the view's tag and fills
 * it in bindHolder. bindHolder sets a common header and then kind-specific content, attaching new
 * listener objects that hold this adapter and the entry or its position. Listener classes in the
 * package read the adapter's package-private context and activity fields, and the avatar listener
 * calls openUserInfo, which routes the profile intent through ActivityNavigator's expert check
 * with one of two start callbacks.
 */
package cn.albevex.friends.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.adapter.GridImageAdapter;
import cn.albevex.bean.RecommendFriendBean;
import cn.albevex.module.friends.bean.FriendDynamic;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.DensityUtil;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.SpanLinkHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.UserSession;
import cn.albevex.view.CustomGridView;
import cn.albevex.view.RecommendListView;

import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

public class FriendDynamicAdapter extends BaseAdapter {

    /**
     * Package-private so the listener and callback classes in this package can read it; the
     * single-image and profile paths cast it to Activity, so it should be one.
     */
    Context context;
    /**
     * Set only by the second constructor. When non-null, openUserInfo tags the intent with this
     * Activity's class name and notifies the listener.
     */
    Activity activity;
    /**
     * Held by reference; positions handed to listeners are indexes into this same list.
     */
    private List<FriendDynamic> dynamics;
    private int source;//GridImageAdapter的来源
    /**
     * Replaced on every bind that shows a grid, so it holds only the most recently created grid
     * adapter.
     */
    private GridImageAdapter picAdapter;
    /**
     * Created lazily on the first type 6 row and then reused for every later one.
     */
    private RecommendListView recommendView;

    private int requestCode;

    /**
     * Without an Activity argument, profile opens go through ActivityStartCallback and the
     * listener is never told about them.
     */
    public FriendDynamicAdapter(Context context, List<FriendDynamic> dynamics, int source, ActionListener listener) {
        this.context = context;
        this.dynamics = dynamics;
        this.source = source;
        setListener(listener);
    }

    public FriendDynamicAdapter(Context context, Activity activity, List<FriendDynamic> dynamics, int source, ActionListener listener) {
        this.context = context;
        this.dynamics = dynamics;
        this.source = source;
        this.activity = activity;
        setListener(listener);
    }

    @Override
    public int getCount() {
        return dynamics.size();
    }

    @Override
    public Object getItem(int position) {
        return dynamics.get(position);
    }

    /**
     * The position doubles as the id, so ids shift when entries are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Type 6 bypasses convertView recycling. The shared view is rebound with the current row's list
     * each time it is requested.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder;
        // The type picks both the layout and the holder class; see getItemViewType for the
        // mapping.
        int type = getItemViewType(position);
        if (type == 6) {
            if (recommendView == null) {
                recommendView = new RecommendListView(context);
            }
            // Type 6 entries must carry a non-null ext, since its list is read without a check.
            List<RecommendFriendBean> recommendLists = dynamics.get(position).getExt().getList();
            recommendView.bindItem(recommendLists);
            return recommendView;
        } else {
            // getViewTypeCount reports all seven kinds, so a recycled convertView always comes
            // from the same kind and the tag cast matches its holder.
            if (convertView == null) {
                convertView = createItemView(type);
                holder = createHolder(convertView, type);
                convertView.setTag(holder);
            } else {
                holder = (BaseHolder) convertView.getTag();
            }
            // Binding runs for new and recycled views alike, so each visibility or listener set in
            // bindHolder must be set on both branches of every condition.
            bindHolder(holder, position, type);
        }
        return convertView;
    }

    /**
     * Maps kinds 0 to 5 to holders; any other value yields null. Kind 6 never arrives here because
     * getView returns early for it.
     */
    private BaseHolder createHolder(View convertView, int type) {
        BaseHolder holder = null;
        switch (type) {
            case 0:
                holder = new DynamicHolder(convertView);
                break;
            case 1:
                holder = new UserHolder(convertView);
                break;
            case 2:
                holder = new ActivityHolder(convertView);
                break;
            case 3:
                holder = new TopicHolder(convertView);
                break;
            case 4:
                holder = new MustBuyHolder(convertView);
                break;
            case 5:
                holder = new SpecialHolder(convertView);
                break;
        }
        return holder;
    }

    private void bindHolder(BaseHolder holder, int position, int type) {
        final FriendDynamic friendDynamic = dynamics.get(position);
        // For the signed-in user's own entries, a non-empty avatar stored under the preference key
        // pic replaces the server avatar.
        if (UserSession.getInstance(context).getUid().equals(friendDynamic.getAuthor_id()) && !StringUtil.isEmpty(PrefUtil.getString(context, "pic"))) {
            ImageLoader.loadImage(context, holder.avatar, PrefUtil.getString(context, "pic"));
        } else {
            ImageLoader.loadImage(context, holder.avatar, friendDynamic.getAvatar());
        }
        holder.nameText.setText(friendDynamic.getAuthor());
        holder.timeText.setText(friendDynamic.getShow_time() + "");
        if (UserSession.getInstance(context).getUid().equals(friendDynamic.getAuthor_id())) {//只有自己的动态显示更多按钮
            holder.moreButton.setVisibility(View.VISIBLE);
        } else {
            holder.moreButton.setVisibility(View.GONE);
        }

        // Listeners are recreated on every bind so a recycled row never acts on the previous row's
        // entry or position.
        holder.avatar.setOnClickListener(new ItemClickListener(this, friendDynamic));
        holder.moreButton.setOnClickListener(new DeleteMenuClickListener(this, position));
        switch (type) {
            case 0:  //普通动态
                final DynamicHolder dynamicHolder = (DynamicHolder) holder;
                if ("".equals(friendDynamic.getContent())) {
                    dynamicHolder.contentText.setVisibility(View.GONE);
                } else {
                    dynamicHolder.contentText.setVisibility(View.VISIBLE);
                    dynamicHolder.contentText.setText(friendDynamic.getContent());

                    // Without a link movement method, the link spans on the text would not respond
                    // to taps.
                    dynamicHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
                    dynamicHolder.contentText.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
                    SpanLinkHelper.linkifyUrls(context, dynamicHolder.contentText);
                    SpanLinkHelper.linkifyUrls(context, dynamicHolder.contentText);
                }
                // Padding values are raw pixels, not dp.
                dynamicHolder.contentText.setPadding(0, 5, 0, 5);
                // Any non-zero is_like counts as liked. setBounds is required because
                // setCompoundDrawables draws with the drawable's own bounds; the icon goes at the
                // left of the text.
                if (friendDynamic.getExt().getIs_like() != 0) {
                    Drawable top = context.getResources().getDrawable(R.drawable.thumb_green_up);
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    dynamicHolder.praiseText.setCompoundDrawables(top, null, null, null);
                } else {
                    Drawable top = context.getResources().getDrawable(R.drawable.thumb_green_normal);
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    dynamicHolder.praiseText.setCompoundDrawables(top, null, null, null);
                }
                dynamicHolder.praiseText.setOnClickListener(new CopyClickListener(this, position, dynamicHolder));
                dynamicHolder.commentText.setOnClickListener(new TalkDetailClickListener(this, friendDynamic));

                // A zero count shows the label 赞 instead of a number; the comment count below
                // falls back to 评论 the same way.
                if (friendDynamic.getExt().getLike_count() != 0) {
                    dynamicHolder.praiseText.setText(friendDynamic.getExt().getLike_count() + "");
                } else {
                    dynamicHolder.praiseText.setText("赞");
                }
                if (friendDynamic.getExt().getComment_count() != 0) {
                    dynamicHolder.commentText.setText(friendDynamic.getExt().getComment_count() + "");
                } else {
                    dynamicHolder.commentText.setText("评论");
                }

                // Attachment count picks the layout: more than one gives a 3-column grid, exactly
                // one a single scaled image, none hides both. size() is called unchecked, so the
                // attachment list must be non-null for this kind.
                if (friendDynamic.getAttachment().size() > 1) {  //多张图
                    dynamicHolder.picImage.setVisibility(View.GONE);
                    dynamicHolder.picGrid.setVisibility(View.VISIBLE);
                    dynamicHolder.picGrid.setNumColumns(3);
                    dynamicHolder.picGrid.setHorizontalSpacing(10);
                    //图片适配
                    picAdapter = new GridImageAdapter(context, source, 4, friendDynamic.getAttachment());
                    dynamicHolder.picGrid.setAdapter(picAdapter);
                    dynamicHolder.picGrid.setOnItemClickListener(new ImageItemClickListener(this, friendDynamic));
                } else if (friendDynamic.getAttachment().size() == 1) {  //一张图
                    dynamicHolder.picGrid.setVisibility(View.GONE);
                    dynamicHolder.picImage.setVisibility(View.VISIBLE);
                    // Example: a content width of 721 px gives 721 * 3 / 4 = 540 with integer
                    // division. The cast means this row needs an Activity context.
                    int size = DensityUtil.getContentWidth((Activity) context, 10) * 3 / 4;  //计算最终显示的图片的尺寸
                    // Loads the first ext image, not the first attachment, so ext images must be
                    // non-empty whenever exactly one attachment is present.
                    ImageLoader.loadImageWithError(context, dynamicHolder.picImage, friendDynamic.getExt().getImages().get(0), size);
                    dynamicHolder.picImage.setOnClickListener(new ImageClickListener(this, friendDynamic));
                } else {
                    dynamicHolder.picGrid.setVisibility(View.GONE);
                    dynamicHolder.picImage.setVisibility(View.GONE);
                }
                // A long press offers copying, while a plain click opens the detail screen for
                // this entry.
                dynamicHolder.contentText.setOnLongClickListener(new CopyLongClickListener(this, friendDynamic));
                dynamicHolder.contentText.setOnClickListener(new TalkOpenListener(this, friendDynamic));
                break;

            case 1: //系统推荐关注
                UserHolder userHolder = (UserHolder) holder;
                // Only the exact empty string hides a field; a null value takes the visible
                // branch.
                if ("".equals(friendDynamic.getContent())) {
                    userHolder.tipsText.setVisibility(View.GONE);
                } else {
                    userHolder.tipsText.setVisibility(View.VISIBLE);
                    userHolder.tipsText.setText(friendDynamic.getContent());
                }
                if ("".equals(friendDynamic.getExt().getBb_message())) {
                    userHolder.childAge.setVisibility(View.GONE);
                } else {
                    userHolder.childAge.setText(friendDynamic.getExt().getBb_message());
                    userHolder.childAge.setVisibility(View.VISIBLE);
                }
                userHolder.location.setText(friendDynamic.getExt().getCityname());
                userHolder.userName.setText(friendDynamic.getExt().getTo_uname());
                ImageLoader.loadImage(context, userHolder.avatarImage, friendDynamic.getExt().getAvatar());
                // Any non-zero is_attention hides the follow button.
                if (friendDynamic.getExt().getIs_attention() != 0) {
                    userHolder.attentionButton.setVisibility(View.GONE);
                } else {
                    userHolder.attentionButton.setVisibility(View.VISIBLE);
                }
                userHolder.attentionButton.setOnClickListener(new UserAttentionClickListener(this, position));
                break;

            case 2:  //系统推荐活动
                ActivityHolder activityHolder = (ActivityHolder) holder;
                // Object types 4 and 5 get their own labels; the remaining source of this kind,
                // type 11, gets the recommendation label.
                if (friendDynamic.getObject_type() == 4) {
                    activityHolder.typeText.setText("发布了一个活动");
                } else if (friendDynamic.getObject_type() == 5) {
                    activityHolder.typeText.setText("参与了一个活动");
                } else {
                    activityHolder.typeText.setText("推荐了一个活动");
                }
                // This branch tolerates a null attachment list and passes null to the loader when
                // there is no image.
                if (friendDynamic.getAttachment() != null && friendDynamic.getAttachment().size() > 0) {
                    ImageLoader.loadImage(context, activityHolder.picImage, friendDynamic.getAttachment().get(0));
                } else {
                    ImageLoader.loadImage(context, activityHolder.picImage, null);
                }
                activityHolder.titleText.setText(friendDynamic.getContent());
                // tipsText is hidden on every bind for this kind.
                activityHolder.tipsText.setVisibility(View.GONE);
                break;

            case 3: //系统推荐帖子
                TopicHolder topicHolder = (TopicHolder) holder;
                // Only is_recommend equal to 1 shows the header; any other value hides it.
                if (friendDynamic.getIs_recommend() == 1) {
                    topicHolder.recommendTitle.setVisibility(View.VISIBLE);
                } else {
                    topicHolder.recommendTitle.setVisibility(View.GONE);
                }
                // Types 1 to 3 read as authored posts; the other types routed here (6, 7, 8 and
                // any unlisted type) read as recommendations.
                if (friendDynamic.getObject_type() == 1 || friendDynamic.getObject_type() == 2 || friendDynamic.getObject_type() == 3) {
                    topicHolder.typeText.setText("发表了一个帖子");
                } else {
                    topicHolder.typeText.setText("推荐了一个帖子");
                }

                if ("".equals(friendDynamic.getContent())) {
                    topicHolder.titleText.setVisibility(View.GONE);
                } else {
                    topicHolder.titleText.setVisibility(View.VISIBLE);
                    topicHolder.titleText.setText(friendDynamic.getContent());
                }
                if (StringUtil.isEmpty(friendDynamic.getReason())) {
                    topicHolder.reasonText.setVisibility(View.GONE);
                } else {
                    topicHolder.reasonText.setVisibility(View.VISIBLE);
                    topicHolder.reasonText.setText(friendDynamic.getReason());
                }
                // Any attachment count above zero uses a 4-column grid, and the single-image view
                // stays hidden for this kind. size() is called unchecked, so the list must be
                // non-null.
                if (friendDynamic.getAttachment().size() > 0) {
                    topicHolder.picImage.setVisibility(View.GONE);
                    topicHolder.picGrid.setVisibility(View.VISIBLE);
                    topicHolder.picGrid.setNumColumns(4);
                    topicHolder.picGrid.setHorizontalSpacing(10);
                    picAdapter = new GridImageAdapter(context, source, 4, friendDynamic.getAttachment());
                    topicHolder.picGrid.setAdapter(picAdapter);
                    topicHolder.picGrid.setOnItemClickListener(new FeedItemClickListener(this, friendDynamic));
                } else {
                    topicHolder.picGrid.setVisibility(View.GONE);
                    topicHolder.picImage.setVisibility(View.GONE);
                }
                if ("".equals(friendDynamic.getMessage())) {
                    topicHolder.contentText.setVisibility(View.GONE);
                } else {
                    topicHolder.contentText.setText(friendDynamic.getMessage());
                    topicHolder.contentText.setVisibility(View.VISIBLE);
                }
                topicHolder.contentText.setPadding(0, 5, 0, 7);
                // Shown only when the entry is not followed and its author is not the signed-in
                // user, comparing ids without regard to case.
                if (friendDynamic.getIs_attention() == 0 && !UserSession.getInstance(context).getUid().equalsIgnoreCase(friendDynamic.getAuthor_id())) {
                    topicHolder.attentionButton.setVisibility(View.VISIBLE);
                } else {
                    topicHolder.attentionButton.setVisibility(View.GONE);
                }
                topicHolder.attentionButton.setOnClickListener(new TopicAttentionClickListener(this, position));
                break;

            case 4: //Buy it !系统推荐
                MustBuyHolder mustBuyHolder = (MustBuyHolder) holder;
                mustBuyHolder.typeText.setText(R.string.mustbuy_tip);
                mustBuyHolder.titleText.setText(friendDynamic.getContent());
                // Hidden first and shown only for a non-empty price, so a recycled row never keeps
                // a stale price.
                mustBuyHolder.priceText.setVisibility(View.GONE);
                // A null ext clears the message, store and image so values from a recycled row do
                // not remain.
                if (friendDynamic.getExt() != null) {
                    if (!StringUtil.isEmpty(friendDynamic.getExt().getBuy_price())) {
                        mustBuyHolder.priceText.setVisibility(View.VISIBLE);
                        mustBuyHolder.priceText.setText(friendDynamic.getExt().getBuy_price());
                    }
                    mustBuyHolder.messageText.setText(friendDynamic.getExt().getIntro());
                    mustBuyHolder.storeText.setText(friendDynamic.getExt().getFrom());
                    if (friendDynamic.getAttachment() != null && friendDynamic.getAttachment().size() > 0) {
                        ImageLoader.loadImage(context, mustBuyHolder.picImage, friendDynamic.getAttachment().get(0));
                    } else {
                        ImageLoader.loadImage(context, mustBuyHolder.picImage, null);
                    }
                } else {
                    mustBuyHolder.messageText.setText("");
                    mustBuyHolder.storeText.setText("");
                    ImageLoader.loadImage(context, mustBuyHolder.picImage, null);
                }
                break;

            case 5: //商品及专场推荐
                SpecialHolder specialHolder = (SpecialHolder) holder;
                specialHolder.titleText.setText(friendDynamic.getContent());
                // Hidden for both object types; the store text set after the branch is kept on the
                // view but not displayed.
                specialHolder.storeText.setVisibility(View.GONE);
                // Type 13 uses the product layout with a sale price and a struck-through market
                // price; type 14 uses the special layout. Both branches read ext without a null
                // check, so ext must be present for this kind.
                if (friendDynamic.getObject_type() == 13) {
                    specialHolder.specialLayout.setVisibility(View.GONE);
                    specialHolder.contentLayout.setVisibility(View.VISIBLE);
                    specialHolder.typeText.setText("推荐一个“星光铺”的产品");
                    specialHolder.specialTag.setVisibility(View.GONE);
                    specialHolder.originalPriceText.setVisibility(View.VISIBLE);
                    // Prices are shown as the raw ext value prefixed with ￥, without any number
                    // formatting.
                    specialHolder.priceText.setText("￥" + friendDynamic.getExt().getShop_price());
                    specialHolder.originalPriceText.setText("￥" + friendDynamic.getExt().getMarket_price());
                    if (friendDynamic.getAttachment() != null && friendDynamic.getAttachment().size() > 0) {
                        ImageLoader.loadImage(context, specialHolder.picImage, friendDynamic.getAttachment().get(0));
                    } else {
                        ImageLoader.loadImage(context, specialHolder.picImage, null);
                    }
                    specialHolder.messageText.setText(friendDynamic.getExt().getIntro());
                } else {
                    specialHolder.specialLayout.setVisibility(View.VISIBLE);
                    specialHolder.contentLayout.setVisibility(View.GONE);
                    specialHolder.typeText.setText("推荐一个“星光铺”的专场");
                    specialHolder.specialTag.setVisibility(View.GONE);
                    specialHolder.originalPriceText.setVisibility(View.GONE);
                    // In this branch priceText and specialPrice both show the same ext price.
                    specialHolder.priceText.setText("￥" + friendDynamic.getExt().getPrice());
                    specialHolder.specialTitle.setText(friendDynamic.getExt().getTitle());
                    specialHolder.specialPrice.setText("￥" + friendDynamic.getExt().getPrice());
                    if (friendDynamic.getAttachment() != null && friendDynamic.getAttachment().size() > 0) {
                        ImageLoader.loadImageWithError(context, specialHolder.specialPic, friendDynamic.getAttachment().get(0));
                    } else {
                        ImageLoader.loadImageWithError(context, specialHolder.specialPic, null);
                    }
                }

                specialHolder.storeText.setText(friendDynamic.getExt().getFrom());
                break;
        }
    }

    /**
     * Called from openUserInfo when an Activity was supplied, so it must be non-null in that case.
     */
    ActionListener listener;

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the host screen; position arguments index into the dynamics list.
     */
    public interface ActionListener {
        void onLikeClicked(int position);
        void onCommentClicked(int position);
        void onAttentionClicked(int position);
        void onMoreClicked(int position);
        void onItemAction(int requestCode, int type, int position);
    }

    /**
     * Builds a UserInfoActivity intent from either a RecommendFriendBean or a FriendDynamic,
     * putting the user id under onesuid and the name under onesname; any other data type leaves
     * both extras off. type and position are used only for onItemAction.
     */
    public void openUserInfo(Object data, int type, int position) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        if (data instanceof RecommendFriendBean) {
            RecommendFriendBean recommendBean = (RecommendFriendBean) data;
            intent.putExtra("onesuid", recommendBean.getUid());
            intent.putExtra("onesname", recommendBean.getUsername());

        } else if (data instanceof FriendDynamic) {

            FriendDynamic dynamicBean = ((FriendDynamic) data);

            intent.putExtra("onesuid", dynamicBean.getAuthor_id());
            intent.putExtra("onesname", dynamicBean.getAuthor());

        }
        if (activity != null) {
            String parentClassName = activity.getClass().getSimpleName();
            // Strips one trailing underscore, so for example MainActivity_ becomes MainActivity
            // before it is put under from.
            if (parentClassName.endsWith("_")) {
                parentClassName = parentClassName.substring(0, parentClassName.length() - 1);
            }
            intent.putExtra("from", parentClassName);
            // Both branches cast context to Activity, so it must be one. The listener is notified
            // as soon as checkExpertThenStart returns, whether or not onChecked has run by then.
            ActivityNavigator.getInstance().checkExpertThenStart((Activity) context, intent, null, new IntentStartCallback(this, intent));
            listener.onItemAction(requestCode, type, position);
        } else {
            // Without an Activity no from extra is added and the listener is not called.
            ActivityNavigator.getInstance().checkExpertThenStart((Activity) context, intent, null, new ActivityStartCallback(this, intent));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Several object types share a kind: types 1, 2, 3, 6, 7 and 8 all map to 3, and any
        // unlisted type also falls back to 3.
        switch (dynamics.get(position).getObject_type()) {
            case 1: //发表的帖子
            case 2:
            case 3:
                return 3;

            case 4: //活动   (发布的活动 )
            case 5: //活动   (参与的活动 )
            case 11:
                return 2;

            case 6: //推荐的帖子
            case 7:
            case 8:
                return 3;

            case 9: //系统推荐关注
                return 1;

            case 10: //普通动态
                return 0;

            case 12: //Buy it !系统推荐
                return 4;

            case 13: //商品推荐
            case 14: //专场推荐
                return 5;

            case 15:  //推荐好友列表
                return 6;

            default:
                return 3;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must stay above every value getItemViewType returns, here 0 to 6, or the ListView's
        // recycler cannot store views of the highest kind.
        return 7;
    }

    /**
     * Each layout is inflated without a parent. Kind 6 is normally handled in getView before this
     * is reached.
     */
    private View createItemView(int type) {
        View convertView = null;
        switch (type) {
            case 0:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_friend_dynamic, null);
                break;
            case 1:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_user_recommend, null);
                break;
            case 2:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_recommend, null);
                break;
            case 3:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_topic_post, null);
                break;
            case 4:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_mustbuy, null);
                break;
            case 5:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_xiaoshuxiong_friend, null);
                break;
            case 6:
                convertView = new RecommendListView(context);
                break;
        }

        return convertView;
    }


    /**
     * Looks up the header views shared by every row layout. bindHolder uses avatar, nameText,
     * timeText and moreButton without checks, so each layout for kinds 0 to 5 must contain those
     * ids.
     */
    class BaseHolder {
        ImageView avatar;
        TextView nameText;
        ImageView moreButton;
        TextView typeText;
        TextView timeText;

        public BaseHolder(View baseView) {
            avatar = (ImageView) baseView.findViewById(R.id.avatar_img);
            moreButton = (ImageView) baseView.findViewById(R.id.iv_more);
            nameText = (TextView) baseView.findViewById(R.id.name_tv);
            timeText = (TextView) baseView.findViewById(R.id.tv_post_time);
            typeText = (TextView) baseView.findViewById(R.id.tv_post_type);
        }

    }


    public class DynamicHolder extends BaseHolder {

        public EmojiconTextView contentText;

        public CustomGridView picGrid;

        public ImageView picImage;

        public TextView praiseText;
        public TextView commentText;

        public ImageView moreIcon;

        public DynamicHolder(View convertView) {
            super(convertView);
            contentText = (EmojiconTextView) convertView.findViewById(R.id.tips_tv);
            picGrid = (CustomGridView) convertView.findViewById(R.id.grid_topic_pic);
            praiseText = (TextView) convertView.findViewById(R.id.tv_praise);
            commentText = (TextView) convertView.findViewById(R.id.tv_comment);
            // Resolves the same iv_more view as the inherited moreButton.
            moreIcon = (ImageView) convertView.findViewById(R.id.iv_more);
            picImage = (ImageView) convertView.findViewById(R.id.one_pic_iv);
        }
    }

    class ActivityHolder extends BaseHolder {

        TextView titleText;

        EmojiconTextView tipsText;

        ImageView picImage;

        ImageView moreIcon;


        public ActivityHolder(View convertView) {
            super(convertView);
            titleText = (TextView) convertView.findViewById(R.id.tv_activity_title);
            picImage = (ImageView) convertView.findViewById(R.id.iv_activity_pic);
            tipsText = (EmojiconTextView) convertView.findViewById(R.id.tips_tv);
            moreIcon = (ImageView) convertView.findViewById(R.id.iv_more);
        }
    }

    class TopicHolder extends BaseHolder {

        TextView titleText;
        EmojiconTextView contentText;
        EmojiconTextView reasonText;
        CustomGridView picGrid;
        public ImageView picImage;
        TextView attentionButton;
        TextView recommendTitle;

        public TopicHolder(View convertView) {
            super(convertView);
            titleText = (TextView) convertView.findViewById(R.id.tv_topic_title);
            picGrid = (CustomGridView) convertView.findViewById(R.id.grid_topic_pic);
            picImage = (ImageView) convertView.findViewById(R.id.one_pic_iv);
            contentText = (EmojiconTextView) convertView.findViewById(R.id.tv_topic_content);
            reasonText = (EmojiconTextView) convertView.findViewById(R.id.post_reson_tv);
            attentionButton = (TextView) convertView.findViewById(R.id.btn_attention);
            recommendTitle = (TextView) convertView.findViewById(R.id.recommend_title);
        }
    }

    class MustBuyHolder extends BaseHolder {

        TextView titleText;
        TextView priceText;
        ImageView picImage;
        TextView messageText;
        TextView storeText;

        public MustBuyHolder(View convertView) {
            super(convertView);
            titleText = (TextView) convertView.findViewById(R.id.tv_mustbuy_title);
            priceText = (TextView) convertView.findViewById(R.id.tv_mustbuy_price);
            storeText = (TextView) convertView.findViewById(R.id.tv_mustbuy_store);
            messageText = (TextView) convertView.findViewById(R.id.tv_mustbuy_msg);
            picImage = (ImageView) convertView.findViewById(R.id.one_pic_iv);
        }
    }

    public class UserHolder extends BaseHolder {

        ImageView avatarImage;
        EmojiconTextView tipsText;
        TextView userName;
        TextView childAge;
        TextView location;


        public TextView attentionButton;

        public UserHolder(View convertView) {
            super(convertView);
            avatarImage = (ImageView) convertView.findViewById(R.id.iv_user_head);
            tipsText = (EmojiconTextView) convertView.findViewById(R.id.tips_tv);
            userName = (TextView) convertView.findViewById(R.id.tv_username);
            childAge = (TextView) convertView.findViewById(R.id.tv_childage);
            location = (TextView) convertView.findViewById(R.id.tv_lacation);
            attentionButton = (TextView) convertView.findViewById(R.id.btn_attention);
        }
    }

    class SpecialHolder extends BaseHolder {

        TextView titleText;
        TextView priceText;
        TextView storeText;
        ImageView picImage;
        TextView messageText;
        TextView originalPriceText;
        TextView specialTag;

        LinearLayout specialLayout;
        LinearLayout contentLayout;

        ImageView specialPic;
        TextView specialTitle;
        TextView specialPrice;

        public SpecialHolder(View convertView) {
            super(convertView);
            titleText = (TextView) convertView.findViewById(R.id.tv_xiaoshuxiong_title);
            priceText = (TextView) convertView.findViewById(R.id.tv_buy_price);
            originalPriceText = (TextView) convertView.findViewById(R.id.tv_original_price);
            // setFlags replaces the paint's flags with strike-through plus anti-alias. Doing it
            // once at creation is enough because recycled rows keep the same paint.
            originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            storeText = (TextView) convertView.findViewById(R.id.tv_mustbuy_store);
            specialTag = (TextView) convertView.findViewById(R.id.tv_special);
            picImage = (ImageView) convertView.findViewById(R.id.one_pic_iv);
            messageText = (TextView) convertView.findViewById(R.id.tv_xiaoshuxiong_msg);


            // bindHolder shows one of these two layouts and hides the other depending on the
            // object type.
            specialLayout = (LinearLayout) convertView.findViewById(R.id.ll_special);
            contentLayout = (LinearLayout) convertView.findViewById(R.id.child_content_layout);

            specialPic = (ImageView) convertView.findViewById(R.id.iv_pic);
            specialTitle = (TextView) convertView.findViewById(R.id.tv_special_title);
            specialPrice = (TextView) convertView.findViewById(R.id.tv_special_price);
        }
    }


}
