// Stand-in for the Bonree APM agent (com.bonree.agent), which no registry serves: the injected
// crash-trail calls record nothing.
package com.bonree.agent.android.harvest.crash;

import android.view.View;

public class CrashTrail {

    private static final CrashTrail INSTANCE = new CrashTrail();

    public static CrashTrail getInstance() {
        return INSTANCE;
    }

    public void onClickEventEnter(View view, Object target) {
    }

    public void onItemClickEnter(View view, int position, Object target) {
    }

    public void onPageSelectedEnter(int position, Object target) {
    }
}
