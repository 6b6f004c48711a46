package cn.albevex.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.albevex.activity.UserInfoActivity;
import cn.albevex.bean.ActiveBean;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.StringUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Opens the user profile for a clicked row of ActiveListFragment.
 */
class ActiveUserItemClickListener implements AdapterView.OnItemClickListener {
    final ActiveListFragment owner;

    ActiveUserItemClickListener(ActiveListFragment fragment) {
        owner = fragment;
    }

    /**
     * Callback method to be invoked when an item in this AdapterView has been clicked.
     *
     * @param parent The AdapterView where the click happened.
     * @param view The view within the AdapterView that was clicked (this
     *            will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        String uid = null;
        String username = null;
        // Header rows stand for the owner's own user, from uid and username. Other rows index
        // activeList after the header count is subtracted.
        if (position < owner.listView.getRefreshableView().getHeaderViewsCount()) {
            uid = owner.uid;
            username = owner.username;
        } else {
            ActiveBean bean = owner.activeList.get(position - owner.listView.getRefreshableView().getHeaderViewsCount());
            // A null entry leaves uid and username null, so nothing opens.
            if (bean != null) {
                uid = bean.getUid();
                username = bean.getUsername();
            }
        }
        // Both the id and the name must be non-empty. The profile starts only after the expert
        // check, through ActivityStarter.
        if (!StringUtil.isEmpty(uid) && !StringUtil.isEmpty(username)) {
            Intent intent = new Intent(owner.getActivity(), UserInfoActivity.class);
            intent.putExtra("onesuid", uid);
            intent.putExtra("onesname", username);
            ActivityNavigator.getInstance().checkExpertThenStart(owner.getActivity(), intent, owner.getRequestTag(), new ActivityStarter(this, intent));
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
