/*
 * Lets the user move subscription categories between a "mine" flow layout and a "recommended" flow
 * layout, then submits the changed "mine" set to the server. onCreate binds the views, slides the
 * scroll view in and requests the category lists; a listener built with this activity receives the
 * response. Three lists are shared state: mySubscriptions and recommendedSubscriptions mirror the
 * two layouts, and savedSubscriptions is the baseline that decides whether leaving edit mode
 * submits anything. Items only move while editMode is on. Back collapses the edit view and slides
 * the content out, and finish reports RESULT_OK when hasChanged is set; this class only reads
 * hasChanged, never assigns it.
 */
package cn.albevex.read;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity3;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.http.JsonRequest;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.response.MMResponse;
import cn.albevex.read.bean.ReadEditItem;
import cn.albevex.read.view.EditView;
import cn.albevex.read.view.FlowLayout;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.PrefsUtils;
import cn.albevex.util.ToastUtil;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

@Instrumented
public class ReadEditActivity extends BaseActivity3 implements View.OnClickListener {

    /**
     * Each inflated item view gets one of these backgrounds at random, so an item moved between
     * layouts can get a different background.
     */
    private static final int[] backgroundResIds = {
            R.drawable.read_subscription_bg1,
            R.drawable.read_subscription_bg2,
            R.drawable.read_subscription_bg3,
            R.drawable.read_subscription_bg4
    };

