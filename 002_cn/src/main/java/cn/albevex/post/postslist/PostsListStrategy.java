/*
 * Generic base for a posts list screen over item type T. It holds the activity, item list, header,
 * pull-to-refresh list view, filter strings, paging counters and ad listeners. Subclasses supply
 * adapter creation, item clicks and the load, refresh, load-more and cache steps. Only activity is
 * set by the constructor; every other reference stays null until its setter runs, so those setters
 * must come before a subclass uses the fields.
 */
package cn.albevex.post.postslist;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.albevex.ads.AdDisplayHelper;
import cn.albevex.ads.HeaderAdView;
import cn.albevex.activity.PostsListActivity;
import cn.albevex.header.CircleListHeader;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 帖子列表策略基类
 * 定义帖子列表处理的通用流程
 */
public abstract class PostsListStrategy<T> {
    protected PostsListActivity activity;
    protected List<T> items;
    protected CircleListHeader scroller;
    protected PullToRefreshListView listView;

    /**
     * Filter strings start empty rather than null, so subclasses can add them to requests without
     * a null check.
     */
    protected String title = "";
    protected String tagId = "";
    protected String fid = "";
    protected String cityId = "";
    protected String groupId = "";

    /**
     * Paging starts at page 1 with 20 items per page; loadedCount, totalCount and pageCount are 0
     * until a subclass fills them.
     */
    protected int pageNow = 1;
    protected int pageSize = 20;
    protected int loadedCount;
    protected int totalCount;
    protected int pageCount;

    /**
     * Both ad listeners are null until setAdViewListener or setGdtAdListener is called.
     */
    protected HeaderAdView adViewListener;
    protected AdDisplayHelper gdtAdListener;

    /** 构造函数 */
    public PostsListStrategy(PostsListActivity activity) {
        this.activity = activity;
    }

    // ===== 抽象方法 =====
    /** 创建列表适配器 */
    public abstract BaseAdapter createAdapter(Context context, List<T> items);

    /** 将原始对象转换为列表 */
    public abstract List<T> createList(T raw);

    /** 处理列表项点击事件 */
    public abstract void onItemClick(AdapterView<?> parent, int position, PostsListEntry entry);

    /** 加载帖子数据 */
    public abstract void loadPosts(PostsListEntry entry);

    /** 加载数据 */
    public abstract void loadData(boolean refresh, PostsListEntry entry);

    /** 加载更多数据 */
    public abstract void loadMore(boolean onlyCache, PostsListEntry entry);

    /** 刷新列表 */
    public abstract void refreshList(PostsListEntry entry);

    /** 加载缓存数据 */
    public abstract void loadCache(boolean placeholder, PostsListEntry entry);

    // ===== 配置方法 =====

    public void setAdViewListener(HeaderAdView adViewListener) {
        this.adViewListener = adViewListener;
    }

    public void setGdtAdListener(AdDisplayHelper gdtAdListener) {
        this.gdtAdListener = gdtAdListener;
    }

    /**
     * Only changes the counter; no load starts until loadData or loadMore is called.
     */
    public void setPageNow(int pageNow) { this.pageNow = pageNow; }

    /** The list screen came back to the front; nothing to do unless a strategy needs it. */
    public void onResume() { }

    public void setScroller(CircleListHeader scroller) {
        this.scroller = scroller;
    }

    /**
     * Stores the caller's list reference, so later changes made by the caller appear here too.
     */
    public void setItems(List<T> items) { this.items = items; }

    public void setListView(PullToRefreshListView listView) {
        this.listView = listView;
    }
}
