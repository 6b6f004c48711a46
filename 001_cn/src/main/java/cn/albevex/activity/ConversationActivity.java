/*
 * Shows the default feedback conversation as a list with a reply box. onCreate gets the
 * conversation from the feedback agent, installs a hidden list header, attaches the adapter and
 * starts a sync whose result goes to a listener built with this activity. The header is measured
 * once and hidden above the list by a negative top padding equal to its height. The
 * package-visible fields (header sizes, listIndex, touchDownY, replyInput) sit beside the touch,
 * scroll and click listeners, which are all built with this activity. Any exception during setup
 * prints its trace and closes the screen.
 */
package cn.albevex.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;

/**
 * 会话Activity
 ***/
@SuppressWarnings("deprecation")
public class ConversationActivity extends Activity {
	private static final String TAG = ConversationActivity.class.getName();
	EditText replyInput;
	ListView listView;
	Conversation conversation;
	RelativeLayout headerView;
	int headerHeight;
	int headerPaddingTop;
	int listIndex;
	int touchDownY;
	private FeedbackAgent feedbackAgent;
	ConversationAdapter adapter;

	/**
	 * Measures a view that has not been laid out yet, so its height is known before it is drawn.
	 * Missing layout params fall back to fill-parent width and wrap-content height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// With a parent spec and padding of 0, the width spec comes only from the view's own
		// layout width.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// Only a positive fixed height gives an EXACTLY spec. The negative WRAP_CONTENT or
		// FILL_PARENT constants give UNSPECIFIED, so the view reports its natural height.
		if (lpHeight > 0) {
			childHeightSpec = ViewGroup.MeasureSpec.makeMeasureSpec(lpHeight,
					View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = ViewGroup.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	private void initHeader() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with the list as parent but not attaching it gives the header list-compatible
		// layout params, which measureView then reads.
		headerView = (RelativeLayout) inflater.inflate(
				R.layout.umeng_fb_list_header, listView, false);

		// The header is added before setAdapter is called in onCreate, because older ListView
		// versions reject headers added after an adapter.
		listView.addHeaderView(headerView);
		measureView(headerView);
		// For example, a header that measures 120 px gets a top padding of -120, which pushes it
		// fully above the list's top edge. The original top padding is kept in headerPaddingTop.
		headerHeight = headerView.getMeasuredHeight();
		headerPaddingTop = headerView.getPaddingTop();
		headerView.setPadding(headerView.getPaddingLeft(), -headerHeight,
				headerView.getPaddingRight(), headerView.getPaddingBottom());

		headerView.setVisibility(View.GONE);
		listView.setOnTouchListener(new ConversationTouchListener(this));
		listView.setOnScrollListener(new ConversationScrollListener(this));
	}

	/**
	 * Each call creates a new sync listener, so repeated syncs do not share a callback object.
	 */
	void syncConversation() { // 主动调用会话更新方法
		ConversationSyncListener callback = new ConversationSyncListener(this);
		conversation.sync(callback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.umeng_fb_activity_conversation);
		try {
			feedbackAgent = new FeedbackAgent(this);
			conversation = feedbackAgent.getDefaultConversation(); // 获取默认的会话

			listView = (ListView) findViewById(R.id.umeng_fb_reply_list);
			// initHeader needs listView to be assigned first, and it must run before setAdapter on
			// the next lines.
			initHeader();
			adapter = new ConversationAdapter(this, this);
			listView.setAdapter(adapter);

			syncConversation();
			// 联系信息
			findViewById(R.id.umeng_fb_conversation_contact_entry)
					.setOnClickListener(
							new OpenContactClickListener(this));
			findViewById(R.id.umeng_fb_back).setOnClickListener(
					new ConversationCloseClickListener(this));

			replyInput = (EditText) findViewById(R.id.umeng_fb_reply_content);
			findViewById(R.id.umeng_fb_send).setOnClickListener(
					new ReplySendClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
			finish();

		}
	}
}
