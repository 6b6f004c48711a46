/*
 * Renders one live-stream card from a FriendLiveBean: cover, title, host name and avatar, and
 * watch count. The constructor inflates the card layout and caches its views, and bind fills them
 * each time it runs. LiveListView builds one of these cards per stream.
 */
package app.friends.dynamic.item;
import cn.albevex.activity.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.module.friends.bean.FriendLiveBean;
import cn.albevex.module.friends.bean.UserInfo;
import cn.albevex.module.live.views.customviews.SelectableRoundedImageView;
import cn.albevex.view.CircleImageView;
import cn.albevex.http.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

@Deprecated
public class LiveCardView extends FriendDynamicBaseView {
    private CircleImageView avatarImage;
    private SelectableRoundedImageView coverImage;
    private TextView titleText;
    private TextView userNameText;
    private TextView watchCountText;
    private FriendLiveBean liveBean;

    public LiveCardView(Context context) {
        super(context);
        bindViews();
    }

    @Override
    public void bind(Object data) {
        super.bind(data);
        liveBean = (FriendLiveBean) data;
        titleText.setText(liveBean.title);

        // Without user info, the name and avatar keep whatever they showed before.
        UserInfo info = liveBean.userInfo;
        if (info != null) {
            userNameText.setText(info.username);
            ImageLoader.loadCircle(context, avatarImage, liveBean.userInfo.avatar);
        }

        // The cover is decoded as a bitmap into a plain target instead of straight into the view.
        // It is set on the view only when a bitmap arrives.
        Glide.with(context).load(liveBean.cover).asBitmap()
                .placeholder(R.drawable.icon_default_recommend).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // A null resource leaves the previous cover in place.
                if (resource != null) {
                    coverImage.setImageBitmap(resource);
                }
            }
        });
        // The count is shown exactly as the bean gives it, with no formatting.
        watchCountText.setText(liveBean.watchCount);
    }

    @Override
    protected void bindViews() {
        // Inflation comes first because every lookup below depends on the inflated layout.
        LinearLayout.inflate(context, R.layout.item_live_card, this);

        LinearLayout layout = (LinearLayout) findViewById(R.id.root_layout);

        coverImage = (SelectableRoundedImageView) findViewById(R.id.cover_image);
        titleText = (TextView) findViewById(R.id.title_text);
        avatarImage = (CircleImageView) findViewById(R.id.avatar_image);
        userNameText = (TextView) findViewById(R.id.username_text);
        watchCountText = (TextView) findViewById(R.id.watch_count_text);
    }
}
