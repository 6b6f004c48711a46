/*
 * Base adapter for lists that show avatars. It reads the current user's id and stored picture key
 * from the given context and loads round-cornered avatars. Its BaseAdapter methods return empty
 * defaults, which subclasses override.
 */
package cn.albevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.albevex.activity.BaseActivity;
import cn.albevex.activity.R;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.UserSession;

public class BaseAvatarAdapter extends BaseAdapter {
    String picKey;
    String uid;
    public Context context;

    /**
     * Leaves context, uid and picKey null, so loadAvatar needs the Context constructor, because it
     * reads resources from the context.
     */
    public BaseAvatarAdapter() {

    }

    public BaseAvatarAdapter(Context context) {
        this.context = context;
        picKey = PrefUtil.getString(context, "pic");
        // Inside a BaseActivity the uid comes from the user session; elsewhere it comes from
        // stored preferences.
        if (context instanceof BaseActivity) {
            uid = UserSession.getInstance(context).getUid();
        } else {
            uid = PrefUtil.getString(context, "uid");
        }
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    protected void loadAvatar(ImageView imageView, String icon) {
        ImageLoader.loadImage(context, imageView, icon,
                context.getResources().getDimension(R.dimen.item_ico_radius));

    }
}
