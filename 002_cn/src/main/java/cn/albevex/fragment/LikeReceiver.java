/*
 * Keeps like state in the must-buy list in step with broadcasts of action
 * "cn.albevex.mustbuylist", a receiver MustBuyListFragment registers in onCreate. The row whose
 * rid matches the "rid" extra takes the is_like and like_num extras and the list redraws. Only the
 * first match is updated, and no match changes nothing.
 */
package cn.albevex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.albevex.bean.MustBuyListBean;

class LikeReceiver extends BroadcastReceiver {
    final MustBuyListFragment fragment;

    LikeReceiver(MustBuyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("cn.albevex.mustbuylist")) {
            String rid = intent.getStringExtra("rid");

            for (int i = 0; i < fragment.items.size(); i++) {
                if (rid.equals(fragment.items.get(i).getRid())) {
                    String upnum = intent.getStringExtra("like_num");
                    String isLike = intent.getStringExtra("is_like");
                    fragment.items.get(i).setIs_like(isLike);
                    fragment.items.get(i).setLike_num(upnum);
                    fragment.adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
};
