/*
 * Shows the user's subscribed and unsubscribed channels as tags in two flow layouts, lets the user
 * move tags between them while in edit mode, and saves the new subscribed set to the server.
 * onCreate creates the three lists and calls loadSubscriptions, which fills them from the server
 * and only then enables the edit button. Tapping the edit button flips edit mode; leaving it with
 * a changed selection calls saveSubscriptions, and edit mode stays on until the server confirms.
 * originalSubscribed holds the last loaded or saved set for comparison, and changed makes finish
 * report RESULT_OK to the launching fragment.
 */
package cn.albevex.module.read;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;
import cn.albevex.jssdk.R;
import cn.albevex.module.read.bean.ReadEditItem;
import cn.albevex.module.read.bean.ReadEditItem.Subscription;
import cn.albevex.module.read.view.EditView;
import cn.albevex.module.read.view.FlowLayout;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 全部频道
 *
 */
public class ReadEditActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Each inflated tag gets one of these four backgrounds at random.
	 */
	private static final int[] tagBackgrounds = new int[] { 
		R.drawable.shape_tag_background_0, R.drawable.shape_tag_background_1,
		R.drawable.shape_tag_background_2, R.drawable.shape_tag_background_3, };

	private EditView editView;
	private ScrollView scrollView;
	private View editButton;
	private ImageView editIcon;
	private TextView hintText;
	private TextView doneButton;
	
	private TextView unsubscribedTitle;
	private FlowLayout subscribedLayout;
	private FlowLayout unsubscribedLayout;
	
	/**
	 * Baseline set, taken from the load and replaced after each successful save;
	 * isSelectionUnchanged compares subscribed against it to decide whether a save request is
	 * needed.
	 */
	private List<Subscription> originalSubscribed;
	/**
	 * subscribed and unsubscribed mirror the children of subscribedLayout and unsubscribedLayout;
	 * ItemClickListener always updates a list and its layout together so they stay in step.
	 */
	private List<Subscription> subscribed;
	private List<Subscription> unsubscribed;
	
	/**
	 * While editing is false, tag taps are ignored.
	 */
	private boolean editing;
	/**
	 * Set once the first save succeeds; finish reads it to choose the result code.
	 */
	private boolean changed;
	
	private LoadingDialog loadingDialog;
	
	/**
	 * Stored as each tag view's tag; ItemClickListener and setDeleteButtonVisibility cast getTag()
	 * to this type, so every tag view must be created through addSubscriptionView.
	 */
	class SubscriptionViewHolder {
		Subscription subscription;
		
		TextView title;
		ImageView deleteIcon;

		public SubscriptionViewHolder(View view, Subscription subscription) {
			this.subscription = subscription;
			title = (TextView) view.findViewById(R.id.layout_subscription_tag_text);
			deleteIcon = (ImageView) view.findViewById(R.id.layout_subscription_tag_delete);
		}
	}
	
	class ItemClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			SubscriptionViewHolder holder = (SubscriptionViewHolder) view.getTag();
			
			if (!editing) {
				return;
			}
			
			// Which section the tag is in is decided by list membership, using Subscription.equals
			// through contains.
			if (subscribed.contains(holder.subscription)) {
				// at least three subscriptions must stay selected
				if (subscribed.size() > 3) {
					// Example: with 4 subscribed, one tap moves a tag down and leaves 3; the next
					// tap on a subscribed tag shows the toast and nothing moves.
					subscribedLayout.removeView(view);
					subscribed.remove(holder.subscription);
					// The view is recreated rather than moved, with its delete icon hidden because
					// unsubscribed tags never show one.
					addSubscriptionView(unsubscribedLayout, holder.subscription, View.GONE);
					unsubscribed.add(holder.subscription);
				} else {
                    ToastUtil.show(getString(R.string.min_selected_tips));
					return;
				}
			} else {
				// Moves the tag up, and shows its delete icon since the screen is in edit mode.
				unsubscribedLayout.removeView(view);
				unsubscribed.remove(holder.subscription);
				addSubscriptionView(subscribedLayout, holder.subscription, View.VISIBLE);
				subscribed.add(holder.subscription);
			}
			// The unsubscribed header is hidden whenever no unsubscribed tags remain.
			unsubscribedTitle.setVisibility(unsubscribed.isEmpty() ? View.GONE : View.VISIBLE);
		}
	}
	
	/**
	 * Used for the initial fill, when the screen is not yet editing, so icons start hidden.
	 */
	private void addSubscriptionItem(ViewGroup layout, Subscription subscription) {
		addSubscriptionView(layout, subscription, View.GONE);
	}
	
	private void addSubscriptionView(ViewGroup layout, Subscription subscription, int showDeleteIcon) {
		// Inflated with attachToRoot false so layout params come from the parent, then added
		// explicitly below.
		View view = LayoutInflater.from(this).inflate(R.layout.layout_subscription_tag, layout, false);
		SubscriptionViewHolder holder = new SubscriptionViewHolder(view, subscription);
		// A fresh random pick on every call, so a tag can change colour each time it moves between
		// sections.
		holder.title.setBackgroundResource(tagBackgrounds[new Random().nextInt(tagBackgrounds.length)]);
		holder.title.setText(subscription.getCategory());
		holder.deleteIcon.setVisibility(showDeleteIcon);
		view.setTag(holder);
		view.setOnClickListener(new ItemClickListener());
		layout.addView(view);
	}
	
	/**
	 * Only the subscribed section is touched; unsubscribed tags keep their icon hidden in both
	 * modes.
	 */
	private void setDeleteButtonsVisibility(int visibility) {
		int count = subscribedLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			setDeleteButtonVisibility(visibility, subscribedLayout.getChildAt(i));
		}
	}

	private void setDeleteButtonVisibility(int visibility, View view) {
		SubscriptionViewHolder holder = (SubscriptionViewHolder) view.getTag();
		holder.deleteIcon.setVisibility(visibility);
	}
	
	private void addSubscribedItems() {
		for (Subscription subscription : subscribed) {
			addSubscriptionItem(subscribedLayout, subscription);
		}
	}
	
	private void addUnsubscribedItems() {
		for (Subscription subscription : unsubscribed) {
			addSubscriptionItem(unsubscribedLayout, subscription);
		}
		unsubscribedTitle.setVisibility(unsubscribed.isEmpty() ? View.GONE : View.VISIBLE);
	}

	/**
	 * 获取订阅分类
	 */
	private void loadSubscriptions() {
		Map<String, String> params = new HashMap<>();
		// The request is built from the user values held by mUserInfoUtil.
		params.put("uid", mUserInfoUtil.getUid());
		params.put("bbmessage", mUserInfoUtil.getBb_brithday());
		params.put("bbtype", mUserInfoUtil.getBB_type());

		String url = UrlBuilder.build(ApiUrls.showSubscribeUrl, params);
		HttpRequest<ReadEditItem> request = new HttpRequest<ReadEditItem>(url, ReadEditItem.class, new HttpCallback2<ReadEditItem>(this) {
			@Override
			public void onPtSucc(String mes, ReadEditItem node) {
				super.onPtSucc(mes, node);
				
				// On a null response the edit button stays disabled, so editing can't start
				// without data.
				if (node == null) {
					return;
				}
				
				subscribed.clear();
				unsubscribed.clear();
				List<Subscription> subscribe = node.getSubscribe();
				List<Subscription> notsubscribe = node.getNotsubscribe();
				
				// The server's subscribed list seeds both the baseline and the working copy; a
				// null list leaves both empty.
				if (subscribe != null) {
					originalSubscribed.addAll(subscribe);
					subscribed.addAll(subscribe);
				}
				if (notsubscribe != null) {
					unsubscribed.addAll(notsubscribe);
				}

				addSubscribedItems();
				addUnsubscribedItems();
				
				// Editing becomes possible only after this point, so toggleEditMode never runs on
				// unloaded lists.
				editButton.setEnabled(true);
			}
		});
		
		addQueue(request);
	}
	
	/**
	 * Joins ids in the current order, e.g. ids 5, 9 and 12 give "5,9,12"; the trailing comma is
	 * dropped, and an empty list gives "".
	 */
	private String joinCategoryIds() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < subscribed.size(); i++) {
			sb.append(subscribed.get(i).getId());
			sb.append(",");
		}
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		
		return sb.toString();
	}
	
	/**
	 * Compares as sets in both directions, so order is ignored: baseline [A,B,C] and subscribed
	 * [C,A,B] count as unchanged and send no request.
	 */
	private boolean isSelectionUnchanged() {
		return subscribed.containsAll(originalSubscribed) && originalSubscribed.containsAll(subscribed);
	}
	
	/**
	 * Shared by the no-change branch of toggleEditMode and the save success callback.
	 */
	private void exitEditMode() {
		editing = false;
		doneButton.setVisibility(View.GONE);
		editIcon.setVisibility(View.VISIBLE);
		hintText.setVisibility(View.VISIBLE);
		setDeleteButtonsVisibility(View.GONE);
	}
	
	/**
	 * Launched for a result so the fragment learns through RESULT_OK whether a save happened; the
	 * system transition is disabled because the screen slides its own content.
	 */
	public static void start(Fragment fragment, int requestCode) {
		Intent intent = new Intent(fragment.getActivity(), ReadEditActivity.class);
		fragment.startActivityForResult(intent, requestCode);
		fragment.getActivity().overridePendingTransition(0, 0);
	}

	private void saveSubscriptions() {
		// One dialog is kept and reused across saves.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.show();
		loadingDialog.setMessage(getString(R.string.loading_hint));
		
		Map<String, String> params = new HashMap<>();
		params.put("uid", mUserInfoUtil.getUid());
		params.put("categoryids", joinCategoryIds());
		
		String url = UrlBuilder.build(ApiUrls.subscribeUpdateUrl, params);
		final MMResponseRequest<MMResponse> request = new MMResponseRequest<MMResponse>(url, MMResponse.class) {
			@Override
			protected void onFinish() {
				// The dialog is dismissed here in onFinish.
				super.onFinish();
				loadingDialog.dismiss();
			}

			@Override
			protected void onSuccess(@NonNull MMResponse response) {
				super.onSuccess(response);
				
				if (response.errmsg != null && !TextUtils.isEmpty(response.errmsg.msg)) {
                    ToastUtil.show(response.errmsg.msg);
				}
				
				// Edit mode ends only in this callback; if the request doesn't succeed, editing
				// stays true and another tap on the edit button retries the save.
				exitEditMode();
				
				// The saved set becomes the new baseline, so a further toggle with no moves skips
				// the request.
				originalSubscribed.clear();
				originalSubscribed.addAll(subscribed);
				
				if (!changed) {
					changed = true;
				}
			}
		};
		
		addQueue(request);
		// Cancelling the dialog cancels the request too, leaving the screen in edit mode.
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				request.cancel();
			}
		});
	}

	private void toggleEditMode() {
		// The assignment flips editing first and then tests the new value.
		if (editing = !editing) {
			doneButton.setVisibility(View.VISIBLE);
			editIcon.setVisibility(View.GONE);
			hintText.setVisibility(View.GONE);
			setDeleteButtonsVisibility(View.VISIBLE);
		} else {
			if (isSelectionUnchanged()) {
				exitEditMode();
			} else {
				// Stay in edit mode until the save succeeds.
				editing = true;
				saveSubscriptions();
			}
		}
	}
	
	@Override
	public void finish() {
		// RESULT_OK is set only if at least one save succeeded during this visit.
		if (changed) {
			setResult(Activity.RESULT_OK);
		}
		super.finish();
		overridePendingTransition(0, 0);
	}
	
	/**
	 * Blocks further back presses while the slide-out animation is running.
	 */
	private boolean exiting;
	
	@Override
	public void onBackPressed() {
		if (exiting) {
			return;
		}
		exiting = true;
		editView.collapse();
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_slide_out_to_top);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationStart(Animation animation) { }
			@Override public void onAnimationRepeat(Animation animation) { }
			
			@Override
			public void onAnimationEnd(Animation animation) {
				exiting = false;
				// The activity finishes only when the slide-out ends.
				finish();
			}
		});
		scrollView.startAnimation(anim);
		scrollView.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.read_edit_layout);

		editView = (EditView) findViewById(R.id.edit_view);
		editView.setOnClickListener(this);
		editView.expand();
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		scrollView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_slide_in_from_top));
		editButton = findViewById(R.id.edit_view_edit);
		editButton.setOnClickListener(this);
		editIcon = (ImageView) findViewById(R.id.edit_view_edit_icon);
		hintText = (TextView) findViewById(R.id.edit_view_edit_text);
		doneButton = (TextView) findViewById(R.id.done);
		// Disabled until loadSubscriptions delivers data.
		editButton.setEnabled(false);
		unsubscribedTitle = (TextView) findViewById(R.id.layout_unsubscribed_title);
		subscribedLayout = (FlowLayout) findViewById(R.id.layout_subscribed);
		unsubscribedLayout = (FlowLayout) findViewById(R.id.layout_unsubscribed);
		
		// The lists must exist before loadSubscriptions, whose callback writes into them.
		originalSubscribed = new ArrayList<Subscription>();
		subscribed = new ArrayList<Subscription>();
		unsubscribed = new ArrayList<Subscription>();
		
		loadSubscriptions();
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
    		case R.id.edit_view_edit:
    			toggleEditMode();
    			break;
    			
    		// Tapping the edit view container closes the screen the same way as back.
    		case R.id.edit_view:
    			onBackPressed();
    			break;
    			
            default:
                break;
		}
	}
}
