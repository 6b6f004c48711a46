/*
 * Shows the avatars of a list of PraisePostBean in 40dp slots. The first avatarsPerRow avatars go
 * in the first row, and the rest go in extra rows inside a container that stays hidden until
 * expanded. setAvatarList rebuilds every row from scratch. Long-pressing the expand trigger
 * toggles the hidden rows when the list is longer than one row. The listener from
 * setWantMoreListener handles clicks on both the more text and the expand trigger.
 */
package cn.albevex.view;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.util.system.device.FirstRunChecker;

import cn.albevex.activity.R;
import cn.albevex.bean.PraisePostBean;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.view.HttpImageView;
import cn.albevex.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class LoveLayout extends LinearLayout {

    private LinearLayout       firstRow;
    /**
     * Row r holds avatars r * avatarsPerRow up to the next row; rows.get(0) is always firstRow
     * after setAvatarList.
     */
    private ArrayList<LinearLayout> rows;
    private TextView           moreText;
    private View               expandButton;
    private LinearLayout       moreContainer;
    private Context context;
    /**
     * Kept across setAvatarList calls while the new list still needs more than one row, and reset
     * to false when it fits in one.
     */
    private boolean            expanded = false;
    private List<PraisePostBean> avatarList;
    private int avatarsPerRow;

    public LoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("InflateParams")
	private HttpImageView addAvatar(final int position, boolean disableAnime, boolean scrollUp) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.humm_love_layout_row_item, null);

        if (rows.size() <= position / avatarsPerRow) {
            addRow(disableAnime);
        }
        rows.get(position / avatarsPerRow).addView(itemView, position % avatarsPerRow + (scrollUp ? 1 : 0));

        HttpImageView ivAvatar = (HttpImageView) itemView.findViewById(R.id.iv_item);
        ivAvatar.setImageUrl(avatarList.get(position).getAvatar(), RequestManager2.getInstance(context).getImageLoader());
        ivAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return ivAvatar;
    }

    /**
     * Extra rows always go into the hidden container. Without disableAnime the row animates its
     * own child changes.
     */
    private void addRow(boolean disableAnime) {
        int irowHeight = CommonUtil.dpToPx(context, 40f);
        LinearLayout rowView = new LinearLayout(context);
        // The 40dp height matches the 40dp slot used to compute avatarsPerRow.
        LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, irowHeight);
        rowView.setLayoutParams(rowLayoutParams);
        if (!disableAnime) {
        	rowView.setLayoutTransition(new LayoutTransition());
        }
        moreContainer.addView(rowView);
        rows.add(rowView);
    }

    private void init(Context context) {
        this.context = context;
        int iLayoutWidth = FirstRunChecker.getDimension(context, R.dimen.layoutwidth);
        // Integer division of the layout width by a 40dp slot. For a 1080px width at density 3,
        // the slot is 120px, giving 9 per row.
        avatarsPerRow = iLayoutWidth / CommonUtil.dpToPx(this.context, 40f);

        LoveLayout.inflate(context, R.layout.humm_love_layout, this);
        firstRow = (LinearLayout) findViewById(R.id.first_row_container);
        expandButton = findViewById(R.id.avatars_expand_trigger);
        moreContainer = (LinearLayout) findViewById(R.id.avatars_hidden_container);
        moreText = (TextView) findViewById(R.id.tv_avatar_hidden_avatars_more);
        rows = new ArrayList<LinearLayout>();
        // Consuming the long press keeps the click listener from setWantMoreListener from also
        // firing for it.
        expandButton.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                toggleExpanded();
                return true;
            }
        });
    }

    void toggleExpanded() {
        // A null list, or one that fits in one row, leaves the state unchanged because there are
        // no hidden rows to show.
        if (avatarList != null && avatarList.size() > avatarsPerRow) {
            expanded = !expanded;
            expandButton.setSelected(expanded);
            moreContainer.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }

    public List<PraisePostBean> getAvatarList() {
        return avatarList;
    }

    public void setAvatarList(List<PraisePostBean> avatarList) {
        // The caller's list is kept by reference, and toggleExpanded later reads its size.
        this.avatarList = avatarList;
        moreContainer.removeAllViews();
        // Transitions are cleared on the first row before its children are removed, so the removal
        // and refill are not animated.
        firstRow.setLayoutTransition(null);
        firstRow.removeAllViews();
        rows.clear();
        rows.add(firstRow);
        if (this.avatarList == null || this.avatarList.isEmpty()) {
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }
        if (this.avatarList.size() <= avatarsPerRow) {
            moreContainer.setVisibility(View.GONE);
            expandButton.setSelected(false);
            expandButton.setVisibility(View.GONE);
            expanded = false;
        } else {
            moreContainer.setVisibility(expanded ? View.VISIBLE : View.GONE);
            expandButton.setSelected(expanded);
            expandButton.setVisibility(View.VISIBLE);
        }

        // Avatars are added with animation disabled and in order from 0, as addAvatar requires.
        for (int i = 0; i < this.avatarList.size(); i++) {
            addAvatar(i, true, false);
        }

        // Transitions are enabled only after filling, so only later changes to the rows animate.
        for (LinearLayout row : rows) {
            row.setLayoutTransition(new LayoutTransition());
        }
    }

    /** Shows the like count in the "more" text, which opens the full like list. */
    public void showLikeCount(boolean show, String count) {
        moreText.setText(count);
        moreText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The same listener serves the more text and a normal click on the expand trigger; a long
     * click on the trigger still toggles expansion instead.
     */
    public void setWantMoreListener(OnClickListener wantMoreListener) {
        moreText.setOnClickListener(wantMoreListener);
        expandButton.setOnClickListener(wantMoreListener);
    }



}
