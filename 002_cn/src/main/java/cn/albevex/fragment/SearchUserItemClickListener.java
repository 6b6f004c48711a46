/*
 * Opens the profile of a tapped user from SearchUserFragment's result list. The list position
 * becomes an index into fragment.users by subtracting the header count. An intent carrying the
 * user's uid and name is then handed to ActivityNavigator, which starts it through
 * SearchUserRouteCallback once its check calls back. Every exit path pairs the onItemClickEnter
 * call with onItemClickExit.
 */
package cn.albevex.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.albevex.activity.UserInfoActivity;
import cn.albevex.bean.UserListBean;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SearchUserItemClickListener implements AdapterView.OnItemClickListener{

    final SearchUserFragment  fragment;

    SearchUserItemClickListener(SearchUserFragment f){
        this.fragment   = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // list positions include the header views
        int head = fragment.listView.getRefreshableView().getHeaderViewsCount();
        int i = position-head;
        // A negative index means a header was tapped; with one header, position 0 gives -1 and is
        // ignored.
        if(i<0){
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        // With one header, position 3 maps to users index 2.
        UserListBean user = fragment.users.get(i);
        if(user==null){
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        final Intent intent = new Intent(fragment. getActivity(),UserInfoActivity.class);

        intent.putExtra("onesuid",  user.getUid());

        intent.putExtra("onesname", user.getUsername());
        AnalyticsUtil.onEvent(fragment. getActivity(), "search_userdetail");
        ActivityNavigator.getInstance().checkExpertThenStart(fragment.getActivity(), intent, fragment.getRequestTag(), new SearchUserRouteCallback(this, intent));
        NBSEventTraceEngine.onItemClickExit();
    }
}
