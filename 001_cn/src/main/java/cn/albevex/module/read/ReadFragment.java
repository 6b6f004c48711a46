/*
 * Drives a pull-to-refresh article list that is keyed by uid, cityId and bbType. When the view is
 * created, it either asks the server whether the user has subscriptions or loads the first page,
 * and it also requests an identity status that can show a dialog. A top refresh (direct "0") sends
 * the saved page and ord numbers, puts new items ahead of the old ones with topped items pinned
 * first, and stores the first-page items in a persistent cache. A bottom load (direct "1") appends
 * items at the end. The static subscribeType and subscriptions survive across instances and saved
 * state, and they choose which path onViewCreated and the settings button take. EventBus events
 * for uid, city and bbType only mark a pending change, which onViewCreated applies by rebuilding
 * the adapter from the matching cache.
 */
package cn.albevex.module.read;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.albevex.read.ReadDetailActivity;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.Result;
import cn.albevex.http.UrlBuilder;
import cn.albevex.module.read.adapter.ReadListAdapter;
import cn.albevex.module.read.bean.ReadEditItem;
import cn.albevex.module.read.bean.ReadIdentityStatus;
import cn.albevex.module.read.bean.ReadList;
import cn.albevex.module.read.bean.ReadListCache;
import cn.albevex.module.read.bean.ReadSubscribe;
import cn.albevex.module.read.view.DialogHelper;
import cn.albevex.module.read.view.TipPopup;
import cn.albevex.module.read.view.ToastTextView;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventUtil;
import cn.albevex.util.LogUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.TimeUtil2;
import cn.albevex.util.preference.UserInfoUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.active.ui.LazyVolleyFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 阅读主页, 负责阅读列表显示, 下拉刷新, 上拉加载更多, 弹窗显示等
 */
