/*
 * Shows a full-screen dropdown of status chips below an anchor and reports which chip the user
 * taps. The constructor inflates the content and builds one chip per status. show creates the
 * PopupWindow on first use, plays fade and slide-in animations and turns the arrow, and a second
 * call hides it instead. Each hide goes through hideWithAnimation, which dismisses the window only
 * after the slide-out ends, and the dismiss listener then turns the arrow back. The statuses list
 * is shared with the caller, and each tap rewrites its selected flags.
 */
package app.knowledge.filter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.jssdk.R;
import cn.albevex.bean.KnowledgeRepertoryStatusBean;
import cn.albevex.module.read.view.FlowLayout;
import cn.albevex.util.AnimationUtil;
import cn.albevex.util.StringUtil;

import java.util.List;

public class KnowledgeFilterPopup {

    public interface OnStatusSelectListener {
        void onStatusSelected(KnowledgeRepertoryStatusBean status);
    }

    private FlowLayout flowLayout;

    private List<KnowledgeRepertoryStatusBean> statuses;

    PopupWindow popupWindow;

    private View contentView;

    Context context;

    private View arrowView;

    private View panelView;

    /**
     * True from the start of an exit animation until the posted dismiss runs. It keeps a second
     * tap during the fade from starting another exit and another dismiss.
     */
    private boolean dismissing;

    private OnStatusSelectListener statusListener;

    public KnowledgeFilterPopup(Context context, List<KnowledgeRepertoryStatusBean> statuses) {
        this.context = context;
        this.statuses = statuses;
        initViews();
    }

    private void addStatusItem(ViewGroup parent, final KnowledgeRepertoryStatusBean status) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_knowledge_filter, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.text_view);
        // Colors are fixed when a chip is built, so a new selection shows in the chips only after
        // populateStatuses rebuilds them.
        textView.setTextColor(context.getResources().getColor(status.selected ? R.color.common_red : R.color.common_gray_6b));
        textView.setText(status.name);
        textView.setTag(status);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KnowledgeRepertoryStatusBean selectedOne = null;
                // Selection matches by mode, not by identity. A status with a null mode is never
                // selected, and tapping one with a null mode clears all flags and reports null. If
                // several statuses share a mode, all are marked and the last of them is reported.
                for (KnowledgeRepertoryStatusBean statusBean : statuses) {
                    if (statusBean.mode != null && statusBean.mode.equals(status.mode))
                    {
                        statusBean.selected = true;
                        selectedOne = statusBean;
                    }else {
                        statusBean.selected = false;
                    }
                }
                if (statusListener != null) {
                    statusListener.onStatusSelected(selectedOne);
                }
                hideWithAnimation();
            }
        });
        parent.addView(view);
    }

    /**
     * 隐藏菜单（带动画）
     */
    private void hideWithAnimation() {
        if (dismissing) {
            return;
        }
        dismissing = true;
        // The panel fades while the chip area slides up. Only the slide's end triggers the
        // dismiss, so the slide sets the timing.
        Animation alphaAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        panelView.startAnimation(alphaAnimation);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.top_slide_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // dismiss after the current animation callback has returned
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        dismissing = false;
                        popupWindow.dismiss();
                    }
                });
            }
        });
        flowLayout.startAnimation(animation);
    }


    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.item_knowledge_filter_popup, null);
        panelView = contentView.findViewById(R.id.rl_content_container);
        flowLayout = (FlowLayout) contentView.findViewById(R.id.flowlayout);
        populateStatuses();
    }

    /**
     * Returns true when a hide was started and false when nothing is showing, so the caller knows
     * whether the event was used.
     */
    public boolean dismissIfShowing() {
        if (popupWindow != null && popupWindow.isShowing()) {
            hideWithAnimation();
            return true;
        }
        return false;

    }


    public void populateStatuses() {
        flowLayout.removeAllViews();
        if (!StringUtil.isNotEmpty(statuses)) {
            return;
        }
        for (KnowledgeRepertoryStatusBean statusBean : statuses) {
            addStatusItem(flowLayout, statusBean);
        }
    }

    public void setArrowView(View arrowView) {
        this.arrowView = arrowView;
    }

    public void setOnStatusSelectListener(OnStatusSelectListener listener) {
        this.statusListener = listener;
    }

    /**
     * 显示筛选菜单
     */
    public boolean show(View anchor) {
        // A call while the popup is showing acts as a toggle: it starts the hide and returns
        // false.
        if (popupWindow != null && popupWindow.isShowing()) {
            hideWithAnimation();
            return false;
        }
        dismissing = false;
        if (popupWindow == null) {
            createPopupWindow(anchor);
        }
        // The negative y offset lifts the window from the anchor's bottom edge by the
        // top_nav_tab_height dimension. If that dimension resolves to 120 px, the window's top
        // sits 120 px above that edge.
        popupWindow.showAsDropDown(anchor, 0, -context.getResources().getDimensionPixelSize(R.dimen.top_nav_tab_height));
        // 展开动画
        Animation alphaAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        panelView.startAnimation(alphaAnimation);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.top_slide_in);
        flowLayout.startAnimation(animation);
        if (arrowView != null) {
            AnimationUtil.rotateView(arrowView, 0, -180);
        }
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                flowLayout.clearAnimation();
                panelView.clearAnimation();
            }
        });
        return true;
    }

    public void createPopupWindow(View anchor) {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Style 0 turns off the window's own animation, so only the view animations in show and
        // hideWithAnimation play.
        popupWindow.setAnimationStyle(0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (arrowView != null) {
                    AnimationUtil.rotateView(arrowView, -180, 0);
                }
            }
        });
        // A tap on the full-screen content that no chip handles closes the menu with the exit
        // animation.
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideWithAnimation();
            }
        });
    }
}
