/*
 * Handles taps on the forum master list by opening a user profile screen. Rows inside the list's
 * header area map to the signed-in user stored on the fragment. Every other row maps to the
 * MasterBean at its position minus the header count. The uid and username go into the intent as
 * onesuid and onesname, and the launch goes to the navigator's expert check, which starts it
 * through ProfileLoginCallback.
 */
package cn.albevex.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.albevex.activity.UserInfoActivity;
import cn.albevex.bean.MasterBean;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.StringUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ForumItemClickListener implements AdapterView.OnItemClickListener {
   final ForumMasterFragment fragment;

   ForumItemClickListener(ForumMasterFragment fragment) {
      this.fragment = fragment;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      NBSEventTraceEngine.onItemClickEnter(view, position, this);
      String uid;
      String username;
      // Header rows open the current user's own profile
      if(position < this.fragment.listView.getRefreshableView().getHeaderViewsCount()) {
         uid = this.fragment.uid;
         username = this.fragment.username;
      } else {
         // Adapter positions count header views first, so with one header a tap at position 3
         // reads masters index 2.
         MasterBean bean = this.fragment.masters.get(position - this.fragment.listView.getRefreshableView().getHeaderViewsCount());
         if(bean != null) {
            String beanUid = bean.getUid();
            String beanUsername = bean.getUsername();
            uid = beanUid;
            username = beanUsername;
         } else {
            uid = null;
            username = null;
         }
      }

      // A null bean, or an empty uid or username, skips navigation entirely; only the trace exit
      // below still runs.
      if(!StringUtil.isEmpty(uid) && !StringUtil.isEmpty(username)) {
         Intent intent = new Intent(this.fragment.getActivity(), UserInfoActivity.class);
         intent.putExtra("onesuid", uid);
         intent.putExtra("onesname", username);
         ActivityNavigator.getInstance().checkExpertThenStart(this.fragment.getActivity(), intent, this.fragment.getRequestTag(), new ProfileLoginCallback(this, intent));
      }

      NBSEventTraceEngine.onItemClickExit();
   }
}
