package cn.albevex.post.detail.adapter.adapteritem;

import android.content.Intent;
import android.view.View;

import cn.albevex.activity.UserInfoActivity;
import cn.albevex.util.ActivityLauncher;

/**
 * Avatar tap on a DetailRedPersonItem: opens the author's profile.
 */
class RedPersonAvatarClickListener implements View.OnClickListener {
    final DetailRedPersonItem item;

    RedPersonAvatarClickListener(DetailRedPersonItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(item.activity, UserInfoActivity.class);
        intent.putExtra("onesuid", item.author.authorid);
        intent.putExtra("onesname", item.author.username);
        ActivityLauncher.getInstance().startActivity(item.activity, intent);
    }
}
