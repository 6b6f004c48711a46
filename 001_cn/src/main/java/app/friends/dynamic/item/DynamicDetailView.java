/*
 * Shows a friend-feed entry about following a user: avatar, nickname, city, optional content and
 * message lines, and a follow button for users not yet followed. bindWithPosition reads everything
 * from the FriendDynamic and its ext object, which must be non-null. Tapping the button runs
 * follow, which asks AttentionHelper to follow the user. When the helper's callback fires, follow
 * marks the cached entry as followed, so a later rebind keeps the button hidden.
 */
package app.friends.dynamic.item;
import cn.albevex.activity.R;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.social.AttentionHelper;
import cn.albevex.module.friends.bean.FriendDynamic;
import cn.albevex.http.ImageLoader;

import com.rockerhieu.emojicon.EmojiconTextView;

/**
 * 关注组件
 */
@Deprecated
public class DynamicDetailView extends FriendDynamicBaseView {
    ImageView avatarImage;
    EmojiconTextView contentText;
    TextView nicknameText;
    TextView cityText;
    TextView bbMessageText;

    public TextView followButton;
    FriendDynamic dynamicData;

    public DynamicDetailView(Context context) {
        super(context);
        bindViews();
    }

    @Override
    public void bindWithPosition(Object data, int position) {
        super.bindWithPosition(data, position);
        dynamicData = (FriendDynamic) data;

        // Only an exactly empty string hides the line. A null content leaves it visible.
        if ("".equals(dynamicData.getContent())) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(dynamicData.getContent());
        }

        if ("".equals(dynamicData.getExt().getBb_message())) {
            bbMessageText.setVisibility(View.GONE);
        } else {
            bbMessageText.setText(dynamicData.getExt().getBb_message());
            bbMessageText.setVisibility(View.VISIBLE);
        }

        cityText.setText(dynamicData.getExt().getCityname());
        nicknameText.setText(dynamicData.getExt().getTo_uname());
        ImageLoader.loadWithDefault(context, avatarImage, dynamicData.getExt().getAvatar());

        // Any nonzero is_attention counts as followed.
        if (dynamicData.getExt().getIs_attention() != 0) {
            // 如果已经是关注了的，就把此view gone掉
            followButton.setVisibility(View.GONE);
        } else {
            followButton.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every bind. It reads dynamicData, so it always acts on the
        // entry bound last.
        followButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                follow();
            }
        });

    }

    @Override
    protected void bindViews() {
        LinearLayout.inflate(context, R.layout.dynamic_detail_follow, this);
        super.bindViews();
        avatarImage = (ImageView) findViewById(R.id.iv_avatar);
        contentText = (EmojiconTextView) findViewById(R.id.tv_content);
        nicknameText = (TextView) findViewById(R.id.name_text);
        bbMessageText = (TextView) findViewById(R.id.bb_message_text);
        cityText = (TextView) findViewById(R.id.city_text);
        followButton = (TextView) findViewById(R.id.follow_text);
    }

    void follow() {
        AttentionHelper helper = new AttentionHelper(context);
        helper.setCallback(new AttentionHelper.AttentionCallback() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // Updating the bean as well as the view keeps the state right when the same entry
                // is rebound.
                dynamicData.getExt().setIs_attention(1);
                followButton.setVisibility(View.GONE);
            }
        });
        // The entry's object_id is passed as the user to follow, together with the nickname from
        // ext.
        helper.attentionUser(dynamicData.getObject_id(), dynamicData.getExt().getTo_uname());
    }
}
