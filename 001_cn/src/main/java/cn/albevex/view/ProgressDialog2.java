/*
 * Runs a determinate progress dialog whose title, message, max and progress may be set before its
 * views exist. Values are kept in pending fields, applied in onCreate and onStart, and written
 * straight to the views once they exist. The count and percent labels are refreshed through a
 * Handler that merges requests into one queued message and holds the dialog only weakly.
 * setProgress touches the bar only between onStart and onStop.
 */
package cn.albevex.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alipay.sdk.R;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;

public class ProgressDialog2 extends AlertDialog {
    /**
     * These hold values set before onCreate builds the views; setTitle and setMessage also refresh
     * them later so a rebuilt view gets the latest text.
     */
    private CharSequence pendingTitle;
    private CharSequence pendingMessage;
    private int pendingProgress;
    private int pendingMax;

    private TextView titleView;
    private TextView messageView;
    private ProgressHandler progressHandler;
    /**
     * Set between onStart and onStop; while false, setProgress only records the value.
     */
    private boolean started;
    protected ProgressBar progressBar;
    protected TextView progressNumber;
    protected String progressNumberFormat;
    protected TextView progressPercent;
    protected NumberFormat progressPercentFormat;

    private Button button;

    public ProgressDialog2(Context context) {
        super(context);
        initFormats();
        setCanceledOnTouchOutside(false);
    }

    private void initFormats() {
        // Width 1 for progress and width 2 for max, so 3 of 10 reads "3/10" and 3 of 5 reads "3/
        // 5".
        progressNumberFormat = "%1d/%2d";
        progressPercentFormat = NumberFormat.getPercentInstance();
        // Whole percents only, so a ratio of 0.456 prints as "46%" in the locale's percent style.
        progressPercentFormat.setMaximumFractionDigits(0);
    }

    private void sendUpdate() {
        // If a refresh is already queued, nothing is added: the handler reads the bar's current
        // values when it runs, so one message covers every change made before it.
        if (progressHandler != null && !progressHandler.hasMessages(0)) {
            progressHandler.sendEmptyMessage(0);
        }
    }

    public Button getButton() {
        return button;
    }


    /**
     * Before onCreate the bar does not exist, so the value waits in pendingMax. Once the bar
     * exists, the value goes straight to it and pendingMax is left as it was.
     */
    public void setMax(int max) {
        if (progressBar != null) {
            progressBar.setMax(max);
            sendUpdate();
        } else {
            pendingMax = max;
        }
    }

    public void setProgress(int value) {
        // The value is always kept so that onStart can reapply it after a stop and restart.
        pendingProgress = value;
        if (started) {
            progressBar.setProgress(value);
            sendUpdate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.albevex.jssdk.R.layout.layout_dialog);
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(cn.albevex.jssdk.R.id.message);
        progressBar = (ProgressBar) findViewById(cn.albevex.activity.R.id.progress);
        progressNumber = (TextView) findViewById(cn.albevex.activity.R.id.progress_number);
        progressPercent = (TextView) findViewById(cn.albevex.activity.R.id.progress_percent);
        button = (Button) findViewById(cn.albevex.activity.R.id.button);

        progressHandler = new ProgressHandler(this);

        if (pendingTitle != null) {
            titleView.setText(pendingTitle);
        }
        if (pendingMessage != null) {
            messageView.setText(pendingMessage);
        }
        progressBar.setIndeterminate(false);
        // Only a positive max is applied; zero leaves the bar's own default.
        if (pendingMax > 0) {
            progressBar.setMax(pendingMax);
        }
        // A zero progress skips the refresh here; the labels are first filled when onStart calls
        // setProgress.
        if (pendingProgress > 0) {
            progressBar.setProgress(pendingProgress);
            sendUpdate();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        // Started is now true, so this pushes the saved progress to the bar and queues a label
        // refresh.
        setProgress(pendingProgress);
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
    }

    @Override
    public void setMessage(CharSequence message) {
        pendingMessage = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        pendingTitle = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }


    /**
     * Static with a weak reference, so a queued message does not keep a closed dialog in memory;
     * if the dialog is gone, the message is dropped.
     */
    private static class ProgressHandler extends Handler {
        private WeakReference<ProgressDialog2> dialogRef;

        public ProgressHandler(ProgressDialog2 dialog) {
            dialogRef = new WeakReference<ProgressDialog2>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProgressDialog2 progressDialog = dialogRef.get();
            if (progressDialog == null) {
                return;
            }
            // Reads the bar rather than pendingProgress, so the labels show what the bar actually
            // holds.
            int progress = progressDialog.progressBar.getProgress();
            int max = progressDialog.progressBar.getMax();
            if (progressDialog.progressNumberFormat != null) {
                String format = progressDialog.progressNumberFormat;
                progressDialog.progressNumber.setText(String.format(format, progress, max));
            } else {
                progressDialog.progressNumber.setText("");
            }
            if (progressDialog.progressPercentFormat != null) {
                // 30 of 120 gives 0.25, shown as "25%". With max 0 the double division does not
                // throw; it yields NaN or infinity, which the format prints as its special symbol.
                double percent = (double) progress / (double) max;
                SpannableString tmp = new SpannableString(
                        progressDialog.progressPercentFormat.format(percent));
                // The whole percent string is bold.
                tmp.setSpan(new StyleSpan(Typeface.BOLD), 0,
                        tmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                progressDialog.progressPercent.setText(tmp);
            } else {
                progressDialog.progressPercent.setText("");
            }
        }

    }
}
