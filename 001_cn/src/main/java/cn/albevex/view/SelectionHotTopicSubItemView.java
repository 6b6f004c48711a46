/*
 * A roll item that stacks an inflated topic card and a snapshot image of it, both sized by the
 * inherited itemWidth and itemHeight. During a swipe the inherited scrollOffset shifts both
 * children together, and the snapshot's alpha grows with the swipe distance. refreshSnapshot
 * copies the card's content area into the snapshot, and bindData fills the card and opens the
 * topic list on a throttled click.
 */
package cn.albevex.view;
import cn.albevex.activity.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.bean.HotTopicRecommendBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.post.postslist.TopicListEntry;
import cn.albevex.post.postslist.activity.TopicListActivity;
import cn.albevex.util.ClickThrottle;
import cn.albevex.util.EventUtil;
import cn.albevex.view.loaderView.LoaderImageView;
import cn.albevex.view.roll.RollItemView;

public class SelectionHotTopicSubItemView extends RollItemView {
    private Context context;
    private View headerView;
    private ImageView backgroundImage;
    private RelativeLayout contentLayout;
    private TextView titleText;
    private ImageView posterImage;

    public SelectionHotTopicSubItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectionHotTopicSubItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    protected void initViews() {

        // Clearing first keeps repeated calls from stacking children; the card and snapshot views
        // are reused once created.
        removeAllViews();
        if (headerView == null) {
            headerView = LayoutInflater.from(context).inflate(R.layout.views_selection_hot_topic_item, null);
        }
        addView(headerView);
        if (backgroundImage == null) {
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(itemWidth, itemHeight);
            backgroundImage = new ImageView(getContext());
            // addViewInLayout adds the snapshot without requesting another layout; it becomes
            // child 1 and is placed below the card.
            addViewInLayout(backgroundImage, -1, params, true);
        }
        contentLayout = (RelativeLayout) findViewById(R.id.content);
        titleText = (TextView) findViewById(R.id.text);
        TextView rightUpText = (TextView) findViewById(2131297499);
        posterImage = (ImageView) findViewById(R.id.poster);


    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int top = 0;
            // With two children, the card sits at scrollOffset and the snapshot one item height
            // lower; itemHeight 200 and offset -50 put them at -50 and 150.
            if (count > 1) {
                if (i == 1) {
                    top = itemHeight + scrollOffset;
                } else if (i == 0) {
                    top = scrollOffset;
                }
            }
            child.layout(0, top, 0 + itemWidth, top + itemHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCnt = getChildCount();
        for (int i = 0; i < childCnt; i++) {
            View child = getChildAt(i);
            // Children measure against the group's own specs, but layout still forces them to
            // itemWidth by itemHeight.
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change moves both children back to their resting place.
        scrollOffset = 0;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    protected void onSwipeOpen() {
        // An offset of -100 with itemHeight 200 gives alpha 0.5, and -200 gives 1.
        float alpha = -scrollOffset * 1f / itemHeight;
        backgroundImage.setAlpha(alpha);
        requestLayout();
    }

    @Override
    protected void onSwipeClose() {
        // Closing restores full opacity and moves both children back to their resting place.
        backgroundImage.setAlpha(1);
        scrollOffset = 0;
        requestLayout();
    }

    @Override
    public void refreshSnapshot() {
        super.refreshSnapshot();
        // A null capture leaves the previous snapshot background in place.
        Bitmap bitmap = LoaderImageView.getViewBitmap(contentLayout);
        if (bitmap != null) {
            backgroundImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }

    }

    public void bindData (final HotTopicRecommendBean.ListBean listBean){
        titleText.setText(listBean.showname);
        ImageLoader.loadSimple(context, posterImage, listBean.poster);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventUtil.onEvent(context, "hometopic_click");
                // The click event is logged even for throttled taps, but only unthrottled taps
                // open the topic list.
                if (!ClickThrottle.isFastClick()) {
                    TopicListEntry entry = new TopicListEntry(String.valueOf(listBean.fid), listBean.name, listBean.siteflag, String.valueOf(listBean.istopic), listBean.iscity);
                    TopicListActivity.start(context, entry);
                }
            }
        });

    }

    @Override
    protected void onSwipeEnd() {
    }

}
