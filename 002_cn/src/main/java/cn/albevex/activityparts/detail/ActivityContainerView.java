/*
 * Vertical container that stacks an activity top view above a comment section. At construction it
 * hides the top view's top part and the comment section's text. Binding a string forwards it to
 * the top view only.
 */
package cn.albevex.activityparts.detail;

import android.content.Context;
import android.widget.LinearLayout;

import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;

public class ActivityContainerView extends CustomLinearLayout
{
    String data;
    protected LinearLayout.LayoutParams commentParams;
    CommentSectionView commentView;
    ActivityTopView topView;

    public ActivityContainerView(Context context)
    {
        super(context);
        // Match-parent width and wrap-content height. initViews fills in the top margin before the
        // comment view is added with these params.
        commentParams = new LinearLayout.LayoutParams(-1, -2);
        initViews();
    }

    @Override
    public void bindItem(Object obj)
    {
        super.bindItem(obj);
        data = (String)obj;
        // A null item is still stored in data but is not passed on to topView.
        if (obj != null)
        {
            topView.bindItem(obj);
        }
    }

    private void initViews()
    {
        // 1 is LinearLayout.VERTICAL.
        setOrientation(1);
        int margin_top = (int)context.getResources().getDimension(R.dimen.mine_margin_top);
        commentParams.topMargin = margin_top;
        topView = new ActivityTopView(context);
        commentView = new CommentSectionView(context);
        topView.setTopVisibility(false);
        commentView.setCommentTextVisible(false);
        addView(topView);
        addView(commentView, commentParams);
    }

    public void setCommentVisible(boolean flag)
    {
        if (flag)
        {
            commentView.setCommentVisible(flag);
            return;
        } else
        {
            commentView.setCommentVisible(flag);
            return;
        }
    }
}
