/*
 * Controls the filter dropdown on the post detail screen. The content view and radio group are
 * inflated once in the constructor, while the PopupWindow is created on the first toggle and
 * reused after that, with the arrow turned to -180 degrees on each show and back on dismiss.
 * Closing goes through dismissAnimated, whose animation listener closes the window later. Each
 * select method resets paging and filter fields on the shared DetailEntry and the activity, sets
 * the owner, order or picture option, and asks the activity's strategy to refresh.
 */
package cn.albevex.post.detail.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import cn.albevex.activity.R;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.DetailEntry;
import cn.albevex.util.AnimationUtil;

/**
 * 帖子详情过滤器
 * 帖子详情页面过滤器弹出框控制类
 */
public class FilterPopup {

    PopupWindow popup;
    /** 过滤器内容布局 */
    private View contentView;
    private RadioGroup radioGroup;
    /** 箭头视图 */
    View arrowView;
    /** 引用详情Activity */
    DetailActivity activity;
    /** 传递到详情Activity中的参数 */
    DetailEntry entry;

    public void setArrowView(View arrowView) {
        this.arrowView = arrowView;
    }

    /**
     * 构造方法
     * @param activity Activity
     * @param entry 详情页面参数
     */
    public FilterPopup(DetailActivity activity, DetailEntry entry) {
        this.activity = activity;
        this.entry = entry;
        contentView = LayoutInflater.from(activity).inflate(R.layout.posts_detail_choose, null);
        initViews(contentView);
    }

    /**
     * 切换过滤器的显示状态
     * @param view 过滤器的锚点视图
     * @return 是否为第一次显示
     */
    public boolean toggle(View view) {
        // Returns true only on the call that created the popup; later calls reuse it and return
        // false.
        boolean firstShow = false;
        if (popup == null) {
            showPopup(view);
            firstShow  = true;
        } else {
            if (popup.isShowing()) {
                dismissAnimated();
            } else {
                // Showing an existing window again replays the top_in animation and arrow turn
                // that showPopup applies the first time.
                popup.showAsDropDown(view);
                radioGroup.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.top_in));
                if (arrowView != null) {
                    AnimationUtil.rotateView(arrowView, 0, -180);
                }
            }
        }
        return firstShow;
    }

    /**
     * 隐藏正在显示的过滤器
     * @return 是否处于显示状态
     */
    public boolean hideIfShowing() {
        // True means a close animation was started; false means there was nothing to close.
        boolean showing = false;
        if(popup != null && popup.isShowing()) {
            dismissAnimated();
            showing = true;
        }
        return showing;
    }

    /**
     * 显示过滤器
     * @param view 锚点视图
     */
    public void showPopup(View view) {
        // The window fills the screen so that taps around the radio group land on contentView and
        // close the filter through ContentClickListener.
        popup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        popup.setAnimationStyle(R.style.AnimationPreview);
        popup.showAsDropDown(view);
        radioGroup.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.top_in));
        // 设置关闭监听
        popup.setOnDismissListener(new DismissListener(this));
        // 设置非内容区域关闭监听
        contentView.setOnClickListener(new ContentClickListener(this));
        if (arrowView != null) {
            AnimationUtil.rotateView(arrowView, 0, -180);
        }
    }

    /**
     * 初始化过滤器自视图
     * @param contentView 过滤器内容视图
     */
    private void initViews(final View contentView) {
        radioGroup = (RadioGroup) contentView.findViewById(R.id.iv_content);
        radioGroup.setOnCheckedChangeListener(new CheckedChangeListener(this));
    }

    /**
     * 选中全部
     * 通知详情Activity刷新数据
     */
    public void selectAll() {
        resetFilters();
        entry.setOwner("no");
        activity.strategy.refresh(true);
    }

    /**
     * Puts the order back to ascending, the page back to 1 and the position back to 0, clears the
     * picture filter and allows loading more, so each refresh starts from the first page. The
     * owner flag is left for each select method to set.
     */
    private void resetFilters() {
        entry.setOrder("asc");
        activity.page = 1;
        entry.setOnly_pic("");
        activity.position = 0;
        activity.noMoreData = false;
    }

    /**
     * 选中只看楼主
     * 通知详情Activity刷新数据
     */
    protected void selectOwner() {
        resetFilters();
        entry.setOwner("yes");
        activity.strategy.refresh(true);
    }

    /**
     * 选中只看最新回复
     * 通知详情Activity刷新数据
     */
    protected void selectNewest() {
        // Newest replies are the full thread sorted descending, so the owner filter is turned off.
        resetFilters();
        entry.setOwner("no");
        entry.setOrder("desc");
        activity.strategy.refresh(true);
    }

    /**
     * 选中只看图片
     * 通知详情Activity刷新数据
     */
    protected void selectPicture() {
        resetFilters();
        entry.setOwner("no");
        // "1" turns the picture-only filter on; resetFilters sets it back to an empty string.
        entry.setOnly_pic("1");
        activity.strategy.refresh(true);
    }

    /**
     * 关闭视图(需动画)
     */
    final void dismissAnimated() {
        // The window itself stays open here; closing is left to the animation listener built with
        // this popup, after top_out has played on the radio group.
        Animation animationTab = AnimationUtils.loadAnimation(activity, R.anim.top_out);
        animationTab.setAnimationListener(new AnimationEndListener(this));
        radioGroup.startAnimation(animationTab);
    }
}
