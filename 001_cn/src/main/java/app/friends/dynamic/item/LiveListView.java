/*
 * Vertical list of live-stream cards with a refresh button. bind clears the container and adds one
 * LiveCardView per FriendLiveBean. Taps on a card or on the refresh button reach the parent
 * fragment through LiveCallback, when the fragment implements it.
 */
package app.friends.dynamic.item;
import cn.albevex.activity.R;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.module.friends.bean.FriendLiveBean;
import cn.albevex.util.StringUtil;

import app.friends.callback.LiveCallback;

import java.util.List;

@Deprecated
public class LiveListView extends FriendDynamicBaseView {
    private LinearLayout listContainer;
    private List<FriendLiveBean> liveList;
    private LiveCallback listener;

    public LiveListView(Context context, Fragment parent) {
        super(context);
        bindViews();

        if (parent != null && parent instanceof LiveCallback) {
            listener = (LiveCallback) parent;
        }
    }

    @Override
    public void bind(Object data) {
        super.bind(data);
        // The cast is unchecked and succeeds for any List. An element of the wrong type fails only
        // when the loop reads it.
        liveList = (List<FriendLiveBean>) data;

        // Clearing first keeps cards from piling up when bind runs again. A null or empty list
        // leaves the container empty.
        listContainer.removeAllViews();

        if (liveList != null && StringUtil.isNotEmpty(liveList)) {
            for (int index = 0; index < liveList.size(); index++) {
                // Each card's listener captures its own bean, so a tap reports the stream that
                // card shows.
                final FriendLiveBean bean = liveList.get(index);
                LiveCardView liveCard = new LiveCardView(context);
                liveCard.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onLiveLoaded(bean);
                        }
                    }
                });
                liveCard.bind(bean);
                listContainer.addView(liveCard);
            }
        }
    }

    @Override
    protected void bindViews() {
        LinearLayout.inflate(context, R.layout.item_list_live, this);

        listContainer = (LinearLayout) findViewById(R.id.list_layout);
        final LoadingDialog loadingDialog = new LoadingDialog(context);

        TextView refreshButton = (TextView) findViewById(R.id.refresh_button);
        // The listener field is read at tap time, so this works even though the constructor
        // assigns it after bindViews.
        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }


}