public class ReadFragment extends LazyVolleyFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private static final String UID_CHANGED = "uid_changed";
    private static final String CITY_ID_CHANGED = "city_id_changed";
    private static final String BB_TYPE_CHANGED = "bb_type_changed";

    /**
     * List returned by the subscription check and handed to ReadSubscriptionActivity; like
     * subscribeType, it is static and travels through the saved instance state.
     */
    public static ArrayList<ReadEditItem.Subscription> subscriptions;
    /**
     * 订阅状态, 静态保存, 并随实例状态一起保存和恢复
     * <p>
     * {@link #SUBSCRIBE_REQUEST}: 需要在onViewCreated或下拉刷新时发出订阅检查请求
     * <p>
     * {@link #SUBSCRIBE_SHOWN}: 未订阅, 已跳转订阅页, onViewCreated中不加载列表
     * <p>
     * {@link #SUBSCRIBE_RETURN}: 已订阅
     * <p>
     * {@link #SUBSCRIBE_STAY}: 点击设置按钮时跳转订阅页而不是编辑页
     * @see ReadSubscriptionActivity
     */
    public static int subscribeType;

    /**需要发出订阅检查请求*/
    private static final int SUBSCRIBE_REQUEST = 0;
    /**未订阅, 已跳转订阅页*/
    private static final int SUBSCRIBE_SHOWN = 100;
    /**点击设置按钮时跳转订阅页*/
    private static final int SUBSCRIBE_STAY = -100;
    /**已订阅*/
    private static final int SUBSCRIBE_RETURN = 200;

    /**
     * Request codes that onActivityResult uses to tell the subscription page result apart from the
     * edit page result.
     */
    private static final int REQUEST_SUBSCRIPTION = 1000;
    private static final int REQUEST_READ_EDIT = 2000;

    /**新人阅读指导弹窗*/
    private TipPopup guidePopup;
    /**阅读列表适配器*/
    private ReadListAdapter adapter;
    /**
     * In-memory copy of the saved first-page cache; it stays null until one is read from storage
     * or a non-empty top refresh creates it.
     */
    private ReadListCache listCache;
    private PullToRefreshListView listView;
    /**Toast message display view in Read List Page */
    private ToastTextView toastView;
    /**
     * Full-page animated icon, visible only while initialLoading is true.
     */
    private ImageView loadingIcon;
    /**
     * Marker on the settings button; its state is persisted per uid under the key SHOW_DOT_<uid>.
     */
    private ImageView dotView;
    /**
     * At most one identity dialog is kept; a new one dismisses the previous one, and onDestroyView
     * dismisses and drops it.
     */
    private Dialog identityDialog;

    /**
     * True from onCreate until the first stopRefreshing. While it is true, pull modes stay
     * disabled and the full-page icon stands in for the pull indicator.
     */
    private boolean initialLoading;
    /**
     * Set for every top request and cleared for pull-up; handleData shows the toast message only
     * when it is set.
     */
    private boolean showGreeting;
    /**
     * Reset by initCache so that the first loadFirstPage call always requests, even when cached
     * items are already shown.
     */
    private boolean initialized;

    /**上拉加载更多时请求的页码*/
    private int nextPage;
    /**请求第一页时带上的排序号码, 每加载一次第一页保存为本次的值*/
    private int order;
    /**请求第一页时带上的页码, 随列表缓存一起保存*/
    private int firstPage;
    /**
     * Ids of opened articles, loaded per uid and given to the adapter; onItemClick appends to it
     * and saves it.
     */
    private List<String> readIds;
    /**
     * Private "ReadFragment" preferences holding the greeting timestamps, the SHOW_GUIDE flag and
     * the per-uid dot flags.
     */
    private SharedPreferences prefs;
    /**
     * View that the guide popup is dropped below.
     */
    private View guideAnchor;

    /**
     * Set by initCache and submitIdentity. After the next top response, handleData chains one
     * bottom request instead of ending the refresh.
     */
    private boolean needFirstPageReload;
    /**
     * Both flags are set only by submitIdentity; handleData clears the adapter and the cache
     * before merging the next response and then resets the flag.
     */
    private boolean needAdapterReset;
    private boolean needCacheReset;

    /**
     * pendingUid holds the uid from the latest event until onViewCreated copies it into uid; uid
     * keeps the old value until then, so the cache and dot keys do not change mid-view.
     */
    private String uid;
    private boolean uidChanged;
    private String pendingUid;

    /**
     * cityId is replaced as soon as the event arrives, but the cache is reloaded for it only in
     * onViewCreated.
     */
    private String cityId;
    private boolean cityChanged;

    /**
     * bbType is replaced at event time; bbTypeChanged defers the cache rebuild to onViewCreated.
     */
    private String bbType;
    private boolean bbTypeChanged;

    /**
     * Public no-argument constructor, which the platform needs to recreate the fragment;
     * newInstance uses it as well.
     */
    public ReadFragment() {
    }

    /**
     * 6点到23点之间, 每个时段当天第一次刷新时显示问候语, 否则显示本次更新的文章数量
     */
    @SuppressLint("CommitPrefEdits")
    private CharSequence greeting(int i) {
        // A period greeting is returned only when that period's stored time falls before today's
        // midnight, and the current time is then stored, so each greeting appears at most once a
        // day. Periods are [6,11), [11,13), [13,18) and [18,23). Example: at 12:30 with NOON last
        // stored yesterday, NOON is updated and the noon text is returned; at 12:45 the stored
        // value is from today, so the count message is used instead.
        long t = TimeUtil2.currentTime();
        Date now = new Date(t);
        final Date todayStart = atHour(now, 0);
        if (!now.before(atHour(now, 6))) {
            if (now.before(atHour(now, 11))) {
                if (wasShownBefore("MORNING", todayStart)) {
                    prefs.edit().putLong("MORNING", t).commit();
                    return getString(2131624317);
                }
            } else if (now.before(atHour(now, 13))) {
                if (wasShownBefore("NOON", todayStart)) {
                    prefs.edit().putLong("NOON", t).commit();
                    return getString(2131624319);
                }
            } else if (now.before(atHour(now, 18))) {
                if (wasShownBefore("AFTERNOON", todayStart)) {
                    prefs.edit().putLong("AFTERNOON", t).commit();
                    return getString(2131624316);
                }
            } else if (now.before(atHour(now, 23)) && wasShownBefore("NIGHT", todayStart)) {
                prefs.edit().putLong("NIGHT", t).commit();
                return getString(2131624318);
            }
        }
        // i is the number of new items counted by handleData; a positive count gives the formatted
        // count message and zero gives the fallback text. Before 6:00 and from 23:00 on, one of
        // these two is always used.
        if (i > 0) {
            return getString(2131624321, i);
        }
        return getString(2131624322);
    }

    /**
     * A key that was never written reads as 0, the epoch, so a period that has never been greeted
     * counts as earlier than b and its greeting is shown.
     */
    private boolean wasShownBefore(String s, Date b) {
        long a = prefs.getLong(s, 0);
        Date d = new Date(a);
        return d.before(b);
    }

    /**
     * Uses the deprecated local-time Date fields: it keeps the calendar day and sets hour:00:00.
     * Example: 15:42:10 with hour 6 gives 06:00:00 on the same day.
     */
    public static Date atHour(Date origin, int hour) {
        return new Date(origin.getYear(), origin.getMonth(), origin.getDate(), hour, 0, 0);
    }

    /**
     * Skips setVisibility when the icon is already in the requested state.
     */
    private void setLoadingVisibility(int v) {
        if (loadingIcon.getVisibility() != v) {
            loadingIcon.setVisibility(v);
        }
    }

    /**
     * 首次加载时显示整页等待图标, 否则显示下拉刷新状态
     */
    private void updateLoadingState() {
        // During initial loading, onCreateView has disabled the pull modes, so the full-page icon
        // is used; after that, the header refresh indicator is started from code instead.
        if (initialLoading) {
            setLoadingVisibility(View.VISIBLE);
        } else {
            setLoadingVisibility(View.GONE);
            listView.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @SuppressLint("CommitPrefEdits")
    private void saveDotShown(boolean shown) {
        // The key includes the uid so each account keeps its own dot flag; commit writes
        // synchronously.
        String key = "SHOW_DOT_" + uid;
        prefs.edit().putBoolean(key, shown).commit();
    }

    /**根据SP中此uid保存的状态, 显示或隐藏设置按钮上的小点*/
    private void refreshDot() {
        String key = "SHOW_DOT_" + uid;
        boolean shown = prefs.getBoolean(key, false);
        dotView.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    private void showGuide() {
        // Defaults to true, so the guide keeps appearing until its close listener stores false.
        if (!prefs.getBoolean("SHOW_GUIDE", true))
            return;
        // Created once and reused; onViewCreated can show the same instance again after a view
        // rebuild.
        if (guidePopup == null) {
            guidePopup = TipPopup.create(getActivity());
            guidePopup.setIconGravity(Gravity.RIGHT, 2131165625);
            guidePopup.setContainerRightMargin(2131165626);
            guidePopup.setMessage(2131624313);
            guidePopup.setOnCloseListener(new TipPopup.OnCloseListener() {
                @Override
                public void onClose() {
                    prefs.edit().putBoolean("SHOW_GUIDE", false).apply();
                }
            });
        }
        // Only shown when it is not already up, because stopRefreshing calls this after every
        // request.
        if (!guidePopup.isShowing()) {
            guidePopup.showAsDropDown(guideAnchor, 0, 0);
            guidePopup.setAnimationStyle(-1);
        }
    }

    /**
     * On success, sets all three reset flags before resetAndLoad, so the next top response
     * replaces the adapter contents and the cache and then pulls one more page. Failures are
     * ignored without feedback.
     */
    private void submitIdentity() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        HttpRequest<String> request = new HttpRequest<>(UrlBuilder.buildUrl(ApiUrls.autoChangeSubsUrl,
                params), String.class, new HttpCallback2<String>(getActivity()) {
            @Override
            public void onPtSucc(String ac, String result) {
                super.onPtSucc(ac, result);
                needCacheReset = true;
                needAdapterReset = true;
                needFirstPageReload = true;
                resetAndLoad();
            }

            @Override
            public void onFail(int statusCode, String responseString) {
            }

            @Override
            public void onPtError(String errMsg, Result.ErrorMsg errCodes) {
            }
        });
        addQueue(request);
    }

    /**
     * 处理列表请求返回的数据: 必要时清空适配器和缓存, 把新数据加入列表,
     * 第一页请求后如需要则接着加载下一页, 否则结束刷新状态
     */
    private void handleData(@NonNull ReadList data, String direct) {
        // Items that are already shown only get their display order updated, so diff counts only
        // the new items; that count feeds the greeting.
        long time = System.currentTimeMillis();
        List<ReadList.ReadListItem> items = data.getList();
        List<ReadList.ReadListItem> list = applyDisplayOrder(items);
        int diff = list == null ? 0 : list.size();
        if (this.needAdapterReset) {
            adapter.clear();
            this.needAdapterReset = false;
        }
        if (this.needCacheReset) {
            clearCache();
            this.needCacheReset = false;
        }
        // Page and ord are saved only when the response has items. New items are inserted at 0 and
        // the tops are inserted at 0 after them, so the tops end up first. cacheData receives the
        // raw items, including ones already shown.
        if ("0".equals(direct)) {
            if (items != null && !items.isEmpty()) {
                firstPage = data.getPage();
                order = data.getOrd();
                List<ReadList.ReadListItem> tops = collectTopItems(list);
                adapter.addAllAt(0, list);
                adapter.addAllAt(0, tops);
            }
            cacheData(items);
        } else if ("1".equals(direct) && items != null && !items.isEmpty()) {
            nextPage = data.getPage();
            adapter.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // While needFirstPageReload is set, a top response chains a bottom request and the loading
        // state stays on. Since showGreeting is still true, the greeting appears when that bottom
        // response ends the chain, counting the bottom items.
        if ("0".equals(direct) && this.needFirstPageReload) {
            this.needFirstPageReload = false;
            this.requestList("1", false);
        } else {
            if (showGreeting) {
                toastView.showMessage(greeting(diff));
            }
            stopRefreshing();
        }
        long diffTime = System.currentTimeMillis() - time;
        LogUtil.debug("ReadTag", "handleData: " + diffTime);
    }

    /**
     * 请求阅读列表
     * @param direct 0: refresh from the top, 1: get more bottom
     * @param showLoading whether to show the loading state when refreshing from the top
     */
    private void requestList(String direct, final boolean showLoading) {
        // A top request sends firstPage and ord; a bottom request sends nextPage with 20 per page.
        // showLoading only matters for top requests.
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        if ("0".equals(direct)) {
            params.put("page", String.valueOf(firstPage));
            params.put("ord", String.valueOf(order));
            showGreeting = true;
            if (showLoading) {
                updateLoadingState();
            }
        } else if ("1".equals(direct)) {
            params.put("page", String.valueOf(nextPage));
            params.put("perpage", "20");
        }
        params.put("cityid", cityId);
        params.put("bbmessage", UserInfoUtil.getUserInfo(MMApplication.getAppContext()).getBb_brithday());
        params.put("bbtype", this.bbType);
        params.put("direct", direct);
        HttpRequest<ReadList> request = new HttpRequest<>(UrlBuilder.buildUrl(ApiUrls.articlePullListUrl,
                params), ReadList.class, new HttpCallback2<ReadList>(getActivity()) {
            @Override
            public void onPtSucc(String ac, ReadList result) {
                super.onPtSucc(ac, result);
                // A null result ends the refresh without touching the list.
                if (result == null) {
                    stopRefreshing();
                    return;
                }
                handleData(result, direct);
            }

            @Override
            public void onFail(int statusCode, String responseString) {
                super.onFail(statusCode, responseString);
                stopRefreshing();
            }

            @Override
            public void onPtError(String errMsg, Result.ErrorMsg errCodes) {
                super.onPtError(errMsg, errCodes);
                stopRefreshing();
            }
        });
        addQueue(request);
    }

    /**
     * 已在列表中的条目只更新显示顺序, 返回不在列表中的新条目
     */
    private List<ReadList.ReadListItem> applyDisplayOrder(List<ReadList.ReadListItem> list) {
        // Matching uses adapter.indexOf, that is, item equality. Example: incoming [A,B] with A
        // already shown updates A's displayorder in place and returns [B].
        if (list == null) {
            return null;
        }
        List<ReadList.ReadListItem> selves = new ArrayList<>();
        for (ReadList.ReadListItem item : list) {
            int i = adapter.indexOf(item);
            if (i >= 0) {
                adapter.getItemAt(i).setDisplayorder(item.getDisplayorder());
            } else {
                selves.add(item);
            }
        }
        return selves;
    }

    /**
     * Topped items should always show on the top
     * whether they are refreshed from scope or not
     * @return topped items
     */
    private List<ReadList.ReadListItem> collectTopItems(List<ReadList.ReadListItem> list) {
        // Expired tops that have a time set revert to normal order; items with time 0 never revert
        // here. All tops are then taken out of the adapter and the incoming list so handleData can
        // insert them at the front. Example: adapter [T1,X] and incoming [T2,Y] give tops [T1,T2],
        // list [Y] and adapter [X]; handleData then builds [T1,T2,Y,X].
        List<ReadList.ReadListItem> tops = new ArrayList<>();
        for (ReadList.ReadListItem item : adapter.getItems()) {
            if (item.getTime() > 0 && ReadListCache.isExpired(item.getTime())) {
                //expired top articles' display order returns to original
                item.setDisplayorder(ReadList.ReadListItem.DISPLAY_ORDER_NORMAL);
            }
            if (item.getDisplayorder() == ReadList.ReadListItem.DISPLAY_ORDER_TOP) {
                tops.add(item);
            }
        }
        if (list != null) {
            //add incoming tops, then remove them from the incoming list
            for (ReadList.ReadListItem item : list) {
                if (item.getDisplayorder() == ReadList.ReadListItem.DISPLAY_ORDER_TOP) {
                    tops.add(item);
                }
            }
            list.removeAll(tops);
        }
        adapter.removeItems(tops);
        return tops;
    }

    /**
     * An ischange value of "1" or "2" shows the dot, persists it and opens the identity dialog;
     * any other value, a null status or a failure does nothing.
     */
    private void requestIdentityStatus() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("bbmessage", UserInfoUtil.getUserInfo(MMApplication.getAppContext()).getBb_brithday());
        params.put("bbtype", this.bbType);
        HttpRequest<ReadIdentityStatus> request = new HttpRequest<>(UrlBuilder.buildUrl(ApiUrls.
                identityStatusUrl, params), ReadIdentityStatus.class, new HttpCallback2<ReadIdentityStatus>(
                getActivity()) {
            @Override
            public void onPtSucc(String ac, ReadIdentityStatus status) {
                super.onPtSucc(ac, status);
                if (status == null) {
                    return;
                }
                String ischange = status.getIschange();
                if ("1".equals(ischange) || "2".equals(ischange)) {
                    dotView.setVisibility(View.VISIBLE);
                    saveDotShown(true);
                    showIdentityDialog(status.getIcon(), status.getTiptitle(), status.getTips());
                }
            }

            @Override
            public void onFail(int statusCode, String responseString) {
            }

            @Override
            public void onPtError(String errMsg, Result.ErrorMsg errCodes) {
            }
        });
        addQueue(request);
    }

    /**
     * 把新加载的第一页条目放到缓存最前面, 去掉重复和过期的条目后保存
     * @see ReadFragment#clearCache()
     */
    private void cacheData(List<ReadList.ReadListItem> list) {
        // Runs only for a non-empty list. Each incoming item is stamped with the current time,
        // which the expiry checks read later, and existing equal entries are removed so the
        // incoming copies lead the list. Example: cache [A,B,C] and incoming [B,D] give [B,D,A,C]
        // before expired items are dropped. The result is saved under uid, cityId and bbType.
        long time = System.currentTimeMillis();
        if (list != null && !list.isEmpty()) {
            if (this.listCache == null) {
                this.listCache = new ReadListCache();
            }
            this.listCache.setNewPage(firstPage);
            this.listCache.setOrd(order);
            List<ReadList.ReadListItem> oldList = this.listCache.getList();
            for (final ReadList.ReadListItem item : list) {
                item.setTime(TimeUtil2.currentTime());
                int index = oldList.indexOf(item);
                if (index >= 0) {
                    oldList.remove(index);
                }
            }
            oldList.addAll(0, list);
            List<ReadList.ReadListItem> expried = new ArrayList<>();
            for (ReadList.ReadListItem item : oldList) {
                if (ReadListCache.isExpired(item.getTime())) {
                    expried.add(item);
                }
            }
            oldList.removeAll(expried);
            ReadListCache.save(getActivity(), uid, cityId, bbType, this.listCache);
            long diff = System.currentTimeMillis() - time;
            LogUtil.debug("ReadTag", "cacheData: " + diff);
        }
    }

    /**
     * Last subscription check that was queued, kept so that the next check can cancel it.
     */
    private HttpRequest<ReadSubscribe> checkRequest;

    /**
     * Check whether user has subscriptions: if not, open the subscription page,
     * otherwise load the first page and the identity status
     */
    private void checkSubscribe() {
        // Cancels the check still in flight before queuing a new one. addQueue sets the
        // fragment's own tag on every request, so a tag of its own would not last.
        if (checkRequest != null) {
            checkRequest.cancel();
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", this.uid);
        params.put("bbmessage", UserInfoUtil.getUserInfo(MMApplication.getAppContext()).getBb_brithday());
        params.put("bbtype", this.bbType);
        HttpRequest<ReadSubscribe> request = new HttpRequest<>(UrlBuilder
                .buildUrl(ApiUrls.subscribeShowUrl, params), ReadSubscribe.class, new HttpCallback2<ReadSubscribe>(
                getActivity()) {
            @Override
            public void onPtSucc(String ac, ReadSubscribe subscribe) {
                super.onPtSucc(ac, subscribe);
                if (subscribe == null) {
                    stopRefreshing();
                    return;
                }
                // An issubscribe of "0" means no subscription: the state becomes SHOWN and the
                // subscription page opens. Otherwise the state becomes RETURN and the first page
                // loads without the full-page icon, since every caller already shows a loading
                // state.
                if ("0".equals(subscribe.getIssubscribe())) {
                    stopRefreshing();
                    subscribeType = SUBSCRIBE_SHOWN;
                    subscriptions = subscribe.getList();
                    ReadSubscriptionActivity.startFromFragment(ReadFragment.this, subscriptions,
                            REQUEST_SUBSCRIPTION);
                } else {
                    subscribeType = SUBSCRIBE_RETURN;
                    loadFirstPage(false);
                    requestIdentityStatus();
                }
            }

            @Override
            public void onFail(int statusCode, String responseString) {
                super.onFail(statusCode, responseString);
                stopRefreshing();
            }

            @Override
            public void onPtError(String errMsg, Result.ErrorMsg errCodes) {
                super.onPtError(errMsg, errCodes);
                stopRefreshing();
            }
        });
        // Stored before queueing, so a check started later can cancel this one.
        checkRequest = request;
        addQueue(request);
    }

    /**清空阅读列表缓存, 并把页码和排序重置为1
     * @see ReadFragment#handleData(ReadList,String)
     * @see ReadFragment#cacheData(java.util.List)
     */
    private void clearCache() {
        // Does nothing when there is no cache; otherwise the emptied cache, with page and ord set
        // to 1, is saved back.
        long time = System.currentTimeMillis();
        if (this.listCache == null)
            return;

        this.listCache.setNewPage(1);
        this.listCache.setOrd(1);
        this.listCache.getList().clear();
        ReadListCache.save(getActivity(), uid, cityId, bbType, this.listCache);
        long diff = System.currentTimeMillis() - time;
        LogUtil.debug("ReadTag", "clearCache: " + diff);
    }

    /**
     * 首次调用或列表为空时请求第一页, 否则直接结束刷新状态
     */
    public void loadFirstPage(boolean showLoading) {
        // The first call after initCache always requests, so cached items get refreshed. Because
        // initCache also sets needFirstPageReload, that request is followed by a bottom page.
        // Later calls request only when the adapter is empty and otherwise just end the refresh.
        if (!initialized) {
            requestList("0", showLoading);
            initialized = true;
            return;
        }
        if (adapter.isEmpty()) {
            requestList("0", showLoading);
        } else {
            stopRefreshing();
        }
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up loads never show the greeting toast.
        this.showGreeting = false;
        this.requestList("1", false);
    }

    /**
     * Dismisses any earlier dialog so only one is ever referenced; confirming the new one calls
     * submitIdentity.
     */
    protected void showIdentityDialog(String icon, String title, String tips) {
        if (identityDialog != null) {
            identityDialog.dismiss();
        }
        identityDialog = DialogHelper.createDialog(getActivity(), icon, title, tips, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitIdentity();
            }
        });
    }

    /**
     * 重置页码后重新请求第一页
     * @see #handleData(ReadList, String)
     */
    public void resetAndLoad() {
        // Pages restart at 1, but the adapter is kept; existing items are cleared only when the
        // reset flags from submitIdentity are set.
        this.firstPage = 1;
        this.order = 1;
        this.nextPage = 1;
        this.requestList("0", true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_READ_EDIT && resultCode == Activity.RESULT_OK) {
            resetAndLoad();
        } else if (requestCode == REQUEST_SUBSCRIPTION && resultCode == Activity.RESULT_OK) {
            if (subscribeType == SUBSCRIBE_RETURN) {
                resetAndLoad();
                requestIdentityStatus();
            } else if (subscribeType == SUBSCRIBE_STAY) {
                loadFirstPage(true);
                requestIdentityStatus();
            }
        }
    }

    /**
     * Factory that returns a fragment with no arguments.
     */
    public static ReadFragment newInstance() {
        ReadFragment fm = new ReadFragment();
        return fm;
    }

    @Subscriber(tag = BB_TYPE_CHANGED)
    public void onBbTypeChanged(String type) {
        this.bbType = type;
        this.bbTypeChanged = true;
    }

    @Subscriber(tag = CITY_ID_CHANGED)
    public void onCityIdChanged(String cityid) {
        if (cityid == null && this.cityId != null ||
                cityid != null && !cityid.equals(this.cityId)) {
            this.cityId = cityid;
            this.cityChanged = true;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case 2131296977:
                getActivity().finish();
                break;
            case 2131296995: {
                if (dotView.getVisibility() == View.VISIBLE) {
                    dotView.setVisibility(View.GONE);
                    saveDotShown(false);
                }
                if (subscribeType == SUBSCRIBE_STAY) {
                    ReadSubscriptionActivity.startFromFragment(this, subscriptions,
                            REQUEST_SUBSCRIPTION);
                    return;
                }
                EventUtil.onEvent(getActivity(), "reader_editlabel");
                ReadEditActivity.start(this, REQUEST_READ_EDIT);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static subscription state is read back from the bundle, matching
        // onSaveInstanceState.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            subscribeType = savedInstanceState.getInt("SUBSCRIBE_TYPE");
            subscriptions = (ArrayList<ReadEditItem.Subscription>) savedInstanceState.getSerializable("SUBSCRIPTION_LIST");
        }
        prefs = getActivity().getSharedPreferences("ReadFragment", Context.MODE_PRIVATE);
        // uid, cityId and bbType must be set before initCache, which uses them as the cache keys;
        // the EventBus registration is paired with the unregister in onDestroy.
        uid = mUserInfoUtil.getUid();
        cityId = mUserInfoUtil.getCityId();
        bbType = mUserInfoUtil.getBB_type();
        initCache();
        EventBus.getDefault().register(this);
        initialLoading = true;
    }

    /**
     * A fresh adapter is built on each call, so a uid, city or bbType change drops the old items.
     * Cached items show at once; an expired cache is still shown, but page and ord restart at 1.
     */
    private void initCache() {
        this.adapter = new ReadListAdapter();
        this.listCache = ReadListCache.getReadListCache(getActivity(), uid, cityId, bbType);
        if (this.listCache != null) {
            this.adapter.addAll(this.listCache.getList());
            if (ReadListCache.isExpired(this.listCache.getTime())) {
                this.firstPage = 1;
                this.order = 1;
            } else {
                this.firstPage = this.listCache.getNewPage();
                this.order = this.listCache.getOrd();
            }
        } else {
            this.firstPage = 1;
            this.order = 1;
        }
        // A missing read-id list becomes an empty one so that onItemClick can append to it.
        readIds = ReadListCache.getReadIdList(getActivity(), uid);
        if (readIds == null) {
            readIds = new ArrayList<>();
        }
        this.adapter.setReadIds(readIds);
        this.nextPage = 1;
        initialized = false;
        this.needFirstPageReload = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pull modes stay off while initialLoading is true; stopRefreshing switches them to BOTH.
        View contentView = inflater.inflate(2131427596, container, false);
        guideAnchor = contentView.findViewById(2131298593);
        contentView.findViewById(2131296995).setOnClickListener(this);
        contentView.findViewById(2131296977).setOnClickListener(this);
        dotView = (ImageView) contentView.findViewById(2131296994);
        toastView = (ToastTextView) contentView.findViewById(2131298236);
        listView = (PullToRefreshListView) contentView.findViewById(2131297139);
        if (initialLoading) {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        loadingIcon = (ImageView) contentView.findViewById(2131297794);
        // Posted so the animation starts once the icon is attached and laid out.
        loadingIcon.post(new Runnable() {
            @Override
            public void run() {
                AnimationDrawable a = (AnimationDrawable) loadingIcon.getDrawable();
                a.start();
            }
        });
        return contentView;
    }

    @Override
    public void onDestroy() {
        // Unregistration matches the registration in onCreate, so no event reaches a destroyed
        // fragment.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // The dialog and the popup belong to the view's window, so they close with it. The popup
        // object is kept for reuse in onViewCreated.
        super.onDestroyView();
        if (identityDialog != null) {
            identityDialog.dismiss();
            identityDialog = null;
        }
        if (guidePopup != null) {
            guidePopup.dismissPopup();
        }
    }

    /**
     * Every request path ends here. The first time, it hides the full-page icon and enables pull
     * in both directions; after that, it completes the pull indicator. It then tries the guide
     * popup.
     */
    protected void stopRefreshing() {
        if (initialLoading) {
            setLoadingVisibility(View.GONE);
            this.initialLoading = false;
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.onRefreshComplete();
        }
        showGuide();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The inner ListView counts header views in its positions, so they are subtracted to get
        // the adapter index.
        position -= listView.getRefreshableView().getHeaderViewsCount();
        ReadList.ReadListItem item = adapter.getItemAt(position);
        // An item is marked read only once, and the list is then saved per uid.
        if (!readIds.contains(item.getId())) {
            readIds.add(item.getId());
            adapter.notifyDataSetChanged();
            ReadListCache.save(getActivity(), uid, readIds);
        }
        // A hasimage value of 3 opens the topic page by specialid; every other value opens the
        // detail page by id.
        if (3 == item.getHasimage()) {
            ReadTopicActivity.start(getActivity(), item.getSpecialid(), item.getTitle());
        } else {
            ReadDetailActivity.start(getActivity(), item.getId());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the static state that onCreate restores.
        outState.putInt("SUBSCRIBE_TYPE", subscribeType);
        outState.putSerializable("SUBSCRIPTION_LIST", subscriptions);
        super.onSaveInstanceState(outState);
    }

    @Subscriber(tag = UID_CHANGED)
    public void onUidChanged(String uid) {
        // Compares against the pending uid if one is waiting, so repeated events with the same
        // value do not matter. Example: current A, event B sets pending B; a later event A differs
        // from B, so pending becomes A and the change is still applied.
        String current = uidChanged ? pendingUid : this.uid;
        if (uid == null && current != null ||
                uid != null && !uid.equals(current)) {
            this.pendingUid = uid;
            this.uidChanged = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // uid is applied before initCache so the cache keys match it; only a uid change resets the
        // subscription state to REQUEST.
        if (uidChanged || cityChanged || bbTypeChanged) {
            if (uidChanged) {
                uid = pendingUid;
            }
            initCache();
            if (uidChanged) {
                subscribeType = SUBSCRIBE_REQUEST;
                subscriptions = null;
            }
            uidChanged = false;
            cityChanged = false;
            bbTypeChanged = false;
        }
        // Set on every view creation because initCache may have replaced the adapter.
        this.listView.setAdapter(adapter);
        // REQUEST runs the subscription check and shows loading; SHOWN loads nothing while the
        // subscription page is open; any other state loads the first page and the identity status.
        if (subscribeType == SUBSCRIBE_REQUEST) {
            checkSubscribe();
            updateLoadingState();
        } else if (subscribeType != SUBSCRIBE_SHOWN) {
            loadFirstPage(true);
            requestIdentityStatus();
        }
        refreshDot();
        // Shows the guide popup again after a view rebuild if it was created before and has not
        // been closed.
        if (guidePopup != null && prefs.getBoolean("SHOW_GUIDE", true)
                && !guidePopup.isShowing()) {
            guidePopup.showAsDropDown(guideAnchor, 0, 0);
            guidePopup.setAnimationStyle(0);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        EventUtil.onEvent(getActivity(), "reader_update");
        if (subscribeType == SUBSCRIBE_REQUEST) {
            checkSubscribe();
        } else {
            this.requestList("0", false);
        }
    }

}
