/*
 * Shows a day-by-day recipe list, grouped by month, in an expandable list that loads pages through
 * signed server requests. Pull-to-refresh fetches the days before the first shown day and prepends
 * them. Load-more fetches the days after the last shown day and appends them. The loadingMore flag
 * is set before each request and tells addGroups, which the callback calls, which way to merge. A
 * new group whose month equals the neighbouring existing group is merged into that group. Tapping
 * a day opens EatWhatActivity for it.
 */
package cn.albevex.pregnancy.eatwhat;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.fragment.BaseFragment;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlSigner;
import cn.albevex.pregnancy.activity.EatWhatActivity;
import cn.albevex.pregnancy.adapter.EatWhatColumnAdapter;
import cn.albevex.pregnancy.bean.EatWhatColumnBean;
import cn.albevex.pregnancy.bean.EatWhatColumnBean.EatWhatColumnItemChild;
import cn.albevex.pregnancy.bean.EatWhatColumnBean.EatWhatColumnItemGroup;
import cn.albevex.pregnancy.view.MyExpandableListView;
import cn.albevex.util.LogUtil;
import cn.albevex.util.UserManager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 吃-dailyfoods-列表
 */
public class EatWhatColumnFragment extends BaseFragment
        implements View.OnClickListener, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener,
        MyExpandableListView.OnLoadMoreListener, MyExpandableListView.OnRefreshListener {
    private Activity activity;

    /**
     * Package-visible so EatWhatColumnCallback can stop its loading indicator.
     */
    MyExpandableListView listView;

    /**
     * Shown by the callback only while the adapter has items.
     */
    View divider;

    EatWhatColumnAdapter adapter;

    /**
     * Written by onRefresh and onLoadMore before they request, and read by addGroups when the
     * reply arrives: true appends, false prepends.
     */
    private boolean loadingMore;

    /**
     * Day the first request starts from, read from the start_day argument; it stays 0 when there
     * are no arguments.
     */
    private int startDay;

    /**
     * The last request issued; each refresh or load-more cancels it before doing anything else.
     */
    private ApiRequest request;

    /**
     * Keeps startDay in the fragment arguments so it survives re-creation; onCreate reads it back.
     */
    public static EatWhatColumnFragment newInstance(int startDay) {
        EatWhatColumnFragment f = new EatWhatColumnFragment();
        Bundle args = new Bundle();
        args.putInt("start_day", startDay);
        f.setArguments(args);
        return f;
    }

    public EatWhatColumnFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();

        Bundle args = getArguments();
        if (args != null) {
            startDay = args.getInt("start_day");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_eat_what_column, container, false);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText(R.string.eat_what_column_title);
        ImageView backButton = (ImageView) view.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);


        divider = view.findViewById(R.id.iv_line);

        adapter = new EatWhatColumnAdapter(activity);
        listView = (MyExpandableListView) view.findViewById(R.id.refresh_listview);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        listView.setOnGroupClickListener(this);
        listView.setOnChildClickListener(this);

        // The first load runs as a refresh; the adapter is empty then, so it requests perpage 10
        // from startDay.
        onRefresh();

        return view;
    }

    @Override
    public void onLoadMore() {
        if (request != null) {
            request.cancel();
        }
        // The flag is set before the null check below, so it already reads true even if no request
        // follows.
        loadingMore = true;

        // Continues from the day after the last shown child; for example, a last child on day 45
        // gives days 46 and perpage 10.
        EatWhatColumnItemChild child = adapter.getLastChild();
        // With no child there is nothing to continue from, so no request is sent.
        if (child == null) {
            LogUtil.log("接口数据有问题");
            return;
        }

        int days = child.getDays() + 1;
        int perpage = 10;
        requestEatList(days, perpage);
    }

    @Override
    public void onRefresh() {
        if (request != null) {
            request.cancel();
        }
        // A false flag makes addGroups prepend the reply and keep the old first item in view.
        loadingMore = false;

        int days = startDay;
        int perpage = 10;
        if (!adapter.isEmpty()) {
            EatWhatColumnBean.EatWhatColumnItemChild child = adapter.getFirstChild();
            if (child == null) {
                LogUtil.log("接口数据有问题");
                return;
            }

            // load the ten days before the first shown day, never before day 1
            days = child.getDays() - 10;
            // Clamps the range at day 1. First child on day 6: days is -4, perpage is -4 + 10 - 1
            // = 5, days becomes 1, so days 1 to 5 are requested. First child on day 11 gives days
            // 1, perpage 10. disableRefreshAtStart turns refresh off once day 1 is shown.
            if (days < 1) {
                perpage = days + 10 - 1;
                days = 1;
            }
        }
        requestEatList(days, perpage);
    }

    /**
     * Shows the loading indicator, signs a request for perpage days starting at days for the
     * user's baby birthday, and queues it under this fragment's request tag; stopLoading is called
     * again in the callback's onNetworkComplete.
     */
    private void requestEatList(int days, int perpage) {
        listView.startLoading();

        cn.albevex.util.UserSession um = UserManager.getInstance(activity);
        Map<String, Object> signParams = new HashMap<String, Object>();
        signParams.put("days", days);
        signParams.put("bb_birthday", um.getBirthday());
        signParams.put("perpage", perpage);
        String url = "http://papi.albevex.cn/api/open/api/quan/get_eat_list.php";
        url = UrlSigner.signUrlMode15(url, signParams);

        request = new ApiRequest<EatWhatColumnBean>(url, EatWhatColumnBean.class,
                new EatWhatColumnCallback(this, activity) );

        RequestManager2.getInstance(activity).addWithTag(request, getRequestTag());
    }

    /**
     * Called by EatWhatColumnCallback only with a non-empty list; every group is expanded after
     * each merge.
     */
    void addGroups(List<EatWhatColumnItemGroup> groups) {
        if (loadingMore) {
            appendGroups(groups);
            expandAllGroups();

        } else {
            // Counts flat rows before prepending so the list can scroll back to the row that was
            // first.
            int count = adapter.getFlatItemCount();
            boolean isStart = isMonthStart(count);

            prependGroups(groups);
            expandAllGroups();

            int last = adapter.getFlatItemCount();
            // Keeps the old first item in place instead of jumping to the top. With 12 rows before
            // and 25 after, the selection is 14 when isStart is true and 15 otherwise.
            scrollToPosition(count, isStart, last);
            disableRefreshAtStart();
        }
    }

    private void expandAllGroups() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * True when the first shown child opens a month: day 1 of month 0, or day 0 of any other
     * month. An empty adapter counts as not a start.
     */
    private boolean isMonthStart(int count) {
        if (count == 0) {
            return false;
        }
        EatWhatColumnBean.EatWhatColumnItemChild child = adapter.getFirstChild();
        return (child.getMonth() == 0 && child.getDay() == 1)
                || (child.getMonth() != 0 && child.getDay() == 0);
    }

    private void scrollToPosition(int count, boolean isStart, int last) {
        // Nothing was shown before the first load, so there is no position to keep.
        if (count == 0) {
            return;
        }
        if (isStart) {
            listView.setSelection(last - count + 1);
        } else {
            listView.setSelection(last - count + 2);
        }
    }

    /**
     * Once day 1 or earlier is shown there is nothing before it, so pull-to-refresh is switched
     * off.
     */
    private void disableRefreshAtStart() {
        EatWhatColumnBean.EatWhatColumnItemChild child = adapter.getFirstChild();
        if (child != null && child.getDays() <= 1) {
            listView.setmIsRefreshable(false);
        }
    }

    /**
     * oldGroup is read once before the loop, so only groups whose month matches the group that was
     * last before this call are merged into it; every other group is added as a new group at the
     * end.
     */
    private void appendGroups(List<EatWhatColumnItemGroup> groups) {
        EatWhatColumnBean.EatWhatColumnItemGroup oldGroup = adapter.getLastGroup();

        EatWhatColumnItemGroup newGroup;
        for (int i = 0, size = groups.size(); i < size; i++) {
            newGroup = groups.get(i);
            // Entries without a month are logged and skipped; when the adapter has no last group,
            // every entry is skipped.
            if (newGroup == null || oldGroup == null || newGroup.getMonth() == null) {
                LogUtil.log("接口数据有问题");
                continue;
            }

            if (newGroup.getMonth().equals(oldGroup.getMonth())) {
                oldGroup.getReceipes().addAll(newGroup.getReceipes());
            } else {
                adapter.addGroup(newGroup);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * On the first load, all groups are added as received and the first child is marked current.
     */
    private void prependGroups(List<EatWhatColumnItemGroup> groups) {
        if (adapter.isEmpty()) {
            adapter.addGroups(groups);

            EatWhatColumnBean.EatWhatColumnItemChild child = adapter.getFirstChild();
            if (child != null) {
                child.setCurrent(true);
            }

        } else {
            EatWhatColumnBean.EatWhatColumnItemGroup oldGroup = adapter.getFirstGroup();

            EatWhatColumnItemGroup newGroup;
            // Walks backwards so that each group inserted at index 0 ends up in server order; as
            // with appending, only the group that was first before this call takes merged recipes.
            for (int i = groups.size() - 1; i >= 0; i--) {
                newGroup = groups.get(i);
                if (newGroup == null || oldGroup == null || newGroup.getMonth() == null) {
                    LogUtil.log("接口数据有问题");
                    continue;
                }

                if (newGroup.getMonth().equals(oldGroup.getMonth())) {
                    // Inserting at index 0 puts the new recipes, in their own order, ahead of the
                    // existing ones.
                    oldGroup.getReceipes().addAll(0, newGroup.getReceipes());
                } else {
                    adapter.addGroupAt(0, newGroup);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // The trace enter and exit calls wrap the click handling and must stay paired.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_back:
                activity.onBackPressed();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }



    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes group clicks, so the user cannot collapse the groups that
        // expandAllGroups opened.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        EatWhatColumnBean.EatWhatColumnItemChild child = (EatWhatColumnItemChild) adapter.getChild(
                groupPosition, childPosition);
        // Opens the detail page for the tapped day, passing the child's title and day number.
        EatWhatActivity.start(activity, child.getTitle(), child.getDays());
        return false;
	}
}
