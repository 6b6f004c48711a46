/*
 * Shared header for feed rows. It binds the author avatar, name, time and a delete control from a
 * FriendDynamic, and opens a profile when the avatar is tapped. Subclasses inflate their own
 * layout and then call bindViews here to find the shared views. The adapter sets an IndexCallback
 * before binding. A confirmed delete reports onIndexChanged with the row index. A profile open
 * reports onRangeChanged with the tapped position, a type code and an extra value.
 */
package app.friends.dynamic.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.callback.SimpleCardView;
import app.friends.callback.IndexCallback;
import cn.albevex.R;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.bean.RecommendFriendBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.module.friends.bean.FriendDynamic;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ClickThrottle;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.CircleImageView;
import cn.albevex.view.DialogHelper;

/**
 * 动态列表item基类
 */
@Deprecated
public class FriendDynamicBaseView extends SimpleCardView {

    CircleImageView avatarView;
    TextView nameView;
    TextView timeView;
    TextView deleteView;

    /**
     * Set from the bound index when the avatar is tapped, then passed to onRangeChanged inside
     * openAuthorProfile.
     */
    private int clickedPosition;
    protected IndexCallback optListener;

    public FriendDynamicBaseView(Context context) {
        super(context);
    }

    @Override
    public void bindWithPosition(Object data, final int index) {
        super.bindWithPosition(data, index);
        final FriendDynamic dynamic = (FriendDynamic) data;
        UserInfoUtil userInfoUtil = UserInfoUtil.getUserInfo(context);

        //头像按用户身份区分
        if (userInfoUtil.getUid().equals(dynamic.getAuthor_id()) && !StringUtil.isEmpty(userInfoUtil.getUAvatar())) {
            ImageLoader.loadCircle(context, avatarView, userInfoUtil.getUAvatar());
        } else {
            ImageLoader.loadCircle(context, avatarView, dynamic.getAvatar());
        }

        nameView.setText(dynamic.getAuthor());

        // The adapter sets tag to "from_user" for that source. Those rows hide both avatar and
        // name, though the avatar keeps its click listener.
        avatarView.setVisibility("from_user".equals(tag) ? View.GONE : View.VISIBLE);
        nameView.setVisibility("from_user".equals(tag) ? View.GONE : View.VISIBLE);

        timeView.setText(dynamic.getShow_time() + "");

        // The delete control is shown only when the entry's author id equals the signed-in uid.
        if (UserInfoUtil.getUserInfo(context).getUid().equals(dynamic.getAuthor_id())) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
        }
        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedPosition = index;
                // ClickThrottle filters rapid repeat taps. If the entry's ext list has items, the
                // first item is opened with type 3 and extra 0. Otherwise the entry's own author
                // is opened with type 2 and extra -1.
                if (!ClickThrottle.isFastClick()) {
                    if (dynamic.getExt() == null || !StringUtil.isNotEmpty(dynamic.getExt().getList()))
                        openAuthorProfile(dynamic, 2, -1);
                    else
                        openAuthorProfile(dynamic.getExt().getList().get(0), 3, 0);
                }
            }
        });
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is removed here. On confirm the row index goes to the callback, and
                // cancel does nothing.
                new DialogHelper(context, new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        optListener.onIndexChanged(index);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).createMessageDialog("提示", "确定删除吗?", null, null, false, true);
            }
        });
    }

    /**
     * Fills the profile intent from a RecommendFriendBean (uid and username) or a FriendDynamic
     * (author id and name); any other object leaves those extras out. The "from" extra is the
     * context's simple class name with one trailing underscore dropped, so "MainActivity_" becomes
     * "MainActivity". The profile starts with request code 500 from the expert check's onDone.
     */
    public void openAuthorProfile(Object object, int type, int extra) {

        Intent intent = new Intent(context, UserInfoActivity.class);
        if (object instanceof RecommendFriendBean) {
            RecommendFriendBean item = (RecommendFriendBean) object;
            intent.putExtra("onesuid", item.getUid());
            intent.putExtra("onesname", item.getUsername());

        } else if (object instanceof FriendDynamic) {
            FriendDynamic item = ((FriendDynamic) object);
            intent.putExtra("onesuid", item.getAuthor_id());
            intent.putExtra("onesname", item.getAuthor());
        }

        if (context != null) {
            String name = context.getClass().getSimpleName();
            intent.putExtra("from", name.endsWith("_") ? name.substring(0, name.length() - 1) : name);
            ActivityStack.CheckExpertListener onCheckExpertListener = new ActivityStack.CheckExpertListener() {
                @Override
                public void onDone() {
                    ActivityStack.getInstance().startActivityForResultWithCode((Activity) context, intent, 500);
                }
            };
            ActivityStack.getInstance().checkExpert((Activity) context, intent, null, onCheckExpertListener);
            // Only in this branch, where a context exists, is the callback told which row, type
            // and extra led to the profile open.
            optListener.onRangeChanged(clickedPosition, type, extra);
        } else {
            ActivityStack.getInstance().checkExpert((Activity) context, intent, null, new ActivityStack.CheckExpertListener() {
                @Override
                public void onDone() {
                    ActivityStack.getInstance().startActivityForResultWithCode((Activity) context, intent, 500);
                }
            });
        }
    }


    /**
     * Looks the shared views up by id, so the subclass layout must already be inflated into this
     * view when it runs.
     */
    protected void bindViews() {
        avatarView = (CircleImageView) findViewById(R.id.avatar_view);
        nameView = (TextView) findViewById(R.id.name_view);
        timeView = (TextView) findViewById(R.id.time_view);
        deleteView = (TextView) findViewById(R.id.delete_view);
    }

    public void setFriendItemOptListener(IndexCallback optListener) {
        this.optListener = optListener;
    }

}