    /**
     * The result comes back to the fragment under requestCode. The zero transition suppresses the
     * system animation so that only the activity's own slide animation shows.
     */
    public static void startFromFragment(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ReadEditActivity.class);
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_edit);
        editView = (EditView) findViewById(R.id.editView);
        editView.setOnClickListener(this);
        // The edit view opens expanded here, and onBackPressed collapses it again.
        editView.expand();

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        scrollView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.read_edit_in));
        editLayout = findViewById(R.id.ll_edit);
        editLayout.setOnClickListener(this);
        editIcon = (ImageView) findViewById(R.id.iv_edit);
        editText = (TextView) findViewById(R.id.tv_edit);
        finishText = (TextView) findViewById(R.id.tv_finish);
        // The edit toggle starts disabled, and this class never enables it. Enabling it is left to
        // code that can reach the package-visible editLayout field.
        editLayout.setEnabled(false);
        recommendedTitle = (TextView) findViewById(R.id.tv_recommended);
        mineLayout = (FlowLayout) findViewById(R.id.fl_mine);
        recommendedLayout = (FlowLayout) findViewById(R.id.fl_recommended);

        // The lists must exist before loadSubscriptions runs, because the response listener and
        // the add methods work on them.
        savedSubscriptions = new ArrayList<>();
        mySubscriptions = new ArrayList<>();
        recommendedSubscriptions = new ArrayList<>();

        loadSubscriptions();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * Sends the uid and the stored birthday and type preferences as URL parameters. The response
     * is parsed into ReadEditItem and handed to an EditRequestListener given this activity for
     * both arguments.
     */
    private void loadSubscriptions() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", mUserInfoUtil.getUid());
        params.put("bbmessage", PrefsUtils.getString(this, "bb_birthday"));
        params.put("bbtype", PrefsUtils.getString(this, "bb_type"));
        addQueue(new JsonRequest<>(UrlBuilder.buildUrl(ApiUrls.READ_EDIT_LIST, params), ReadEditItem.class, new EditRequestListener(this, this)));
    }

    /**
     * Appends one item view per subscription with its check icon hidden. Existing children are not
     * cleared, so a second call would duplicate the items.
     */
    final void addMineItems() {
        for (ReadEditItem.Subscription mySubscription : mySubscriptions) {
            addSubscriptionView(mineLayout, mySubscription);
        }
    }

    private FlowLayout mineLayout;


    /**
     * Also hides the "recommended" title when the list is empty, so an empty section shows no
     * heading.
     */
    final void addRecommendedItems() {
        for (ReadEditItem.Subscription recommendedSubscription : recommendedSubscriptions) {
            addSubscriptionView(recommendedLayout, recommendedSubscription);
        }
        recommendedTitle.setVisibility(recommendedSubscriptions.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void addSubscriptionView(ViewGroup parent, ReadEditItem.Subscription subscription) {
        addSubscriptionViewWithVisibility(parent, subscription, View.GONE);
    }

    /**
     * The view is inflated without attaching, then added at the end of the parent. The holder
     * stored as its tag is how the click listener and setCloseVisibility find the item's
     * subscription and icon.
     */
    private void addSubscriptionViewWithVisibility(ViewGroup parent, ReadEditItem.Subscription subscription, int visibility) {
        View v = LayoutInflater.from(this).inflate(R.layout.read_subscription_item, parent, false);
        SubscriptionViewHolder holder = new SubscriptionViewHolder(v, subscription);
        holder.titleView.setBackgroundResource(backgroundResIds[new Random().nextInt(backgroundResIds.length)]);
        holder.titleView.setText(subscription.getCategory());
        holder.checkIcon.setVisibility(visibility);
        v.setTag(holder);
        v.setOnClickListener(new ItemClickListener());
        parent.addView(v);
    }

    /**
     * Handles taps on item views. A tap moves the item to the other layout and the matching list,
     * but only while editMode is on; otherwise it does nothing.
     */
    @Instrumented
    class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, ReadEditItem.class);
            SubscriptionViewHolder holder = (SubscriptionViewHolder) v.getTag();

            if (editMode) {
                // Membership is tested with the Subscription's equals, so the lists must hold the
                // same instances or equal values as the tags.
                if (mySubscriptions.contains(holder.subscription)) {
                    // at least three subscriptions must remain
                    if (mySubscriptions.size() <= 3) {
                        ToastUtil.show(getString(R.string.read_edit_limit));
                        return;
                    }
                    // The tapped view is discarded and a fresh view is built in the other layout,
                    // so the holder and background are new.
                    mineLayout.removeView(v);
                    mySubscriptions.remove(holder.subscription);
                    addSubscriptionViewWithVisibility(recommendedLayout, holder.subscription, View.GONE);
                    recommendedSubscriptions.add(holder.subscription);
                } else {
                    recommendedLayout.removeView(v);
                    recommendedSubscriptions.remove(holder.subscription);
                    // The new "mine" item shows its check icon at once, matching the icons
                    // setMineCloseVisibility shows on entering edit mode.
                    addSubscriptionViewWithVisibility(mineLayout, holder.subscription, View.VISIBLE);
                    mySubscriptions.add(holder.subscription);
                }
                recommendedTitle.setVisibility(recommendedSubscriptions.isEmpty() ? View.GONE : View.VISIBLE);
            }
        }
    }

    private EditView editView;
    private ScrollView scrollView;
    View editLayout;
    private ImageView editIcon;
    private TextView editText;
    private TextView finishText;
    private TextView recommendedTitle;
    private FlowLayout recommendedLayout;

    /**
     * The baseline that hasSameSubscriptions compares against. This class never adds to it.
     */
    List<ReadEditItem.Subscription> savedSubscriptions;
    List<ReadEditItem.Subscription> mySubscriptions;
    List<ReadEditItem.Subscription> recommendedSubscriptions;


    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ll_edit:
                toggleEditMode();
                break;
            // Tapping the edit view behaves like the back key.
            case R.id.editView:
                onBackPressed();
                break;
        }
    }

    private boolean editMode;

    /**
     * Turning edit mode on shows the check icons on every "mine" item. Turning it off does one of
     * two things. If the set is unchanged, it restores the icons. Otherwise it submits the new
     * set; edit mode, with the finish text and icons, stays on until exitEditMode runs.
     */
    private void toggleEditMode() {
        editMode = !editMode;
        if (editMode) {
            finishText.setVisibility(View.VISIBLE);
            editIcon.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
            setMineCloseVisibility(View.VISIBLE);
        } else {
            if (hasSameSubscriptions()) {
                exitEditMode();
            } else {
                // editMode is forced back on because the new set still has to be sent. The UI
                // keeps the finish text and icons until exitEditMode runs.
                editMode = true;
                submitSubscriptions();
            }
        }
    }

    /**
     * Order-insensitive comparison: for example, saved [A,B,C] and mine [C,A,B] count as the same,
     * so no request is sent. Duplicates are also ignored by containsAll in both directions.
     */
    private boolean hasSameSubscriptions() {
        return mySubscriptions.containsAll(savedSubscriptions) && savedSubscriptions.containsAll(mySubscriptions);
    }

    /**
     * Package-visible so that code outside this class can end edit mode, for example after a
     * submit result.
     */
    final void exitEditMode() {
        editMode = false;
        finishText.setVisibility(View.GONE);
        editIcon.setVisibility(View.VISIBLE);
        editText.setVisibility(View.VISIBLE);
        setMineCloseVisibility(View.GONE);
    }

    /**
     * Created on the first submit and reused on later submits.
     */
    LoadingDialog progressDialog;

    private void submitSubscriptions() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        progressDialog.show();
        progressDialog.setLoadingText(getString(R.string.read_submit));

        Map<String, String> params = new HashMap<>();
        params.put("uid", mUserInfoUtil.getUid());
        params.put("categoryids", selectedCategoryIds());
        String url = UrlBuilder.buildUrl(ApiUrls.READ_EDIT_SUBMIT, params);
        // The listener carries the URL and response type and is queued directly as the request.
        EditSubmitListener listener = new EditSubmitListener(this, url, MMResponse.class);
        addQueue(listener);
        // The cancel listener is given the request listener, so cancelling the dialog has a handle
        // on the in-flight submit.
        progressDialog.setOnCancelListener(new ReadEditCancelListener(this, listener));
    }

    /**
     * Joins ids in the order of mySubscriptions. For example, ids 4, 7 and 9 give "4,7,9"; an
     * empty list gives an empty string because the trailing-comma trim is skipped.
     */
    private String selectedCategoryIds() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mySubscriptions.size(); i++) {
            sb.append(mySubscriptions.get(i).getId());
            sb.append(",");
        }
        if (sb.length() > 0)
            sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Only children of the "mine" layout are touched. Each child must carry a
     * SubscriptionViewHolder tag, as addSubscriptionViewWithVisibility sets.
     */
    private void setMineCloseVisibility(int visibility) {
        for (int i = 0; i < mineLayout.getChildCount(); i++) {
            View v = mineLayout.getChildAt(i);
            setCloseVisibility(visibility, v);
        }
    }

    private void setCloseVisibility(int visibility, View v) {
        SubscriptionViewHolder holder = (SubscriptionViewHolder) v.getTag();
        holder.checkIcon.setVisibility(visibility);
    }

    @Override
    public void onBackPressed() {
        // The exiting flag makes repeated back presses during the slide-out do nothing.
        if (exiting) return;
        exiting = true;
        // super is not called, so the activity does not close here. The animation listener built
        // with this activity receives the end of the slide-out.
        editView.collapse();
        Animation aniSlideOut = AnimationUtils.loadAnimation(this, R.anim.read_edit_out);
        aniSlideOut.setAnimationListener(new ReadEditAnimationListener(this));
        scrollView.startAnimation(aniSlideOut);
        // The scroll view is hidden right after the animation starts, so it stays hidden once the
        // animation ends.
        scrollView.setVisibility(View.GONE);
    }

    boolean exiting;

    @Override
    public void finish() {
        ActivityInfo.finishActivity(this.getClass().getName());
        // Without hasChanged no result is set here, so the caller receives whatever result was set
        // before, by default RESULT_CANCELED.
        if (hasChanged)
            setResult(RESULT_OK);
        super.finish();
        overridePendingTransition(0, 0);
    }

    boolean hasChanged;

    /**
     * Ties an item view to its subscription. It is stored as the view's tag and read back on
     * clicks and icon updates.
     */
    class SubscriptionViewHolder {
        public SubscriptionViewHolder(View parent, ReadEditItem.Subscription subscription) {
            this.subscription = subscription;
            this.titleView = (TextView) parent.findViewById(R.id.textView);
            this.checkIcon = (ImageView) parent.findViewById(R.id.imageView);
        }

        TextView titleView;
        ImageView checkIcon;
        ReadEditItem.Subscription subscription;
    }

    @Override
    public void onPause() {
        // The trace agent is told of each lifecycle step, around or after the matching super call.
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
