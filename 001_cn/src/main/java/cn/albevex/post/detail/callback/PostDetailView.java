/*
 * Operations a post-detail screen exposes to its presenter. They cover toasts and messages,
 * loading, refresh and progress states, and showing, clearing and paging the detail list. They
 * also show the fans entrance, the PMS skip target and the result of a like, and switch between
 * content and error views. addRequest lets the screen take a network request from the presenter.
 */
package cn.albevex.post.detail.callback;

import cn.albevex.bean.FansEntrance;
import cn.albevex.bean.PmsSkipBean;
import cn.albevex.bean.PostLikeBean;
import cn.albevex.post.detail.bean.NewPostDetailBean;
import cn.albevex.view.recycleview.utils.ScrollType;

import com.android.volley.Request;

import java.util.List;

/**
 * The Post detail show interface.
 */

public interface PostDetailView {
    void showToast(String msg);

    void showVoteIcon();

    void onScrollTypeChanged(ScrollType scrollType, String tip);

    void updateCount(int id, int cnt);

    void setRefreshing(boolean refreshing);

    void refreshComplete();

    void showLoading();

    void hideLoading();

    void showProgress();

    void hideFooter();

    void showPage(int page);

    void clearList();

    void showDetailList(List<NewPostDetailBean> data);

    void showFansEntrance(FansEntrance entrance);

    void showPmsSkip(PmsSkipBean skip);

    void showLikeResult(PostLikeBean bean);

    void showMessage(String msg);

    void showContent();

    void hideContent();

    void showError();

    void addRequest(Request request);
}
