/*
 * Keeps the feed beans for a header slot tied to one activity and builds the header container
 * view. The static helpers decide at random whether a group entry is shown.
 */
package cn.albevex.ads;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import cn.albevex.activity.R;
import cn.albevex.bean.CirclePostListBean;
import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.bean.PostsListBean;
import cn.albevex.bean.SquareBean;
import cn.albevex.home.bean.RecommendThreadBean;
import cn.albevex.util.LogUtil;

public class HeaderAdView {
    Activity activity;
    CirclePostListBean circlePostList;
    PostsDetaiBean postsDetail;
    PostsListBean postsList;
    RecommendThreadBean squareList;


    public HeaderAdView(Activity activity) {
        this.activity = activity;
    }

    public CirclePostListBean getCirclePostList() {
        return circlePostList;
    }

    public PostsDetaiBean getPostsDetail() {
        return postsDetail;
    }

    public PostsListBean getPostsList() {
        return postsList;
    }

    public RecommendThreadBean getSquareList() {
        return squareList;
    }

    public void onResume() {

    }

    public void onHeaderClick(View v) {
    }
    public void onHeaderLongClick(View v) {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }


    public static boolean isGroupEnabled() {
        String gid = "7080103218253692";
        return checkGroupId(gid);
    }
    private static boolean checkGroupId(String gid) {
        return false;
    }
    /**
     * Math.random() * 2 truncates to 0 or 1. A false result needs both an even draw and
     * isGroupEnabled returning true; since checkGroupId returns false, every call yields true.
     */
    public static boolean pickRandomOddEven() {
        int ran = (int)( Math.random() * 2);
        LogUtil.d("oddEven", ran + "");

        boolean showGroup;
        if ((ran % 2) == 0 && isGroupEnabled()) {//0 == even first
            LogUtil.d("oddEven", "偶数");
            showGroup = false;
        } else {
            LogUtil.d("oddEven", "奇数");
            showGroup = true;
        }
        return showGroup;
    }
    public void onRefresh() {

    }

    public void onReset() {

    }

    /**
     * Inflating with a null root returns the container unattached, so the caller must add it to a
     * parent. The layout_ attributes on its XML root are ignored.
     */
    public View createHeaderView() {
        RelativeLayout container = (RelativeLayout) activity.getLayoutInflater()
                .inflate(R.layout.headercontainer, null);
        return container;
    }
}
