/*
 * Subclass that reads the feed_id extra and binds TalkDetailActivity's views, wiring click
 * handlers for the comment box, send button, back and face buttons and list items. onCreate swaps
 * in this instance's notifier, registers itself and reads the extra before the superclass onCreate
 * runs, restores the prior notifier, then sets the talk detail layout. That setContentView, like
 * any later one, fires onViewChanged, which looks up views, attaches listeners to those found and
 * calls afterViews. setIntent re-reads the extra so feedId follows a replaced intent.
 */
package cn.albevex.friends.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.view.RefleshListView;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.view.FaceRelativeLayout;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TalkDetailActivity_
    extends TalkDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    /**
     * Runs while annotationHelper is current so the static register call attaches this activity to
     * it; feedId is therefore already set when super.onCreate runs.
     */
    private void initAnnotations(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readFeedId();
    }

    /**
     * Only overwrites feedId when the extras contain feed_id, so an intent without it leaves the
     * earlier value in place rather than clearing it.
     */
    private void readFeedId() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("feed_id")) {
            feedId = bundle.getString("feed_id");
        }
    }

    @Override
    public void onViewChanged(HasViews finder) {
        commentEditText = (EmojiconEditText) finder.findViewById(R.id.comment_et);
        rootLayout = finder.findViewById(R.id.root_layout);
        errorViewStub = (ViewStub) finder.findViewById(R.id.vs_error);
        faceLayout = (FaceRelativeLayout) finder.findViewById(R.id.FaceRelativeLayout);
        faceButton = (ImageView) finder.findViewById(R.id.iv_face);
        bottomLayout = (RelativeLayout) finder.findViewById(R.id.bottom_layout);
        commentSendView = (TextView) finder.findViewById(R.id.comnment_send_tv);
        dialogBody = finder.findViewById(R.id.dialogbody);
        listView = (com.handmark.pulltorefresh.library.PullToRefreshListView) finder.findViewById(R.id.listView);
        // Each view may be absent from the layout, so listeners are attached only to views that
        // were found; the other fields may stay null.
        if (commentEditText != null)
            commentEditText.setOnClickListener(new CommentEditClickListener(this));
        if (commentSendView != null)
            commentSendView.setOnClickListener(new CommentSendClickListener(this));
        View backView = finder.findViewById(R.id.iv_back);
        if (backView != null)
            backView.setOnClickListener(new BackButtonClickListener(this));
        if (faceButton != null)
            faceButton.setOnClickListener(new FaceButtonClickListener(this));
        // The list gets both a tap handler and a long-press handler.
        if (listView != null) {
            listView.setOnItemClickListener(new ItemClickListener(this));
            listView.setOnItemLongClickListener(new ItemLongClickListener(this));
        }
        afterViews();
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initAnnotations(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
        setContentView(R.layout.activity_talk_detail);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before API level 5 the back key does not trigger onBackPressed by itself
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // super.setIntent must run first so getIntent in readFeedId returns the new intent's
        // extras.
        super.setIntent(newIntent);
        readFeedId();
    }
}
