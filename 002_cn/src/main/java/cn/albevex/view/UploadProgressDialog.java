/*
 * Upload progress dialog with its own layout, showing a bar, a count label and a bold percentage.
 * Title, message, max and progress may be set before the views exist; they are kept in fields and
 * applied in onCreate or onStart. Label text is written by ProgressHandler, which reads the bar's
 * progress and max. postUpdate queues at most one such message at a time, so a burst of
 * setProgress calls redraws the labels once. Touching outside does not cancel the dialog.
 */
package cn.albevex.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.albevex.activity.R;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;

public class UploadProgressDialog extends AlertDialog {

	private TextView titleView;
	private TextView messageView;
	
	protected TextView progressNumberView;
	protected String progressFormat;
    protected TextView progressPercentView;
    protected NumberFormat percentFormat;
    
    private Button buttonView;
    
    protected ProgressBar progressBar;
	private int progress;
	private int max;
	
	private CharSequence title;
	private CharSequence message;
	private ProgressHandler handler;
	/**
	 * True between onStart and onStop; setProgress only touches the views while it is set.
	 */
	private boolean started;
	
	public UploadProgressDialog(Context context) {
		super(context);
		initFormats();
		setCanceledOnTouchOutside(false);
	}

	private void initFormats() {
        // With progress 3 and max 10 the count label reads "3/10".
        progressFormat = "%1d/%2d";
        percentFormat = NumberFormat.getPercentInstance();
        // No fraction digits, so 0.3 shows as 30% in an English locale.
        percentFormat.setMaximumFractionDigits(0);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.upload_progress_dialog);
		
		titleView = (TextView) findViewById(R.id.title);
		messageView = (TextView) findViewById(R.id.message);
		
		progressBar = (ProgressBar) findViewById(R.id.progress);
	    progressNumberView = (TextView) findViewById(R.id.progress_number);
		progressPercentView = (TextView) findViewById(R.id.progress_percent);
		
		buttonView = (Button) findViewById(R.id.button);
		
		// Created here, so postUpdate does nothing before onCreate; the setProgress call in
		// onStart posts the first update.
		handler = new ProgressHandler(this);
		
		if (title != null) {
			titleView.setText(title);
		}
		
		if (message != null) {
			messageView.setText(message);
		}
		
		progressBar.setIndeterminate(false);
		
		// A max set before onCreate was only stored; it is applied now that the bar exists.
		if (max > 0) {
			progressBar.setMax(max);
		}
	}
	
	@Override
	public void setTitle(CharSequence title) {
		// Stored so onCreate can apply it when the view does not exist yet.
		this.title = title;
		if (titleView != null) {
			titleView.setText(this.title);
		}
	}
	
	@Override
	public void setMessage(CharSequence message) {
		this.message = message;
		if (messageView != null) {
			messageView.setText(message);
		}
	}
	
	public Button getButton() {
		return buttonView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		started = true;
		// Pushes any progress that was set before the dialog was showing.
		setProgress(progress);
	}

    @Override
	protected void onStop() {
		super.onStop();
		started = false;
	}

	public void setProgress(int value) {
    	this.progress = value;
    	if (started) {
            progressBar.setProgress(value);
            postUpdate();
        }
    }

    private void postUpdate() {
		// Message 0 is the only kind sent, and skipping while one is pending merges bursts into
		// one label refresh.
		if (handler != null && !handler.hasMessages(0)) {
			handler.sendEmptyMessage(0);
		}
	}

    public void setMax(int max) {
    	// Before onCreate the value is only remembered; after it, the value goes straight to the
    	// bar.
    	if (progressBar != null) {
    		progressBar.setMax(max);
    		postUpdate();
    	} else {
    		this.max = max;
    	}
    }
    
	/**
	 * Static with a weak reference, so a queued message does not keep a closed dialog reachable;
	 * once the dialog is collected, the message does nothing.
	 */
	private static class ProgressHandler extends Handler {
		
		private WeakReference<UploadProgressDialog> dialogRef;
		
		public ProgressHandler(UploadProgressDialog dialog) {
			dialogRef = new WeakReference<UploadProgressDialog>(dialog);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			UploadProgressDialog dialog = dialogRef.get();
            if (dialog != null) {
                int progress = dialog.progressBar.getProgress();
                int max = dialog.progressBar.getMax();
                if (dialog.progressFormat != null) {
                    String format = dialog.progressFormat;
                    dialog.progressNumberView.setText(String.format(format, progress, max));
                } else {
                    dialog.progressNumberView.setText("");
                }
                if (dialog.percentFormat != null) {
                    // Fraction of max done: 3 of 10 gives 0.3, formatted as 30% and made bold
                    // across its whole length.
                    double percent = (double) progress / (double) max;
                    SpannableString tmp = new SpannableString(dialog.percentFormat.format(percent));
                    tmp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, tmp.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    dialog.progressPercentView.setText(tmp);
                } else {
                    dialog.progressPercentView.setText("");
                }
            }
		}
	}
}
