/*
 * Card for a feed entry that lists recommended users, each drawn by a RecommendUserView.
 * bindWithPosition reads the list from the entry's ext and picks a layout by list size. Fewer than
 * three users go one per row into the compact container at full content width. Three or more go
 * into the wide container at a reduced width. If the parent fragment implements
 * ItemActionListener, it receives the whole entry and its position when the more button is tapped.
 */
package app.friends.dynamic.item;
import cn.albevex.activity.R;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.callback.SimpleCardView;
import cn.albevex.bean.RecommendFriendBean;
import cn.albevex.module.friends.bean.FriendDynamic;
import cn.albevex.module.friends.bean.FriendExt;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.StringUtil;

import java.util.List;

/**
 * 推荐用户动态卡片
 */
public class RecommendListView extends SimpleCardView {
    private LinearLayout wideContainer;
    private LinearLayout compactContainer;

    private FriendDynamic dynamicData;
    private List<RecommendFriendBean> recommendList;
    private ImageView moreButton;
    private ItemActionListener listener;

    /**
     * Receives the bound entry, with its list position as tag.
     */
    public interface ItemActionListener {
        void onAction(Object data, int tag);
    }

    public RecommendListView(Context context, Fragment parent) {
        super(context);
        initViews();

        // instanceof is false for null, so no separate null check is needed.
        if (parent instanceof ItemActionListener) {
            listener = (ItemActionListener) parent;
        }
    }

    private void initViews() {
        LinearLayout.inflate(context, R.layout.item_card_recommend_list, this);
        wideContainer = (LinearLayout) findViewById(R.id.wide_container);
        compactContainer = (LinearLayout) findViewById(R.id.compact_container);
        moreButton = (ImageView) findViewById(R.id.more_layout);
    }

    @Override
    public void bindWithPosition(final Object data, final int position) {
        super.bind(data);

        dynamicData = (FriendDynamic) data;
        // Both containers are cleared first, so rebinding never keeps old user views.
        wideContainer.removeAllViews();
        compactContainer.removeAllViews();

        if (dynamicData != null) {
            FriendExt ext = dynamicData.getExt();
            if (ext != null && StringUtil.isNotEmpty(ext.getList())) {
                recommendList = ext.getList();
                if (recommendList == null || recommendList.size() == 0) {
                    wideContainer.setVisibility(GONE);
                    compactContainer.setVisibility(GONE);
                    // Returning here skips setting the more button's listener for this bind.
                    return;
                }

                if (recommendList.size() < 3) {
                    wideContainer.setVisibility(GONE);
                    compactContainer.setVisibility(VISIBLE);
                    compactContainer.removeAllViews();

                    for (int index = 0; index < recommendList.size(); index++) {
                        RecommendFriendBean bean = recommendList.get(index);

                        // The context is cast to Activity, so this card must be created with an
                        // Activity context.
                        RecommendUserView view = new RecommendUserView(context, CommonUtil
                                .getContentWidth((Activity) context, 0), true);
                        // Marks the final row so that user view hides its badge.
                        view.setLastItem(index == recommendList.size() - 1);
                        view.bind(bean);
                        compactContainer.addView(view);
                    }
                } else {
                    wideContainer.setVisibility(VISIBLE);
                    compactContainer.setVisibility(GONE);
                    wideContainer.removeAllViews();

                    // In this branch the size is at least 3, so sub is always 40. If
                    // getContentWidth returned 700, each view would be 700/2 - 40 = 310 wide.
                    int sub = 0;
                    if (recommendList.size() > 2) {
                        sub = 40;
                    }
                    int width = CommonUtil.getContentWidth((Activity) context, 10) / 2 - sub;
                    for (int index = 0; index < recommendList.size(); index++) {
                        RecommendFriendBean bean = recommendList.get(index);
                        RecommendUserView view = new RecommendUserView(context, width, false);
                        view.bind(bean);
                        wideContainer.addView(view);
                    }
                }
            }
        }

        // The listener is set on every bind, so the callback gets the current data and position.
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAction(data, position);
                }
            }
        });
    }
}
