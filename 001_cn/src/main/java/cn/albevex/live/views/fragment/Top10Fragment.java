package cn.albevex.live.views.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.http.MMJsonRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.response.MMResponse;
import cn.albevex.live.model.Top10;
import cn.albevex.live.model.Top10Info;
import cn.albevex.live.model.Top10Response;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.UserInfoManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 排行榜：argument "top10" is 0 for the overall board, 1 for the board of the hour. Shows the rule
 * and the hosts in order of heat.
 */
public class Top10Fragment extends Fragment {
    private TextView ruleView;
    private ArrayAdapter<String> adapter;
    private final List<String> rows = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.fragment_live_top10, container, false);
        ruleView = new TextView(getContext());
        root.addView(ruleView);
        ListView listView = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        loadBoard();
        return root;
    }

    private void loadBoard() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserInfoManager.getInstance(getContext()).getUid());
        params.put("type", String.valueOf(getArguments() == null ? 0 : getArguments().getInt("top10")));
        String url = UrlBuilder.buildUrl(ApiUrls.liveHotBoardUrl, params, true);
        RequestManager2.getInstance(getContext()).addRequest(new MMJsonRequest<>(url, Top10Response.class,
                new Response.Listener<Top10Response>() {
                    @Override
                    public void onResponse(Top10Response response) {
                        if (response.status == MMResponse.STATUS_OK && response.getMsg() != null && isAdded()) {
                            showBoard(response.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }), this);
    }

    final void showBoard(Top10Info info) {
        ruleView.setText(info.rule);
        rows.clear();
        if (info.list != null) {
            for (int i = 0; i < info.list.size(); i++) {
                Top10 top = info.list.get(i);
                rows.add((i + 1) + ". " + top.username + "  " + top.hotValue);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
