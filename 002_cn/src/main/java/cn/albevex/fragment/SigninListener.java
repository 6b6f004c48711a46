/*
 * Handles the sign-in tap in ActivePlateHeadView for ActiveListFragment: it logs the
 * "huoyuebang_signin" analytics event, then calls the fragment's performAction.
 */
package cn.albevex.fragment;

import cn.albevex.listitem.ActivePlateHeadView;
import cn.albevex.util.AnalyticsUtil;

class SigninListener implements ActivePlateHeadView.SignListener {
    final ActiveListFragment fragment;

    SigninListener(ActiveListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSignClick() {
        AnalyticsUtil.onEvent(fragment.getActivity(), "huoyuebang_signin");
        fragment.performAction();
    }
}
