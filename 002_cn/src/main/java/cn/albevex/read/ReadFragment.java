/*
 * Shows a pull-to-refresh list of reading items whose loading depends on the user's subscription
 * state. onCreate rebuilds the adapter from a cache keyed by uid, city and baby type.
 * onViewCreated then either checks the subscription or requests the first page. Pull-down requests
 * direct "0", which inserts newer items at the top and caches them. Pull-up requests direct "1",
 * which appends older items. Uid, city and type change events only set flags, and the next
 * onViewCreated reloads the data. The static subscribeType and subscriptionList are shared with
 * ReadSubscribeCallback and survive through the saved instance state.
 */
package cn.albevex.read;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.albevex.activity.R;
import cn.albevex.fragment.BaseFragment;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlSigner;
import cn.albevex.read.adapter.ReadListAdapter;
import cn.albevex.read.bean.ReadEditItem;
import cn.albevex.read.bean.ReadIdentityStatus;
import cn.albevex.module.read.bean.ReadList;
import cn.albevex.module.read.bean.ReadList.ReadListItem;
import cn.albevex.read.bean.ReadListCache;
import cn.albevex.read.bean.ReadSubscribe;
import cn.albevex.read.view.GuidePopupWindow;
import cn.albevex.read.view.TipsDialogHelper;
import cn.albevex.read.view.ToastTextView;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.ApiConstants;
import cn.albevex.util.LogUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.PreferenceUtils;
import cn.albevex.util.UserManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ReadFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Set by ReadSubscribeCallback when the server reports issubscribe "0", cleared on a uid
     * change, and passed to ReadSubscriptionActivity when the edit button is pressed while
     * subscribeType is -100.
     */
    public static java.util.ArrayList<ReadEditItem.Subscription> subscriptionList;

    /**
     * Values used here: 0 means not yet checked, so onViewCreated and pull-down call
     * loadSubscribe. ReadSubscribeCallback sets 100 for issubscribe "0" (onViewCreated then loads
     * nothing) and 200 for any other value. With -100 the edit button opens the subscription
     * screen. The field is static, so every instance shares it.
     */
    public static int subscribeType = 0;

    private static final String ARG_SUBSCRIBE_TYPE = "SUBSCRIBE_TYPE";

    private static final String ARG_SUBSCRIPTION_LIST = "SUBSCRIPTION_LIST";

    public static ReadFragment newInstance() {
        ReadFragment fragment = new ReadFragment();
        return fragment;
    }

    private View anchorView;

    private GuidePopupWindow guidePopup;

    private PullToRefreshListView listView;

    private ReadListAdapter adapter;

    private ToastTextView toastView;

    ImageView dotView;

    /**
     * Package-private so that StartProgressAnimation can start its drawable.
     */
    ImageView progressView;

    private ReadListCache listCache;

    /**
     * Ids of items the user has opened, stored per uid and shared with the adapter; initData
     * ensures it is never null.
     */
    private List<String> readIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static fields do not survive a new process, so the subscription state is restored from
        // the bundle when one exists.
        if (savedInstanceState != null) {
            subscribeType = savedInstanceState.getInt(ARG_SUBSCRIBE_TYPE);
            subscriptionList = (ArrayList<ReadEditItem.Subscription>) savedInstanceState
                    .getSerializable(ARG_SUBSCRIPTION_LIST);
        }
        // prefs, uid, cityId and bbType must be set before initData, because the list cache is
        // keyed by them.
        prefs = getActivity().getSharedPreferences("ReadFragment", Activity.MODE_PRIVATE);
        uid = UserManager.getInstance(MMApplication.getInstance()).getUid();
        cityId = UserManager.getInstance(MMApplication.getInstance()).getCityId();
        bbType = PreferenceUtils.getString(getActivity(), "bb_type");
        initData();
        // Registered here and unregistered in onDestroy rather than onDestroyView, so changes that
        // arrive while no view exists are still recorded and then applied in the next
        // onViewCreated.
        EventBus.getDefault().register(this);
        // While firstLoad is true, loading shows the spinner instead of the pull-to-refresh
        // header; showList clears it after the first list arrives.
        firstLoad = true;
    }

    /**
     * Builds a new adapter, so onViewCreated must call setAdapter after any initData call.
     */
    private void initData() {
        adapter = new ReadListAdapter();
        listCache = ReadListCache.getReadListCache(getActivity(), uid, cityId, bbType);
        if (listCache != null) {
            adapter.addItems(listCache.getList());
            // An expired cache still puts its items on screen, but paging starts over from page 1
            // and ord 1 instead of the cached positions.
            if (ReadListCache.isExpired(listCache.getTime())) {
                page = 1;
                ordPage = 1;
            } else {
                page = listCache.getNewPage();
                ordPage = listCache.getOrd();
            }
        } else {
            page = 1;
            ordPage = 1;
        }
        readIds = ReadListCache.getReadIdList(getActivity(), uid);
        if (readIds == null) {
            readIds = new ArrayList<String>();
        }
        adapter.setReadIds(readIds);
        // Resetting listRequested makes the next loadFirstPage hit the server. needPreload makes
        // the first direct-"0" result fetch one older page before the list is shown.
        nextPage = 1;
        listRequested = false;
        needPreload = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(ARG_SUBSCRIBE_TYPE, subscribeType);
        outState.putSerializable(ARG_SUBSCRIPTION_LIST, subscriptionList);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_read, container, false);
        anchorView = view.findViewById(R.id.v_anchor);
        view.findViewById(R.id.iv_edit).setOnClickListener(this);
        dotView = (ImageView) view.findViewById(R.id.iv_dot);
        toastView = (ToastTextView) view.findViewById(R.id.toastTextView);
        listView = (PullToRefreshListView) view.findViewById(R.id.listView);
        // Pulling is disabled during the first load so the user cannot start a second request over
        // the spinner; showList switches the mode to BOTH.
        if (firstLoad) {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        progressView = (ImageView) view.findViewById(R.id.progress);
        // Posted so that the frame animation starts after the view is attached, not during
        // inflation.
        progressView.post(new StartProgressAnimation(this));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // City and bbType were already assigned by their event handlers, but the uid waits in
        // pendingUid until now. initData then re-reads the cache under the new keys. A uid change
        // also resets subscribeType to 0, so the branch below checks the subscription again.
        if (uidChanged || cityChanged || bbTypeChanged) {
            if (uidChanged) {
                uid = pendingUid;
            }
            initData();
            if (uidChanged) {
                subscribeType = 0;
                subscriptionList = null;
            }
            uidChanged = false;
            cityChanged = false;
            bbTypeChanged = false;
        }
        listView.setAdapter(adapter);
        // With 0 the subscription is checked first. With 100 no list is loaded. Any other value,
        // such as 200 or -100, loads the first page and the identity status.
        if (subscribeType == 0) {
            loadSubscribe();
            showProgressIfFirst();
        } else if (subscribeType != 100) {
            loadFirstPage(true);
            loadIdentity();
        }
        updateDotState();
        // guidePopup is created only by showGuide and is not set to null when the view is
        // destroyed. On the first view this branch is skipped, and the guide appears after the
        // first showList.
        if (guidePopup != null
                && prefs.getBoolean("SHOW_GUIDE", true)
                && !guidePopup.isShowing()) {
            guidePopup.showAsDropDown(anchorView, 0, 0);
            guidePopup.setAnimationStyle(0);
        }
    }

    private void updateDotState() {
        // The flag is stored per user, for example key "SHOW_DOT_42" for uid "42", and the dot
        // stays hidden when no value is stored.
        String key = "SHOW_DOT_" + uid;
        boolean showDot = prefs.getBoolean(key, false);
        dotView.setVisibility(showDot ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("CommitPrefEdits")
    void saveDotState(boolean showDot) {
        String key = "SHOW_DOT_" + uid;
        // commit writes synchronously, so the flag is on disk before the edit screen opens.
        prefs.edit().putBoolean(key, showDot).commit();
    }

    private void showGuide() {
        // The popup is built once and reused, and it is shown on each call until
        // GuideDismissListener2 sets SHOW_GUIDE to false.
        if (prefs.getBoolean("SHOW_GUIDE", true)) {
            if (guidePopup == null) {
                guidePopup = GuidePopupWindow.create(getActivity())
                        .setArrowPosition(Gravity.RIGHT,
                                R.dimen.read_edit_guide_popup_window_arrow_margin_right)
                        .setRightMargin(R.dimen.read_edit_guide_popup_window_container_margin_right)
                        .setText(R.string.read_edit_guide_popup_window_text)
                        .setCloseListener(new GuideDismissListener2(this));
            }
            if (!guidePopup.isShowing()) {
                guidePopup.showAsDropDown(anchorView, 0, 0);
                guidePopup.setAnimationStyle(-1);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void checkSubscribe() {
        Map params = new HashMap();
        params.put("uid", UserManager.getInstance(MMApplication.getInstance()).getUid());
        params.put("bbmessage", PreferenceUtils.getString(MMApplication.getInstance(), "bb_birthday"));
        params.put("bbtype", PreferenceUtils.getString(MMApplication.getInstance(), "bb_type"));
        ApiRequest request = new ApiRequest(UrlSigner.signUrlMode16(ApiConstants.SUBSCRIBE_CHECK, params),
                ReadSubscribe.class, new ReadSubscribeCallback(MMApplication.getInstance()));
        RequestManager2.getInstance(MMApplication.getInstance()).addWithTag(request, "CHECK_SUBSCRIBE");
    }

    private void loadSubscribe() {
        // A static check still in flight is cancelled, so that only this fragment's own check,
        // handled by SubscribeCallback, answers.
        RequestManager2.getInstance(MMApplication.getInstance()).cancelAll("CHECK_SUBSCRIBE");
        Map params = new HashMap();
        params.put("uid", uid);
        params.put("bbmessage", PreferenceUtils.getString(getActivity(), "bb_birthday"));
        params.put("bbtype", bbType);
        addRequest(new ApiRequest(UrlSigner.signUrlMode16(ApiConstants.SUBSCRIBE_CHECK, params),
                ReadSubscribe.class, new SubscribeCallback(this, getActivity())));
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_edit:
                // Pressing edit hides the dot for this uid for good by saving false.
                if (dotView.getVisibility() == View.VISIBLE) {
                    dotView.setVisibility(View.GONE);
                    saveDotState(false);
                }
                // Request codes 1000 and 2000 are matched in onActivityResult.
                if (subscribeType == -100) {
                    ReadSubscriptionActivity.startFromFragment(this, subscriptionList, 1000);
                } else {
                    AnalyticsUtil.onEvent(getActivity(), "reader_editlabel");
                    cn.albevex.module.read.ReadEditActivity.start(this, 2000);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The action depends on which screen returned and on the subscribeType at the time it
        // returns. Any result other than RESULT_OK does nothing.
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            reload();
        } else if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (subscribeType == 200) {
                reload();
                loadIdentity();
            } else if (subscribeType == -100) {
                loadFirstPage(true);
                loadIdentity();
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    final void loadIdentity() {
        Map params = new HashMap();
        params.put("uid", uid);
        params.put("bbmessage", PreferenceUtils.getString(getActivity(), "bb_birthday"));
        params.put("bbtype", bbType);
        addRequest(new ApiRequest(UrlSigner.signUrlMode16(ApiConstants.IDENTITY_STATUS, params),
                ReadIdentityStatus.class, new IdentityStatusCallback(this, getActivity())));
    }

    private Dialog dialog;

    protected void showTips(String title, String content, String buttonText) {
        // The previous dialog is dismissed so that at most one tips dialog is open at a time.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = TipsDialogHelper.showTipsDialog(getActivity(), title, content, buttonText, new ViewClickListener(this));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    final void loadUserNotice() {
        Map params = new HashMap();
        params.put("uid", uid);
        addRequest(new ApiRequest(UrlSigner.signUrlMode16(ApiConstants.USER_NOTICE, params), String.class,
                new TopicFlagsCallback(this, getActivity())));
    }

    private void showProgressIfFirst() {
        // The first load uses the spinner. Later loads start the pull-to-refresh header from code
        // instead.
        if (firstLoad) {
            setProgressVisibility(View.VISIBLE);
        } else {
            setProgressVisibility(View.GONE);
            listView.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    private void setProgressVisibility(int visibility) {
        if (progressView.getVisibility() != visibility) {
            progressView.setVisibility(visibility);
        }
    }

    /**
     * Ends the loading state. The first time, it hides the spinner, clears firstLoad and enables
     * pulling both ways. After that, it only completes the refresh header. In both cases it then
     * offers the guide.
     */
    protected void showList() {
        if (firstLoad) {
            setProgressVisibility(View.GONE);
            firstLoad = false;
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.onRefreshComplete();
        }
        showGuide();
    }

    private boolean firstLoad;

    private boolean listRequested;

    private boolean hasPendingTips;

    /**
     * page and ordPage are sent with direct "0". They start from the cache or 1 and are updated
     * from each non-empty direct-"0" response.
     */
    private int page;

    private int ordPage;

    /**
     * Page sent with direct "1" and updated from each non-empty direct-"1" response.
     */
    private int nextPage;

    public void reload() {
        // Resets all paging to 1 and requests the newest items with the loading indicator shown.
        page = 1;
        ordPage = 1;
        nextPage = 1;
        requestList("0", true);
    }

    public void loadFirstPage(boolean isLocked) {
        // The first call after initData always requests. Later calls request only when the adapter
        // is empty. Otherwise they show the items already held, without any network call.
        if (!listRequested) {
            requestList("0", isLocked);
            listRequested = true;
        } else {
            if (adapter.isEmpty()) {
                requestList("0", isLocked);
            } else {
                showList();
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        AnalyticsUtil.onEvent(getActivity(), "reader_update");
        // While the subscription is unchecked, pull-down repeats the check instead of loading the
        // list.
        if (subscribeType == 0) {
            loadSubscribe();
        } else {
            requestList("0", false);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // requestList("1") does not clear hasPendingTips itself, so the preload started by
        // handleList still shows the tip when it completes.
        hasPendingTips = false;
        requestList("1", false);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void requestList(String direct, boolean isLocked) {
        Map params = new HashMap();
        params.put("uid", uid);
        if ("0".equals(direct)) {
            params.put("page", String.valueOf(page));
            params.put("ord", String.valueOf(ordPage));
            hasPendingTips = true;
            if (isLocked) {
                showProgressIfFirst();
            }
        } else if ("1".equals(direct)) {
            params.put("page", String.valueOf(nextPage));
            params.put("perpage", "20");
        }
        params.put("cityid", cityId);
        params.put("bbmessage", PreferenceUtils.getString(getActivity(), "bb_birthday"));
        params.put("bbtype", bbType);
        params.put("direct", direct);
        addRequest(new ApiRequest(UrlSigner.signUrlMode16(ApiConstants.READ_LIST, params), ReadList.class,
                new TopicListCallback(this, getActivity(), direct)));
    }

    /**
     * Checked and reset by the next handleList before new items are merged; needClearAdapter works
     * the same way for the adapter.
     */
    boolean needClearCache;

    boolean needClearAdapter;

    /**
     * Set by initData and consumed by the first direct-"0" result.
     */
    boolean needPreload;

    void handleList(ReadList data, String direct) {
        // Example with adapter [A(top), B] and response [C, B]: filterExisting keeps [C] and
        // updates B's order in place. collectDisplayed removes A, leaving [B]. Inserting [C] at 0
        // gives [C, B], and inserting [A] at 0 gives [A, C, B], so top items stay above new ones.
        long begin = System.currentTimeMillis();
        List<ReadListItem> list = data.getList();
        List<ReadListItem> remainList = filterExisting(list);
        // size counts only items that were not already shown; it is 0 when the response list is
        // null.
        int size = (remainList == null) ? 0 : remainList.size();
        if (needClearAdapter) {
            adapter.clear();
            needClearAdapter = false;
        }
        if (needClearCache) {
            clearListCache();
            needClearCache = false;
        }
        // page and ord change only when the response has items. The full list, including items
        // already shown, goes to cacheList, which ignores an empty or null list.
        if ("0".equals(direct)) {
            if (list != null && !list.isEmpty()) {
                page = data.getPage();
                ordPage = data.getOrd();
                List<ReadListItem> insertList = collectDisplayed(remainList);
                adapter.insertItems(0, remainList);
                adapter.insertItems(0, insertList);
            }
            cacheList(list);
        } else if ("1".equals(direct)) {
            if (list != null && !list.isEmpty()) {
                nextPage = data.getPage();
                adapter.addItems(remainList);
            }
        }
        adapter.notifyDataSetChanged();
        // After the first direct-"0" load, one older page is preloaded first, and showList and the
        // tip wait for that response.
        if ("0".equals(direct)
                && needPreload) {
            needPreload = false;
            requestList("1", false);
        } else {
            if (hasPendingTips) {
                toastView.show(buildTipsText(size));
            }
            showList();
        }
        LogUtil.log("ReadTag", "handleData: " + (System.currentTimeMillis() - begin));
    }

    /**
     * Resets the cached paging and empties the cached items, then saves. It does nothing when
     * there is no cache.
     */
    private void clearListCache() {
        long begin = System.currentTimeMillis();
        if (listCache != null) {
            listCache.setNewPage(1);
            listCache.setOrd(1);
            listCache.getList().clear();
            ReadListCache.save(getActivity(), uid, cityId, bbType, listCache);
            LogUtil.log("ReadTag", "clearCache: " + (System.currentTimeMillis() - begin));
        }
    }

    private void cacheList(List<ReadListItem> list) {
        long begin = System.currentTimeMillis();
        // Each incoming item is stamped with the current time. Its older copy in the cache is
        // removed, and then the batch is prepended. For example, cache [B, D] with list [C, B]
        // becomes [C, B, D].
        if (list != null && !list.isEmpty()) {
            if (listCache == null) {
                listCache = new ReadListCache();
            }
            listCache.setNewPage(page);
            listCache.setOrd(ordPage);
            List<ReadListItem> cacheList = listCache.getList();
            int i;
            for (ReadListItem item : list) {
                item.setTime(PreferenceUtils.getCurrentTime());
                i = cacheList.indexOf(item);
                if (i >= 0) {
                    cacheList.remove(i);
                }
            }
            cacheList.addAll(0, list);
            // Expired items are gathered into a separate list and removed afterwards, so cacheList
            // is not changed while it is being iterated.
            List<ReadListItem> itemPending = new ArrayList<ReadListItem>();
            for (ReadListItem item : cacheList) {
                if (ReadListCache.isExpired(item.getTime())) {
                    itemPending.add(item);
                }
            }
            cacheList.removeAll(itemPending);
            ReadListCache.save(getActivity(), uid, cityId, bbType, listCache);
            LogUtil.log("ReadTag", "cacheData: " + (System.currentTimeMillis() - begin));
        }
    }

    // A greeting is shown once per period of the day; otherwise the count of new items.
    @SuppressLint("CommitPrefEdits")
    private CharSequence buildTipsText(int size) {
        // Periods are 6–11 morning, 11–13 noon, 13–18 afternoon and 18–23 night, each ending just
        // before its upper hour; before 6 or from 23 there is no greeting. Each greeting shows
        // once per calendar day. For example, at 9:30 with MORNING stored yesterday, the stored
        // time is before today's midnight, so the greeting shows and 9:30 is stored. At 10:00 the
        // check fails and the count text is used instead.
        long begin = PreferenceUtils.getCurrentTime();
        Date now = new Date(begin);
        Date start = atHour(now, 0);
        CharSequence text = null;
        if (!now.before(atHour(now, 6))) {
            if (now.before(atHour(now, 11))) {
                if (isBeforeStoredTime("MORNING", start)) {
                    prefs.edit().putLong("MORNING", begin).commit();
                    text = getString(R.string.read_list_tips_morning);
                }
            } else if (now.before(atHour(now, 13))) {
                if (isBeforeStoredTime("NOON", start)) {
                    prefs.edit().putLong("NOON", begin).commit();
                    text = getString(R.string.read_list_tips_noon);
                }
            } else if (now.before(atHour(now, 18))) {
                if (isBeforeStoredTime("AFTERNOON", start)) {
                    prefs.edit().putLong("AFTERNOON", begin).commit();
                    text = getString(R.string.read_list_tips_afternoon);
                }
            } else if (now.before(atHour(now, 23))) {
                if (isBeforeStoredTime("NIGHT", start)) {
                    prefs.edit().putLong("NIGHT", begin).commit();
                    text = getString(R.string.read_list_tips_night);
                }
            }
        }
        // When there is no greeting, size selects the text: for example, 5 gives read_new_data
        // with 5, and 0 gives read_no_data.
        if (text == null) {
            if (size > 0) {
                text = getString(R.string.read_new_data, size);
            } else {
                text = getString(R.string.read_no_data);
            }
        }
        return text;
    }

    @SuppressWarnings("deprecation")
    public static Date atHour(Date date, int hourOfDay) {
        return new Date(date.getYear(), date.getMonth(), date.getDate(), hourOfDay, 0, 0);
    }

    private boolean isBeforeStoredTime(String key, Date date) {
        // A missing key reads as 0, the epoch, which is before any day start, so each greeting
        // shows the first time.
        Date storedDate = new Date(prefs.getLong(key, 0));
        return storedDate.before(date);
    }

    private List<ReadListItem> filterExisting(List<ReadListItem> newList) {
        // A null list returns null, which handleList counts as size 0. An item already in the
        // adapter is not added again, but its display order is copied onto the shown item, so a
        // change in top status takes effect.
        List<ReadListItem> remainList = null;
        if (newList != null) {
            remainList = new ArrayList<ReadListItem>();
            ReadListItem oldItem;
            for (ReadListItem newItem : newList) {
                int i = adapter.indexOfItem(newItem);
                if (i < 0) {
                    remainList.add(newItem);
                } else {
                    oldItem = (ReadListItem) adapter.getItemAt(i);
                    oldItem.setDisplayorder(newItem.getDisplayorder());
                }
            }
        }
        return remainList;
    }

    private List<ReadListItem> collectDisplayed(List<ReadListItem> readList) {
        // Shown items stamped with a time that has since expired lose top status. Then all top
        // items, from the adapter first and then from readList, are removed from both lists and
        // returned for handleList to insert at the head. readList is modified in place. Items with
        // time 0 were never stamped and are never demoted here.
        List<ReadListItem> itemList = new ArrayList<ReadListItem>();
        for (ReadListItem item : (List<ReadListItem>) adapter.getItems()) {
            if (item.getTime() > 0 && ReadListCache.isExpired(item.getTime())) {
                item.setDisplayorder(ReadListItem.DISPLAY_ORDER_NORMAL);
            }
            if (item.getDisplayorder() == ReadListItem.DISPLAY_ORDER_TOP) {
                itemList.add(item);
            }
        }
        if (readList != null) {
            for (ReadListItem item : readList) {
                if (item.getDisplayorder() == ReadListItem.DISPLAY_ORDER_TOP) {
                    itemList.add(item);
                }
            }
            readList.removeAll(itemList);
        }
        adapter.removeItems(itemList);
        return itemList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // ListView positions count header views, so the header count is subtracted before indexing
        // into the adapter.
        position = position - listView.getRefreshableView().getHeaderViewsCount();
        ReadListItem item = (ReadListItem) adapter.getItemAt(position);
        // An item is marked read only once, and the updated id list is saved for this uid right
        // away.
        if (!readIds.contains(item.getId())) {
            readIds.add(item.getId());
            adapter.notifyDataSetChanged();
            ReadListCache.save(getActivity(), uid, readIds);
        }
        // hasimage 3 opens the topic screen by specialid; any other value opens the detail screen
        // by id.
        if (3 == item.getHasimage()) {
            ReadTopicActivity.startTopic(getActivity(), item.getSpecialid(), item.getTitle());
        } else {
            ReadDetailActivity.start(getActivity(), item.getId());
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    private String uid;

    private String cityId;

    private String bbType;

    /**
     * The uid, city and type change flags are consumed and reset in onViewCreated.
     */
    private boolean uidChanged;

    private String pendingUid;

    private boolean cityChanged;

    private boolean bbTypeChanged;

    @Subscriber(tag = "uid_changed")
    public void onUidChanged(String uid) {
        // The comparison is made against a pending uid if one exists and handles null on both
        // sides. An event carrying the current value is ignored.
        String current = uidChanged ? pendingUid : this.uid;
        if (uid == null && current != null || uid != null && !uid.equals(current)) {
            pendingUid = uid;
            uidChanged = true;
        }
    }

    @Subscriber(tag = "city_id_changed")
    public void onCityIdChanged(String newCityId) {
        if (newCityId == null && cityId != null || newCityId != null && !newCityId.equals(cityId)) {
            // The city is applied immediately, but the cache is only reloaded in the next
            // onViewCreated.
            cityId = newCityId;
            cityChanged = true;
        }
    }

    @Subscriber(tag = "bb_type_changed")
    public void onBbTypeChanged(String newBbType) {
        // Any event marks a change, even one carrying the same value.
        bbType = newBbType;
        bbTypeChanged = true;
    }

    /**
     * A private preferences file named "ReadFragment" that holds SHOW_GUIDE, SHOW_DOT_<uid> and
     * the greeting timestamps. It is package-private so that GuideDismissListener2 can write it.
     */
    SharedPreferences prefs;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog and the popup are closed with the view they belong to. guidePopup is kept, so
        // onViewCreated can show it again.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (guidePopup != null) {
            guidePopup.dismissPopup();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
