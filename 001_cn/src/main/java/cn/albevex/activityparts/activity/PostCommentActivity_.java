/*
 * Fills the inherited fields of PostCommentActivity from intent extras. Once the reply_posts
 * layout is set, it looks up the views, attaches the back, phone, face and publish click listeners
 * and calls afterViews. onCreate swaps in this activity's own notifier, registers itself and reads
 * extras, and puts the previous notifier back after super.onCreate. Every setContentView overload
 * then fires the notifier, which calls onViewChanged, so view fields stay unset until a layout
 * exists.
 */
package cn.albevex.activityparts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.view.EmEditText;

import com.rockerhieu.emojicon.view.FaceRelativeLayout;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PostCommentActivity_ extends PostCommentActivity implements HasViews, OnViewChangedListener {
    /**
     * Receives this activity as a listener during onCreate, and each setContentView overload
     * notifies it.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    private void initInjection(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    /**
     * Copies only the keys that are present, so an absent key keeps the field's earlier value, and
     * with no extras nothing changes; the key for cityId is spelled "cityID".
     */
    private void loadExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        if (extras.containsKey("comment_id")) {
            this.commentId = extras.getString("comment_id");
        }
        if (extras.containsKey("reply_user_name")) {
            this.replyUserName = extras.getString("reply_user_name");
        }
        if (extras.containsKey("reply_user_id")) {
            this.replyUserId = extras.getString("reply_user_id");
        }
        if (extras.containsKey("aid")) {
            this.aid = extras.getString("aid");
        }
        if (extras.containsKey("cityID")) {
            this.cityId = extras.getString("cityID");
        }
    }

    @Override
    public void onViewChanged(HasViews view) {
        // findViewById gives null when the layout lacks an id, which is why each listener below is
        // attached only after a null check.
        this.phoneView = view.findViewById(R.id.iv_phone);
        this.rootLayout = view.findViewById(R.id.root_layout);
        this.faceLayout = (FaceRelativeLayout) view.findViewById(R.id.face_layout);
        this.faceView = view.findViewById(R.id.iv_face);
        this.talkView = view.findViewById(R.id.iv_talk);
        this.topText = (TextView) view.findViewById(R.id.tv_top);
        this.sumText = (TextView) view.findViewById(R.id.tv_sum);
        this.contentEdit = (EmEditText) view.findViewById(R.id.et_write_content);
        View findViewById = view.findViewById(R.id.iv_back);
        if (findViewById != null) {
            findViewById.setOnClickListener(new PostCommentBackListener(this));
        }
        if (this.phoneView != null) {
            this.phoneView.setOnClickListener(new PostCommentPhoneListener(this));
        }
        if (this.faceView != null) {
            this.faceView.setOnClickListener(new PostCommentFaceListener(this));
        }
        findViewById = view.findViewById(R.id.publish);
        if (findViewById != null) {
            findViewById.setOnClickListener(new PostCommentPublishListener(this));
        }
        // Runs last, so afterViews sees every view field and listener already in place.
        afterViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in first so the registration made in initInjection lands on
        // injectionHelper rather than on whichever notifier was current.
        OnViewChangedNotifier previousInjection = OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjection);
        // Setting the layout after the notifier is restored is what triggers onViewChanged through
        // the overridden setContentView.
        setContentView(R.layout.reply_posts);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key; on SDK levels below 5 a first press (repeat count 0) goes to
        // onBackPressed before default key handling.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Rereads extras so that values from the new intent replace the old ones, key by key.
        loadExtras();
    }
}
