package cn.albevex.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.PopupWindowItemBean;

import java.util.List;

/**
 * The list that drops down under a tab title to switch what the tab shows (e.g. 圈子动态 / 朋友动态 /
 * 全部动态). Items that are not enabled are the current choice: they are shown in red and cannot be
 * picked. Picking an item makes it the disabled one, closes the list and tells the listener.
 * While the list is open the tab's arrow points up and the tab is shown selected.
 */
public class DropdownPopup {

    public interface OnItemClickListener {
        void onItemClick(PopupWindowItemBean item);
    }

    private final Context context;
    private View anchor;
    private ImageView arrowView;
    private LinearLayout tabLayout;
    private OnItemClickListener onItemClickListener;
    private PopupWindow popupWindow;

    public DropdownPopup(Context context) {
        this.context = context;
    }

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    public void setArrowView(ImageView arrowView) {
        this.arrowView = arrowView;
    }

    public void setTabLayout(LinearLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Fills the list and opens it under the anchor. An empty list opens nothing.
     */
    public void setItems(final List<PopupWindowItemBean> items) {
        if (items == null || items.isEmpty() || anchor == null) {
            return;
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(6));
        content.setBackground(background);
        content.setPadding(0, dp(4), 0, dp(4));

        for (final PopupWindowItemBean item : items) {
            if (item == null) {
                continue;
            }
            TextView text = new TextView(context);
            text.setText(item.name);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setGravity(Gravity.CENTER);
            text.setPadding(dp(24), dp(12), dp(24), dp(12));
            text.setTextColor(context.getResources().getColor(item.enable ? R.color.default_title_color : R.color.red));
            text.setEnabled(item.enable);
            if (item.enable) {
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (PopupWindowItemBean other : items) {
                            if (other != null) {
                                other.enable = other != item;
                            }
                        }
                        dismiss();
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(item);
                        }
                    }
                });
            }
            content.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setOpen(false);
            }
        });
        setOpen(true);
        popupWindow.showAsDropDown(anchor, 0, dp(2));
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    private void setOpen(boolean open) {
        if (arrowView != null) {
            arrowView.animate().rotation(open ? 180f : 0f).setDuration(200).start();
        }
        if (tabLayout != null) {
            tabLayout.setSelected(open);
        }
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }
}
