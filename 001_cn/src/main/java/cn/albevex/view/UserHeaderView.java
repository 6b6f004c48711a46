/*
 * Card view that inflates the user header layout and lets its owner hide the whole header through
 * hideView.
 */
package cn.albevex.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.albevex.jssdk.R;

import app.callback.SimpleCardView;

public class UserHeaderView extends SimpleCardView{

    private View root;
    private Context mContext;

    public UserHeaderView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    /**
     * Inflates the header layout into this card and keeps its root so that hideView can hide it.
     */
    private void initViews(){
        inflate(mContext, R.layout.view_user_header, this);
        root = findViewById(R.id.user_info_header_layout);
        CircleImageView mUserAvatar = (CircleImageView) findViewById(cn.albevex.jssdk.R.id.icon);
        TextView mUserName = (TextView) findViewById(R.id.tv_nick_name);
        TextView mUserMamaClub = (TextView) findViewById(R.id.baby_type);
        TextView mUserAge = (TextView) findViewById(R.id.baby_name);
        TextView mUserTitle = (TextView) findViewById(com.alipay.sdk.R.id.title);
    }

    public void hideView(){
        // Hides the header root inside this card; the card itself keeps its own visibility.
        root.setVisibility(GONE);
    }

}
