/*
 * Click handler on MineFragment that opens the ModifyUserName screen. It starts the screen through
 * the fragment's startActivityForResult with request code 600, so the result is delivered to that
 * fragment's onActivityResult. The trace engine's enter and exit calls wrap the click.
 */
package cn.albevex.fragment;

import android.content.Intent;
import android.view.View;

import cn.albevex.activity.ModifyUserName;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class EditUserNameClickListener implements View.OnClickListener {
    final MineFragment userIndexFragment;

    EditUserNameClickListener(MineFragment fragment) {
        userIndexFragment = fragment;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v){
        NBSEventTraceEngine.onClickEventEnter(v, this);
        //进入修改用户名界面
        Intent intent = new Intent(userIndexFragment.getActivity(), ModifyUserName.class);
        userIndexFragment.startActivityForResult(intent, 600);
        NBSEventTraceEngine.onClickEventExit();
    }
}
