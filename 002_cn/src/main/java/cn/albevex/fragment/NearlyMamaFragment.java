/*
 * Shows a paged, pull-to-refresh list of NewJoinMamaBean rows, loaded 20 at a time, and opens a
 * user's profile when a row is tapped. loadList sends the request for the current page, and
 * NearlyListCallback passes the result to handleList, which appends rows, advances page and sets
 * the pull mode. The package's listeners share page, loading, mamaList and listView: BOTH means
 * more pages may follow, and PULL_FROM_START stops pull-up and last-row loads. A profile opened
 * from a row can return a changed is_attention value, which onActivityResult writes back into that
 * row.
 */
package cn.albevex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.albevex.activity.R;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.adapter.NewJoinAdapter;
import cn.albevex.bean.NewJoinMamaBean;
import cn.albevex.bean.OnesInfoBean;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.UrlSigner;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.StringUtils;
import cn.albevex.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearlyMamaFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * The next page to request, starting at 1. handleList advances it only after a non-empty page,
     * and a pull-down resets it to 1.
     */
    public int page = 1;
    LinearLayout bodyLayout;
    PullToRefreshListView listView;
    List<NewJoinMamaBean> mamaList;
    private NewJoinAdapter adapter;
    private ViewStub errorStub;
    private View emptyView;
    private ErrorViewHelper loadingHelper;
    /**
     * Index into mamaList, header rows excluded, of the last tapped row; onActivityResult reads it
     * to find the row to update.
     */
    private int clickedPosition;
    /** Set while a page request is on its way; NearlyListCallback clears it when the request ends. */
    boolean loading;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.nearly_mama, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUserVisibleHint(true);
        setFirstLoad(true);
    }

    @Override
    public void onTabVisible(){
        super.onTabVisible();
        //onTabVisible方法在fragment显示时会调用，此时直接加载数据。
        loadList(true);
    }
    /**
     * 控件绑定
     * @param v 视图
     */
    private void bindViews(View v) {
        bodyLayout = (LinearLayout) v.findViewById(R.id.dialogbody);
        listView = (PullToRefreshListView) v.findViewById(R.id.listview);
        listView.setVisibility(View.GONE);
        // The adapter holds this same list, so handleList and onActivityResult change it in place
        // and then notify the adapter.
        mamaList = new ArrayList<>();
        adapter = new NewJoinAdapter(getActivity(), mamaList);
        listView.setAdapter(adapter);
        errorStub = (ViewStub) v.findViewById(R.id.vs_error);
        // BOTH allows pull-down and pull-up. handleList and NearlyListCallback narrow it to
        // PULL_FROM_START when no further page should load.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new NearlyRefreshListener(NearlyMamaFragment.this));
        listView.setOnLastItemVisibleListener(new NearlyLoadMoreListener(this));
        listView.setOnItemClickListener(this);

        loadingHelper = new ErrorViewHelper(getActivity());
        loadingHelper.setResultCallback(new NearlyReloadListener(this));
    }

    /**
     * ListView事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The position counts the list's header rows, so subtracting them gives the mamaList
        // index; with one header, a tap at position 3 reads mamaList.get(2).
        clickedPosition = position - listView.getRefreshableView()
                .getHeaderViewsCount();
        NewJoinMamaBean jb = mamaList.get(clickedPosition);
        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
        intent.putExtra("onesuid", jb.getUid());
        intent.putExtra("onesname", jb.getUsername());
        intent.putExtra("from", getClass().getSimpleName());
        ActivityNavigator.getInstance().checkExpertThenStart(getActivity(), intent, getRequestTag(), new NearlyLoginListener(this, intent));
        NBSEventTraceEngine.onItemClickExit();
    }

    private void showContent(boolean dialog) {
        listView.setVisibility(View.VISIBLE);
        // The loading body appears only when dialog is true, which among the callers here is only
        // the tab-visible load; pull and retry loads rely on the pull indicator.
        if (dialog) {
            bodyLayout.setVisibility(View.VISIBLE);
        }
    }

    final void loadList(boolean dialog) {
        // Set before the request is queued, so NearlyLoadMoreListener ignores last-row events
        // until NearlyListCallback clears the flag.
        loading = true;
        showContent(dialog);
        Map<String, String> extra = new HashMap<>();
        extra.put("page", page + "");
        extra.put("perpage", "20");
        String request = UrlSigner.signUrl(ApiUrls.NEW_JOIN_MAMA_LIST, extra);
        addRequest(new ApiRequest(request, NewJoinMamaBean.class,
                new NearlyListCallback(NearlyMamaFragment.this, getActivity())));
    }

    void handleList(List<NewJoinMamaBean> result) {
        if (StringUtils.isNotEmpty(result)) {
            // Page 1 comes from the first load or a pull-down, so the old rows are replaced rather
            // than appended.
            if (page == 1) {
                mamaList.clear();
            }
            mamaList.addAll(result);
            adapter.notifyDataSetChanged();
            page++;
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            // An empty page always turns pull-up off, but only pages after the first show a toast.
            if (page != 1) {
                ToastUtil.show(R.string.no_message_more);
            }
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        // With an empty list this shows the status view; once rows exist it hides any status view
        // that was inflated.
        showStatus(2);
    }

    void showStatus(int status) {
        if (!StringUtils.isNotEmpty(mamaList)) {
            if (errorStub != null && emptyView == null) {
                emptyView = errorStub.inflate();
            }
            if (emptyView != null) {
                loadingHelper.showErrorView(listView, bodyLayout, emptyView, status);
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 500 is the request code NearlyLoginListener uses; the result must also carry code 200
        // and non-null data.
        if (requestCode == 500 && resultCode == 200 && data != null) {
            OnesInfoBean oib = (OnesInfoBean) data
                    .getSerializableExtra("return");
            if (oib != null) {
                String s = oib.getIs_attention();
                NewJoinMamaBean b = mamaList.get(clickedPosition);
                // The row's value is toggled between "1" and "0" rather than copied, so any value
                // other than "1" becomes "1"; a row at "0" with "1" returned becomes "1".
                if (!b.getIs_attention().equals(s)) {
                    String is_attention = b.getIs_attention();
                    b.setIs_attention(is_attention.equals("1") ? "0" : "1");
                    mamaList.set(clickedPosition, b);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
