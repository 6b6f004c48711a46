/*
 * List row for one BlackList entry, showing the user's name and avatar and a button to block or
 * unblock them. bind sets the button label from isBlacklist. A tap on the button first checks
 * whether the account must be renamed. If not, it posts an add or remove request chosen by the
 * current flag, and on success toggleBlacklist flips the flag and rebinds so the label follows. A
 * tap on the avatar opens that user's profile through ActivityStack's expert check.
 */
package cn.albevex.adapteritem;
import cn.albevex.activity.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.SimpleCardView;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.RequestManager2;
import cn.albevex.member.activity.ModifyUserName;
import cn.albevex.module.friends.bean.BlackList;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class BlacklistItemView extends SimpleCardView {

    TextView actionView;
    TextView nameView;
    CircleImageView avatarView;
    /**
     * Replaced on each bind and read by every click path, so a tap acts on the entry last bound to
     * this view.
     */
    BlackList blackList;
    String blockText;
    String unblockText;
    /**
     * Held in a field so the network callback can dismiss the dialog this method showed.
     */
    private LoadingDialog dialog;

    public BlacklistItemView(Context context) {
        super(context);
        initViews();
    }

    /**
     * pt is ignored. The local flag flips only after the server call succeeds, then bind redraws
     * the label. Example: a blocked entry (true) becomes false and the button then reads
     * blockText.
     */
    private void toggleBlacklist(String pt) {
        if (blackList.isBlacklist()) {
            blackList.setBlacklist(false);
        } else {
            blackList.setBlacklist(true);
        }
        bind(blackList);
    }

    private void requestBlacklistChange() {
        dialog = new LoadingDialog(getContext());
        dialog.show();
        dialog.setMessage(R.string.data_is_loading);
        String blackUrl;
        Map<String, Object> params = new HashMap<>();
        // The endpoint comes from the state before the request: a blocked entry calls the remove
        // URL, and an unblocked one calls the add URL.
        if (blackList.isBlacklist()) {
            blackUrl = ApiUrls.talkBlacklistRemoveUrl;
        } else {
            blackUrl = ApiUrls.talkBlacklistAddUrl;
        }
        params.put("uid", UserInfoUtil.getUserInfo(getContext()).getUid());
        params.put("uname", UserInfoUtil.getUserInfo(getContext()).getUname());
        params.put("black_uid", blackList.getBlack_uid());
        params.put("black_uname", blackList.getBlack_uname());
        HttpRequest request = new HttpRequest<String>(true, blackUrl, String.class, new HttpCallback2<String>(getContext()) {

            @Override
            public void onNetworkComplete() {
                // The dialog is dismissed whenever the network layer reports completion, before
                // the base handling runs.
                if (dialog.isShowing())
                    dialog.dismiss();
                super.onNetworkComplete();
            }

            @Override
            public void onPtSucc(String pt, String data) {
                // The local flag is flipped before the base success handling runs.
                toggleBlacklist(data);
                super.onPtSucc(pt, data);
            }
        });
        request.setToken(10);
        request.setParams(params);
        RequestManager2.getInstance(getContext()).addRequest(request);
    }

    private void initViews() {
        LinearLayout.inflate(context, R.layout.adapteritem_blacklist_view, this);

        avatarView = (CircleImageView) findViewById(R.id.civ_avatar);
        nameView = (TextView) findViewById(R.id.tv_blacklist_nickname);
        actionView = (TextView) findViewById(R.id.tv_blacklist_status);
        // Both labels are read once at creation, not on every bind.
        blockText = context.getResources().getString(R.string.mine_black_list_black);
        unblockText = context.getResources().getString(R.string.mine_black_list_cancelblack);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserInfo();
            }
        });
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClick();
            }
        });
    }

    @Override
    public void bind(Object item) {
        blackList = (BlackList) item;
        nameView.setText(blackList.getBlack_uname());
        if (blackList.isBlacklist()) {
            actionView.setText(unblockText);
        } else {
            actionView.setText(blockText);
        }
        ImageLoader.loadCircle(getContext(), avatarView, blackList.getAvatar());
        super.bind(item);

    }

    public void onActionClick() {
        // The rename redirect takes priority; the blacklist request is sent only when it returns
        // false.
        if (!redirectIfNameNeedsChange()) {
            requestBlacklistChange();
        }
    }

    /**
     * When the stored IsRand value is "1", opens ModifyUserName with request code 600 and returns
     * true. Otherwise it returns false and does nothing.
     */
    public boolean redirectIfNameNeedsChange() {
        String isRand = UserInfoUtil.getUserInfo(context).IsRand();
        if ("1".equals(isRand)) {
            Intent intent = new Intent(getContext(), ModifyUserName.class);
            intent.putExtra("show_type", "1");
            ActivityStack.getInstance().startActivityForResultWithCode((Activity) getContext(), intent, 600);
            return true;
        }
        return false;
    }

    public void openUserInfo() {
        final Intent intent = new Intent(getContext(), UserInfoActivity.class);
        intent.putExtra("onesuid", blackList.getBlack_uid());
        // The profile starts only when ActivityStack calls onDone on this listener.
        ActivityStack.getInstance().checkExpert((Activity) getContext(), intent, null, new ActivityStack.CheckExpertListener() {

            @Override
            public void onDone() {
                ActivityStack.getInstance().startActivityNoResult((Activity) getContext(), intent);
            }
        });
    }

}
