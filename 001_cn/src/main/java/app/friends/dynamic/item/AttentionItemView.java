/*
 * Shows a feed card for a follow-type dynamic: a recommend badge, the content text, an optional
 * reason, an avatar and a follow button that takes the time label's place. The constructor
 * inflates the layout and caches the child views once. bindWithPosition then fills them from a
 * FriendDynamic and keeps that item in a field, so the click handler and followAuthor act on the
 * item bound most recently. followAuthor sends the follow through AttentionHelper, and its refresh
 * callback marks the cached item as followed and hides the button.
 */
package app.friends.dynamic.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.social.AttentionHelper;

import cn.albevex.activity.R;
import cn.albevex.http.ImageLoader;
import cn.albevex.module.friends.bean.FriendDynamic;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;

import com.rockerhieu.emojicon.EmojiconTextView;

@Deprecated
public class AttentionItemView extends FriendDynamicBaseView {

    ImageView avatar;

    TextView attentionButton;

    TextView contentText;

    TextView recommendText;

    /**
     * Item bound last, read by followAuthor at click time rather than at bind time.
     */
    FriendDynamic dynamic;

    EmojiconTextView reasonText;

    public AttentionItemView(Context context) {
        super(context);
        bindViews(); // init the views
    }

    @Override
    public void bindWithPosition(Object data, int position) {
        super.bindWithPosition(data, position);
        FriendDynamic dynamic = (FriendDynamic) data;
        this.dynamic = dynamic;
        // A null item returns early, so the child views keep whatever the previous bind set on
        // this recycled view.
        if (dynamic == null) {
            return;
        }

        // recommend
        if (dynamic.getIs_recommend() == 1) {
            recommendText.setVisibility(VISIBLE);
        } else {
            recommendText.setVisibility(GONE);
        }

        // text/content
        if ("".equals(dynamic.getContent())) {
            contentText.setVisibility(GONE);
        } else {
            contentText.setVisibility(VISIBLE);
            contentText.setText(dynamic.getContent());
        }

        // reason
        if (reasonText != null) {
            if (StringUtil.isEmpty(dynamic.getReason())) {
                reasonText.setVisibility(GONE);
            } else {
                reasonText.setVisibility(VISIBLE);
                reasonText.setText(dynamic.getReason());
            }
        }

        // avatar
        if (StringUtil.isNotEmpty(dynamic.getAttachment())) {
            // When the attachment list is non-empty, only its first entry is loaded as the avatar;
            // otherwise a bundled drawable is shown.
            ImageLoader.loadWithDefault(context, avatar, dynamic.getAttachment().get(0));
        } else {
            avatar.setImageResource(R.drawable.tix);
        }

        // attention button
        if (dynamic.getIs_attention() == 0 && !UserInfoUtil.getUserInfo(context).getUid().equals(dynamic.getAuthor_id())) {
            // show follow button
            timeView.setVisibility(GONE);
            // The button and the time label swap places. The button shows only when the author is
            // not followed yet and is not the signed-in user. Both branches set both views, so a
            // recycled row never keeps the other state.
            attentionButton.setVisibility(VISIBLE);
        } else {
            // hide follow button
            attentionButton.setVisibility(GONE);
            timeView.setVisibility(VISIBLE);
        }
        // Each bind replaces the listener, and the listener goes through followAuthor, which reads
        // the dynamic field.
        attentionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                followAuthor();
            }
        });
    }


    @Override
    protected void bindViews() {
        // The layout must be inflated into this view before super.bindViews and the lookups below,
        // because they find children by id inside it.
        inflate(context, R.layout.friends_attention_recommend_item, this);
        super.bindViews();
        avatar = (ImageView) findViewById(R.id.friend_item_avatar);
        attentionButton = (TextView) findViewById(R.id.friend_item_attention);
        contentText = (TextView) findViewById(R.id.friend_item_content);
        recommendText = (TextView) findViewById(R.id.friend_item_recommend);
        reasonText = (EmojiconTextView) findViewById(R.id.friend_item_reason);
    }

    /**
     * Method for attention
     */
    void followAuthor() {
        AttentionHelper helper = new AttentionHelper(context);
        helper.setCallback(new AttentionHelper.AttentionCallback() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // Updating the cached item keeps the followed state if the same object is bound
                // again; the time label stays hidden until the next bind.
                dynamic.setIs_attention(1);
                attentionButton.setVisibility(GONE);
            }
        });
        helper.attentionUser(dynamic.getAuthor_id(), dynamic.getAuthor());
    }
}
