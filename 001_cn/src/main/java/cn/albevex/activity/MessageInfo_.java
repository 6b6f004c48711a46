/*
 * Sets up the messageinfo screen. Before the base onCreate it reads a serialized MessageListBean
 * from the intent, then sets the layout. The layout change fires onViewChanged, which binds the
 * progress bar, name, upload, dialog, reply, send, list, root, face and message-edit views. It
 * then adds five click listeners and a text watcher and calls afterViews(). setIntent reads the
 * bean again, so a new intent that carries the key replaces it.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.bean.MessageListBean;
import cn.albevex.view.RefleshListView;

import com.rockerhieu.emojicon.view.FaceRelativeLayout;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageInfo_ extends MessageInfoBaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. Each setContentView overload fires it, so onViewChanged and
     * afterViews() run on every layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void initState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so messageListBean is set before the base class's onCreate
        // runs.
        readMessageExtras();
    }

    private void readMessageExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or no "messageListBean" key, the field keeps its previous value.
        if (extras_ != null) {
            if (extras_.containsKey("messageListBean")) {
                // A value of another type under this key makes the cast throw ClassCastException.
                // A null value is stored as null.
                messageListBean = ((MessageListBean) extras_.getSerializable("messageListBean"));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current only while initState and super.onCreate run; the
        // previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged, so the bean has already been read when afterViews() runs.
        setContentView(R.layout.messageinfo);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5, Back is forwarded to onBackPressed here on the first key-down only.
        if (SdkVersionHelper.getSdkInt() < 5) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readMessageExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is null if its id is missing from messageinfo. A wrong view type makes the
        // cast throw. Only the listener attachments below are null-checked.
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.smallProgressBar));
        nameView = ((TextView) hasViews.findViewById(R.id.name));
        uploadLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_upload));
        dialogBody = ((LinearLayout) hasViews.findViewById(R.id.dialogbody));
        replyLayout = ((RelativeLayout) hasViews.findViewById(R.id.reply_message));
        sendView = ((TextView) hasViews.findViewById(R.id.tv_send));
        listView = ((RefleshListView) hasViews.findViewById(R.id.listView));
        rootLayout = hasViews.findViewById(R.id.root_layout);
        faceLayout = ((FaceRelativeLayout) hasViews.findViewById(R.id.face_layout));
        messageEdit = ((EditText) hasViews.findViewById(R.id.et_message));
        // messageEdit and uploadLayout are fields and also listener targets, so the field lookup
        // doubles as the listener target.
        if (messageEdit!= null) {
            messageEdit.setOnClickListener(new MessageInfoEditClickListener(this));
        }
        View view = hasViews.findViewById(R.id.ll_face);
        if (view!= null) {
            view.setOnClickListener(new MessageInfoFaceClickListener(this));
        }
        View view_1 = hasViews.findViewById(R.id.iv_back);
        if (view_1!= null) {
            view_1.setOnClickListener(new MessageInfoBackClickListener(this));
        }
        if (uploadLayout!= null) {
            uploadLayout.setOnClickListener(new MessageInfoUploadClickListener(this));
        }
        if (sendView!= null) {
            sendView.setOnClickListener(new MessageInfoSendClickListener(this));
        }
        // The same et_message view is fetched again, this time as a TextView. The watcher is built
        // with the view it is attached to.
        TextView textView = ((TextView) hasViews.findViewById(R.id.et_message));
        if (textView!= null) {
            textView.addTextChangedListener(new MessageInfoTextWatcher(this, textView));
        }
        // Runs last, after every field, listener and the watcher are in place.
        afterViews();
    }

}
