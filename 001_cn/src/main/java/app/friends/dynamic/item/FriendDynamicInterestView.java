/*
 * Feed row that invites the user to pick interests. Its choice button opens the ChoiceInterest
 * screen for a result, through the given fragment and request code. Tapping the interest text
 * passes the bound data and position to the fragment, if the fragment implements
 * RecommendListView.ItemActionListener.
 */
package app.friends.dynamic.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.module.friends.activity.ChoiceInterest;
import cn.albevex.util.ActivityStack;

@Deprecated
public class FriendDynamicInterestView extends FriendDynamicBaseView {

    private TextView interestView;
    private final int requestCode;
    private final Fragment fragment;
    private  RecommendListView.ItemActionListener listener;

    public FriendDynamicInterestView(Context context, Fragment fragment, int requestCode) {
        super(context);
        // bindViews runs before fragment and requestCode are assigned. The choice button's
        // listener reads them only when clicked, and by then the constructor has set them.
        this.bindViews();
        this.fragment = fragment;
        this.requestCode = requestCode;

        if(fragment instanceof RecommendListView.ItemActionListener){
            this.listener = (RecommendListView.ItemActionListener) fragment;
        }
    }

    public void bindWithPosition(Object data, final int position) {
        // Uses plain bind rather than bindWithPosition, so FriendDynamicBaseView's header binding
        // does not run here. The position is kept only for the listener.
        super.bind(data);
        interestView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onAction(data,position);
                }
            }
        });
    }

    protected void bindViews() {
        LinearLayout.inflate(context, R.layout.friend_dynamic_interest_item, this);
        interestView = (TextView) findViewById(R.id.interest_view);
        Button choiceButton = (Button) findViewById(R.id.choice_button);
        choiceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChoiceInterest.class);
                ActivityStack.getInstance().startFragmentActivityForResult(fragment, (Activity) context, intent, requestCode, 1);
            }
        });
    }
}
