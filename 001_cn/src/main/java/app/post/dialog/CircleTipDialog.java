/*
 * Dialog that suggests circles for a post: one tappable row per circle, plus a final row that
 * opens the full circle list. The constructor builds the content and the rows at once, and
 * updateCircles rebuilds them. Tapping a circle row passes it to the CircleSelectListener, reopens
 * the keyboard and dismisses. The final row starts CircleListActivity and closes without calling
 * the listener. show does not open the dialog when there are no circles.
 */
package app.post.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.CircleListActivity;
import cn.albevex.activity.R;
import cn.albevex.post.bean.PostCircleBean;
import cn.albevex.post.write.PostsActivity;
import cn.albevex.util.EventUtil;
import cn.albevex.util.StringUtil;

import java.util.List;

public class CircleTipDialog extends Dialog implements View.OnClickListener {
    private PostsActivity activity;
    private LinearLayout itemContainer;

    private List<PostCircleBean> circles;
    private CircleSelectListener listener;

    public CircleTipDialog(PostsActivity activity, List<PostCircleBean> circles, CircleSelectListener listener) {
        super(activity, R.style.dialog_untran);
        this.activity = activity;
        this.circles = circles;
        this.listener = listener;
        this.initView();
    }

    private void setupWindow(Context context) {
        // Width is 80% of the display width, e.g. 1080 px gives 864.
        int screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = (int) (0.8 * screenWidth);
        this.getWindow().setAttributes(lp);
        this.getWindow().setWindowAnimations(R.style.dialog_turn_animstyle);
    }

    public void populateCircles(List<PostCircleBean> circles) {
        // A null container or an empty list keeps the current rows; otherwise the rows are cleared
        // and rebuilt, null entries are skipped and the self row is always added last.
        if (itemContainer != null && StringUtil.isNotEmpty(circles)) {
            itemContainer.removeAllViews();
            for (final PostCircleBean cb : circles) {
                if (cb != null) {
                    View view = this.createCircleItem(cb);
                    itemContainer.addView(view);
                }
            }

            View itemSelf = this.createSelfItem();
            itemContainer.addView(itemSelf);
        }
    }


    public View createCircleItem(final PostCircleBean circle) {
        View view = View.inflate(activity, R.layout.dialog_circle_tip_item, null);
        TextView tvName = (TextView) view.findViewById(R.id.tv_circle_name);
        tvName.setText(circle.name);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCircleChosen(circle);
            }
        });
        return view;
    }

    public View createSelfItem() {
        View view = View.inflate(activity, R.layout.dialog_circle_tip_item_self, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.onEvent(activity, "write_tipclickmyself");
                // Passes mode 1 and 4007 to CircleListActivity.startWithMode.
                CircleListActivity.startWithMode(activity, 1, 4007);
                CircleTipDialog.this.dismiss();
            }
        });
        return view;
    }

    protected void initView() {
        View view = View.inflate(activity, R.layout.dialog_circle_tip, null);
        itemContainer = (LinearLayout) view.findViewById(R.id.ll_tip_items);
        view.findViewById(R.id.iv_close).setOnClickListener(this);

        this.setContentView(view);
        // The back key closes the dialog; a touch outside it does not.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);

        // populateCircles runs last because it needs itemContainer, which is assigned just above.
        this.setupWindow(activity);
        this.populateCircles(circles);
    }

    protected void onCircleChosen(PostCircleBean circle) {
        try {
            // The listener is optional; the keyboard reopen and dismiss run either way, unless the
            // listener throws, in which case both are skipped and the error is printed.
            if (listener != null) {
                listener.onCircleSelected(circle);
            }
            activity.showKeyboardDelayed();
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateCircles(List<PostCircleBean> circles) {
        this.circles = circles;
        populateCircles(circles);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        // The event is logged only when the dialog really opens.
        if (StringUtil.isNotEmpty(circles)) {
            EventUtil.onEvent(activity, "write_tiptopicclick");
            super.show();
        }
    }

    /**
     * 选中圈子回调
     */
    public interface CircleSelectListener {
        public void onCircleSelected(PostCircleBean circle);
    }
}
