/*
 * Drives a circle's post list screen: loadData builds and signs the list query for the current
 * page and queues a PostsListRequest, whose response comes back through onPostsLoaded to fill the
 * shared items list, the header counts and the list mode. The page counter pageNow is shared
 * state: at 1 the next response replaces the list, and each non-empty response advances it. Two ad
 * sources are mixed in, one bean with page 1 and one with page 2. Join and leave requests show the
 * activity's progress dialog, and their success handlers update the join state and broadcast the
 * change on EventBus.
 */
package cn.albevex.post.postslist;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.albevex.activity.PostsListActivity;
import cn.albevex.activity.R;
import cn.albevex.adapter.PostsListAdapter;
import cn.albevex.bean.CircleBean;
import cn.albevex.bean.PostsListBean;
import cn.albevex.bean.PostsListResponse;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.UrlSigner;
import cn.albevex.http.response.MMResponse;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.response.CircleBeanResponse;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class PostsListPresenter2<T> extends PostsListStrategy {

    /**
     * Registers this presenter with the default EventBus as soon as it is built.
     */
    public PostsListPresenter2(PostsListActivity activity) {
        super(activity);
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData(boolean showLoading, PostsListEntry entry) {
        if (entry == null) {
            return;
        }
        // A refresh restarts paging, so the next response replaces the items instead of appending
        // to them.
        if (entry.isRefresh()) {
            pageNow = 1;
        }
        // Each ad source is refreshed just before its page loads, the gdt source before page 1 and
        // the adView source before page 2, matching where onPostsLoaded inserts their beans.
        if (pageNow == 1) {
            gdtAdListener.refresh();
        } else if (pageNow == 2) {
            adViewListener.onRefresh();
        }
        activity.isLoading = showLoading;
        activity.showLoading(showLoading);
        Map<String, String> ps = new HashMap<String, String>();
        // A birthday string, when present, takes the place of fid as the list filter; uid is added
        // unless it equals the empty string.
        if (entry.getDaystr() != null) {
            ps.put("bb_birthday", entry.getDaystr());
        } else {
            ps.put("fid", entry.getFid());
        }
        if (!"".equals(entry.getUid())) {
            ps.put("uid", entry.getUid());
        }
        ps.put("site", "tlq");
        ps.put("type", entry.getType());
        ps.put("top", "1");
        ps.put("digest", entry.getDigest());
        ps.put("userpic", "1");
        // Page and size are sent as decimal strings, and the whole map is signed into the URL, so
        // every parameter must be in place before signUrl.
        ps.put("page", pageNow + "");
        ps.put("perpage", pageSize + "");

        String url = UrlSigner.signUrl(ApiUrls.POSTS_LIST, ps);

        PostsListRequest request = new PostsListRequest(this, url, PostsListResponse.class, entry);
        activity.addQueue(request);
    }

    @Override
    public void loadCache(boolean showLoading, PostsListEntry entry) {

    }

    @Override
    public void loadMore(boolean showLoading, PostsListEntry entry) {

    }

    @Override
    public void loadPosts(PostsListEntry entry) {
        // Sends a leave request, operation 2 on the membership endpoint for the entry's fid;
        // QuitCircleRequest closes the dialog when done and reports to onQuitSuccess.
        activity.progressDialog.show();
        activity.progressDialog.setMessage(activity.getResources().getString(R.string.canceling));
        Map<String, String> ps = new HashMap<String, String>();
        ps.put("fid", entry.getFid());
        ps.put("operation", "2");
        QuitCircleRequest request = new QuitCircleRequest(this, ApiUrls.CIRCLE_MEMBERSHIP, ps, MMResponse.class, entry);
        activity.addQueue(request);
    }

    @Override
    public void refreshList(PostsListEntry entry) {
        // Sends a join request, operation 1 on the same endpoint; JoinCircleRequest closes the
        // dialog and reports to onJoinSuccess.
        activity.progressDialog.show();
        activity.progressDialog.setMessage("加入中...");
        //加入该圈
        Map<String, String> ps = new HashMap<String, String>();
        ps.put("fid", entry.getFid());
        ps.put("operation", "1");
        JoinCircleRequest request = new JoinCircleRequest(this, ApiUrls.CIRCLE_MEMBERSHIP, ps, CircleBeanResponse.class, entry);
        activity.addQueue(request);
    }

    @Override
    public List createList(Object data) {
        // Returns a new empty list whatever data is passed.
        List<PostsListBean> postsListBeanList = new ArrayList<>();
        return postsListBeanList;
    }

    @Override
    public BaseAdapter createAdapter(Context context, List list) {
        // Both ad listeners keep the presenter and the same list the adapter shows, so the
        // positions they receive index that list.
        PostsListAdapter adapter = new PostsListAdapter(context, list);
        adapter.setAdBinder(new AdClickListener2(this));
        adapter.setAdListener(new AdDataListener(this, list));
        return adapter;
    }

    public void onPostsLoaded(PostsListResponse response, PostsListEntry entry) {
        // A missing data array is treated as an empty page.
        List<PostsListBean> data = response.data != null ? response.data : new ArrayList<PostsListBean>();
        if (activity.adapter != null) {
            ((PostsListAdapter) activity.adapter).setOrderType(entry.getType());
        }

        // Content is shown when isNotEmpty holds for the page or this is the first page. A later
        // page with no posts falls to the else branch, which toasts that the end was reached and
        // allows only pulling from the start.
        if (StringUtil.isNotEmpty(data) || pageNow <= 1) {
            activity.contentView.setVisibility(View.VISIBLE);

            // Header fields are taken only from the first page's response; fid receives
            // response.icon, which is passed to ImageLoader for the header icon.
            if (pageNow == 1) {
                activity.isMyGroup = response.ismygroup + "";
                String numberCount = response.members;
                String todaypostCount = response.todayposts;
                scroller.members.setText(numberCount);
                scroller.todayPosts.setText(todaypostCount);
                fid = response.icon;
                ImageLoader.loadImage(activity, scroller.icon, fid); //加载圈头像

                activity.updateJoinState();

                //只有一页数据
                if (data.size() <= activity.onePageSize) {
                    activity.loadMoreView.setVisibility(View.GONE);//隐藏加载更多
                    activity.canLoadMore = false;
                }
            }
            // Trace: a first load of 20 posts at pageNow 1 clears items, adds the 20 posts and
            // then the gdt ad bean, and moves pageNow to 2. The next 20 posts are appended with
            // the adView bean, skipped if items already holds it, and pageNow becomes 3.
            if (data.size() != 0) {
                if (pageNow == 1) {
                    items.clear();
                }
                items.addAll(data);
                if (pageNow == 1) {
                    //添加ADS
                    PostsListBean gdtBean = gdtAdListener.getPostsList();
                    if (gdtBean != null) {
                        items.add(gdtBean);
                    }
                }
                if (pageNow == 2 && adViewListener.getPostsList() != null && !items.contains(adViewListener.getPostsList())) {
                    items.add(adViewListener.getPostsList());
                }

                pageNow++;
            } else if (pageNow == 1) {
                items.clear();
            }
            // After any accepted page, both pull directions are enabled again.
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            activity.adapter.notifyDataSetChanged();

            // loadedCount takes the entry's check type, and the state shown next depends on
            // whether it is 1.
            loadedCount = entry.getCheckType();
            if (loadedCount == 1) {
                activity.showState(16);

            } else {
                activity.showState(2);
            }

        } else {
            ToastUtil.show("已经到最后一页");
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, int position, PostsListEntry entry) {
        // Positions include the list view's header rows, so the header count is subtracted before
        // indexing items; taps on header rows do nothing.
        if (position >= listView.getRefreshableView().getHeaderViewsCount()) {
            PostsListBean bean = (PostsListBean) items.get(position - listView.getRefreshableView().getHeaderViewsCount());
            // Beans marked 2 go to the adView listener and beans marked 1 are ignored; any other
            // value opens the post detail.
            if (bean.getIsWhatAD() == 2) {
                adViewListener.onHeaderClick(parent);
            } else if (bean.getIsWhatAD() != 1) {
                AnalyticsUtil.onEvent(activity, "my_tonglingdetail");
                AnalyticsUtil.onEventWithLabel(activity, "quan322_intoDetail", cityId);
                // totalCount keeps the tapped item's index within items.
                totalCount = position - listView.getRefreshableView().getHeaderViewsCount();
                DetailEntry detailEntry = new DetailEntry(DetailEntry.MODE_CITY_DETAILS);
                detailEntry.setFname(cityId);
                detailEntry.setTid(bean.getTid());
                detailEntry.setFid(bean.getFid());
                detailEntry.setTitle(bean.getSubject());
                detailEntry.setViews(bean.getViews());
                detailEntry.setReplies(bean.getReplies());
                detailEntry.setAuthor(bean.getAuthor());
                detailEntry.setAuthorid(bean.getAuthorid());
                detailEntry.setDateline(bean.getDateline());
                // The current list's fid goes to the detail screen as its previous fid.
                detailEntry.setPreviousFid(entry.getFid());
                DetailActivity.start(activity, detailEntry);

            }
        }
    }


    public void postAllCircleEvent(String fid, String event) {
        // Posts fid and the current isMyGroup string as one map under the given EventBus tag.
        Map<String, Object> status = new HashMap<>();
        status.put("fid", fid);
        status.put("ismygroup", activity.isMyGroup);
        EventBus.getDefault().post(status, event);
    }


    public void onQuitSuccess(PostsListEntry entry) {
        AnalyticsUtil.onEventWithLabel(activity, "tListQuitQ", cityId);
        // isMyGroup is set to 0 before updateJoinState so the join control shows the new state.
        // Subscribers to change_circle_status get tag 0 with the fid, and all_circle subscribers
        // are told as well when the entry came from that list.
        activity.isMyGroup = "0";
        ToastUtil.show(activity, "退出成功");
        activity.updateJoinState();
        Map<String, Object> status = new HashMap<>();
        status.put("tag", 0);
        status.put("fid",entry.getFid());
        EventBus.getDefault().post(status, "change_circle_status");
        if (entry.isFromAll()) {
            postAllCircleEvent(entry.getFid(), "all_circle");
        }
    }

    void onJoinSuccess(CircleBeanResponse cb, PostsListEntry entry) {
        CircleBean bean = cb.data;
        // A response without data changes nothing: no toast, no state change, no events.
        if (bean != null) {
            AnalyticsUtil.onEventWithLabel(activity, "tListJoinQ", cityId);
            activity.isMyGroup = "1";
            ToastUtil.show(activity, "添加成功");
            activity.updateJoinState();

            Map<String, Object> status = new HashMap<String, Object>();
            // Joining sends tag 1 with the whole CircleBean rather than only the fid, and the
            // all_circle event uses the bean's fid.
            status.put("tag", 1);
            status.put("circleBean", bean);
            EventBus.getDefault().post(status, "change_circle_status");
            if (entry.isFromAll()) {
                postAllCircleEvent(bean.getFid(),
                        "all_circle");
            }
        }
    }

}
