/*
 * Header card for the live section, showing the first stream of a list: cover, title, host line
 * and an enter area. If the hosting fragment implements LiveCallback, it receives the taps. The
 * action button always asks for a refresh. The enter area opens the stream, or asks for a refresh
 * when the stream has no rooms. bind runs inside a try block, so bad data stops binding partway
 * without throwing.
 */
package app.friends.dynamic.item;
import cn.albevex.activity.R;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.module.friends.bean.FriendLiveBean;
import cn.albevex.util.StringUtil;
import cn.albevex.view.widget.ScaleImageView;

import com.bumptech.glide.Glide;

import app.callback.SimpleCardView;
import app.friends.callback.LiveCallback;

import java.util.List;

public class LiveHeaderView extends SimpleCardView {
    private RelativeLayout roomInfoLayout;
    private RelativeLayout enterLayout;
    ScaleImageView coverImage;
    TextView titleText;
    TextView hostText;

    private TextView actionButton;

    private LiveCallback listener;

    FriendLiveBean liveBean;

    public LiveHeaderView(Context context, Fragment parent) {
        super(context);
        initViews();

        // A null parent, or one that does not implement LiveCallback, leaves listener null, and
        // every tap is then ignored.
        if (parent != null && parent instanceof LiveCallback) {
            listener = (LiveCallback) parent;
        }
    }

    private void initViews() {
        LinearLayout.inflate(context, R.layout.item_header_live, this);

        LinearLayout layout = (LinearLayout) findViewById(R.id.root_layout);

        coverImage = (ScaleImageView) findViewById(R.id.avatar_image);
        titleText = (TextView) findViewById(R.id.title_text);
        hostText = (TextView) findViewById(R.id.host_name);
        TextView segmentText = (TextView) findViewById(R.id.segment_text);
        roomInfoLayout = (RelativeLayout) findViewById(R.id.layout_visible);
        enterLayout = (RelativeLayout) findViewById(R.id.buttonLayout);
        actionButton = (TextView) findViewById(R.id.enter_button);

        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }

    @Override
    public void bind(Object data) {
        super.bind(data);

        try {
            List<FriendLiveBean> lives = (List<FriendLiveBean>) data;
            // A list that StringUtil treats as empty returns early, leaving the previous header
            // and click target as they were.
            if (!StringUtil.isNotEmpty(lives)) {
                return;
            }

            FriendLiveBean first = lives.get(0);
            // A stream counts as empty only when both room ids are exactly "0". For example,
            // chatRoomId "0" with avRoomId "12" still shows the room info and opens on tap.
            boolean isEmptyLive = first.chatRoomId.equals("0") &&
                    first.avRoomId.equals("0");
            liveBean = first;

            roomInfoLayout.setVisibility(isEmptyLive ? View.GONE : View.VISIBLE);

            titleText.setText(liveBean.title);
            if (liveBean.userInfo != null) {
                Glide.with(context).load(liveBean.cover)
                        .centerCrop()
                        .error(R.drawable.icon_default_live)
                        .into(coverImage);

                String uid = liveBean.userInfo.uid;
                // A uid of "0" shows the user's introduction instead of the host prefix plus the
                // username.
                if ("0".equals(uid)) {
                    hostText.setText(liveBean.userInfo.introduction);
                } else {
                    hostText.setText("主持人:" + liveBean.userInfo.username);
                }
            } else {
                // Without user info, the default artwork is loaded directly and the host line is
                // cleared.
                Glide.with(context).load(R.drawable.icon_default_live)
                        .centerCrop()
                        .into(coverImage);
                hostText.setText("");
            }

            // A final copy lets the anonymous listener capture the flag.
            final boolean roomEmpty = isEmptyLive;
            enterLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        if (!roomEmpty) {
                            listener.onLiveLoaded(liveBean);
                        } else {
                            listener.onRefresh();
                        }
                    }
                }
            });
        } catch (Exception ex) {

        }
    }
}
