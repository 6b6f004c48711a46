/*
 * Opens the screen matching a tapped entry of the friend dynamics list. The raw list position is
 * shifted past the header views, the entry is read from userInfo.dynamics, and its object type
 * picks the target activity and extras; object types not listed fall through and nothing opens.
 * Each tap is wrapped in the NBS trace engine's enter and exit calls.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.albevex.activity.web.BuyWapActivity;
import cn.albevex.activityparts.activity.ActivityDetail;
import cn.albevex.friends.activity.TalkDetailActivity;
import cn.albevex.module.friends.bean.FriendDynamic;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.util.ActivityNavigator;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class DynamicItemClickListener implements AdapterView.OnItemClickListener {
    final UserInfo userInfo;

    DynamicItemClickListener(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        NBSEventTraceEngine.onItemClickEnter(view, i, this);
        // Header views count toward the adapter position, so they are subtracted: with one header,
        // a tap at position 3 reads dynamics index 2, and a tap on the header gives -1 and is
        // ignored.
        int position = i - userInfo.listView.getHeaderViewsCount();
        if (position >= 0) {
            // The adjusted index is kept in userInfo.clickedPosition, and the entry is read back
            // through that field.
            userInfo.clickedPosition = position;
            FriendDynamic friendDynamic = userInfo.dynamics.get(userInfo.clickedPosition);
            if (friendDynamic.getObject_type() == 10) {
                Intent intent = new Intent(userInfo, TalkDetailActivity.class);
                intent.putExtra("feed_id", friendDynamic.getFeed_id());
                intent.putExtra("itemId", position);
                userInfo.startActivity(intent);
            } else if (friendDynamic.getObject_type() == 1 || friendDynamic.getObject_type() == 2 ||
                    friendDynamic.getObject_type() == 3 || friendDynamic.getObject_type() == 6 ||
                    friendDynamic.getObject_type() == 7 || friendDynamic.getObject_type() == 8) {
                // Types 1, 2, 3, 6, 7 and 8 build a DetailEntry from the ext site flag and fid
                // plus the object and author ids, and start the detail screen for result with
                // request code 1007.
                DetailEntry entry = new DetailEntry(friendDynamic.getExt().getSiteflag());
                entry.setFid(friendDynamic.getExt().getFid());
                entry.setTid(friendDynamic.getObject_id());
                entry.setAuthorid(friendDynamic.getAuthor_id());

                DetailActivity.startForResult(userInfo, entry, 1007);
            } else if (friendDynamic.getObject_type() == 4 ||
                    friendDynamic.getObject_type() == 5 ||
                    friendDynamic.getObject_type() == 11) {
                // Types 4, 5 and 11 pass the object id as activity_id and reuse the ext fid as
                // city_id.
                Intent intent = new Intent(userInfo.context, ActivityDetail.class);
                intent.putExtra("activity_id", friendDynamic.getObject_id());
                intent.putExtra("city_id", friendDynamic.getExt().getFid());
                ActivityNavigator.getInstance().startActivityWithIntent(userInfo, intent);
            } else if (friendDynamic.getObject_type() == 9) {
                // Type 9 opens another UserInfo page for the object id; the expert check runs
                // first and LoginCallback starts the intent once it passes.
                Intent intent = new Intent(userInfo.context, UserInfo.class);
                intent.putExtra("onesuid", friendDynamic.getObject_id());
                intent.putExtra("from", UserInfo.class.getSimpleName());
                ActivityNavigator.getInstance().checkExpertThenStart(userInfo, intent, userInfo.getVolleyTag(), new LoginCallback(this, intent));
            } else if (friendDynamic.getObject_type() == 12) {
                String goodsId = friendDynamic.getObject_id();
                String goodName = friendDynamic.getContent();
                String content = friendDynamic.getExt().getIntro();

                Intent intent = new Intent(userInfo, MustBuyDetail.class);
                intent.putExtra("rid", goodsId);
                intent.putExtra("title", goodName);
                intent.putExtra("intro", content);
                ActivityNavigator.getInstance().startActivityWithIntent(userInfo, intent);
            } else if (friendDynamic.getObject_type() == 13 || friendDynamic.getObject_type() == 14) {
                Intent intent = new Intent(userInfo, BuyWapActivity.class);
                intent.putExtra("urlpath", friendDynamic.getExt().getUrl());
                userInfo.startActivity(intent);
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
