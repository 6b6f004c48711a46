package cn.albevex.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh around a web page: a pull past the threshold calls
 * OnPullRefreshListener.onRefresh; the page can switch pulling off (setEnabled(false)).
 */
public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    private OnPullRefreshListener mListener;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mListener != null) {
                    mListener.onRefresh();
                }
            }
        });
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mListener = listener;
    }

    /** Shows or ends the refresh indicator; type names the caller's kind of refresh. */
    public void setRefreshing(boolean refreshing, int type) {
        setRefreshing(refreshing);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (mListener != null) {
            mListener.onPullEnable(enabled);
        }
    }
}
