/*
 * Routes taps on MineFragment's menu list by row position, from 0 to 8, to the matching screen.
 * Rows 0 to 2 start with request code 300 so results return to the fragment, row 3 opens a web
 * page, and the rest start through ActivityNavigator. Rows 2 and 3 store a preference flag on
 * their first tap and hide that row's pointsNew marker. Positions with no case only run the trace
 * calls.
 */
package cn.albevex.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.albevex.activity.EditUserinfo;
import cn.albevex.activity.MyCollectActivity;
import cn.albevex.activity.MyFollowAndFollowers;
import cn.albevex.activity.MyTopicActivity;
import cn.albevex.activity.R;
import cn.albevex.member.activity.Setting;
import cn.albevex.activity.web.CreditActivity;
import cn.albevex.module.activityparts.activity.MyActivity;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.PrefUtil;
import cn.albevex.listitem.MineItemView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class UserIndexMenuClickListener implements AdapterView.OnItemClickListener {
    final MineFragment userIndexFragment;

    UserIndexMenuClickListener(MineFragment fragment) {
        userIndexFragment = fragment;
    }

    /* (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Intent intent;
        // Positions map straight to menu rows; a position with no case just reaches the trace
        // exit.
        switch (position) {
            case 0:
                AnalyticsUtil.onEvent(userIndexFragment.getActivity(), "myEdit");
                intent = new Intent(userIndexFragment.getActivity(), EditUserinfo.class);
                userIndexFragment.startActivityForResult(intent, 300);
                // overridePendingTransition has to follow the start call to apply the custom slide
                // animations to that transition.
                userIndexFragment.getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case 1:
                intent = new Intent(userIndexFragment.getActivity(), EditUserinfo.class);
                // Row 1 opens the same editor with set_user_status_key set to true and logs no
                // analytics event.
                intent.putExtra("set_user_status_key", true);
                userIndexFragment.startActivityForResult(intent, 300);
                userIndexFragment.getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case 2:
                // 我的积分
                intent = new Intent(userIndexFragment.getActivity(), CreditActivity.class);
                // Row 2 opens the credit screen with firstIn set to "0".
                intent.putExtra("firstIn", "0");
                // The flag is written only while the stored value is not "true", so later taps
                // skip both the write and the MineItemView cast that hides the marker.
                if (!PrefUtil.getString(userIndexFragment.getActivity(), "points").equals("true")) {
                    PrefUtil.putValue(userIndexFragment.getActivity(), "points", "true");
                    ((MineItemView) view).pointsNew.setVisibility(View.GONE);
                }
                // Started through ActivityNavigator with the fragment and request code 300, so the
                // result comes back to the fragment as with rows 0 and 1.
                ActivityNavigator.getInstance().startFragmentActivityForResult(userIndexFragment, userIndexFragment.getActivity(), intent, 300, 0);
                break;
            case 3:
                AnalyticsUtil.onEvent(userIndexFragment.getActivity(), "my_clickwallet");
                // The intent names no target class; openWebPage receives the wallet URL and title
                // as extras.
                intent = new Intent();
                intent.putExtra("urlpath", ApiUrls.MY_WALLET_URL);
                intent.putExtra("title", "我的钱包");
                // Uses its own preference key, so the wallet marker and the points marker are
                // dismissed separately.
                if (!PrefUtil.getString(userIndexFragment.getActivity(), "myWalletpoints").equals("true")) {
                    PrefUtil.putValue(userIndexFragment.getActivity(), "myWalletpoints", "true");
                    ((MineItemView) view).pointsNew.setVisibility(View.GONE);
                }
                ActivityNavigator.getInstance().openWebPage(userIndexFragment.getActivity(), intent);
                break;
            case 4:
                AnalyticsUtil.onEvent(userIndexFragment.getActivity(), "myThread");
                intent = new Intent(userIndexFragment.getActivity(), MyTopicActivity.class);
                ActivityNavigator.getInstance().startActivityWithIntent(userIndexFragment.getActivity(), intent);
                break;
            case 5:
                AnalyticsUtil.onEvent(userIndexFragment.getActivity(), "myFavorite");
                intent = new Intent(userIndexFragment.getActivity(), MyCollectActivity.class);
                ActivityNavigator.getInstance().startActivityWithIntent(userIndexFragment.getActivity(), intent);
                break;
            case 6:
                AnalyticsUtil.onEvent(userIndexFragment.getActivity(), "myFollowerAndFans");
                // Counts default to "0" when the fragment has no userInfo yet; otherwise they are
                // taken from userInfo as given.
                String follower = "0";
                String following = "0";
                if (userIndexFragment.userInfo!= null) {
                    follower = userIndexFragment.userInfo.getFollower();
                    following = userIndexFragment.userInfo.getFollowing();
                }
                Intent intentFollow = new Intent(userIndexFragment.getActivity(), MyFollowAndFollowers.class);
                intentFollow.putExtra("follower", follower);
                intentFollow.putExtra("following", following);
                ActivityNavigator.getInstance().startActivityWithIntent(userIndexFragment.getActivity(), intentFollow);
                break;
            case 7:
                AnalyticsUtil.onEvent(userIndexFragment.getActivity(), "myActivity");
                intent = new Intent(userIndexFragment.getActivity(), MyActivity.class);
                ActivityNavigator.getInstance().startActivityWithIntent(userIndexFragment.getActivity(), intent);
                break;
            case 8:
                // Row 8 opens settings with no analytics event.
                intent = new Intent(userIndexFragment.getActivity(), Setting.class);
                ActivityNavigator.getInstance().startActivityWithIntent(userIndexFragment.getActivity(), intent);
                break;
        }
        NBSEventTraceEngine.onItemClickExit();
    }

}
