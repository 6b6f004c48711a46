/*
 * Shows a parenting home screen with a horizontal gallery of day items built from the baby's
 * birthday. onCreate computes currentIndex, the number of days since the birthday, clamped to the
 * range 0 to lastIndex. Each onResume runs initViews, which rebuilds the adapter and listeners and
 * selects currentIndex. selectItem moves the checked flag, using the gallery's tag to remember the
 * previous item. When fragmentDirty is set, it also replaces the content fragment with a
 * ParentingHomeFragment for that item's day count. The previous, next, first and last buttons
 * change currentIndex and set fragmentDirty before they select.
 */
package cn.albevex.pregnancy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity2;
import cn.albevex.activity.R;
import cn.albevex.pregnant.adapter.TopbarAdapter;
import cn.albevex.pregnant.bean.TopbarItemData;
import cn.albevex.pregnancy.eatwhat.ParentingHomeFragment;
import cn.albevex.pregnant.date.DateUtils;
import cn.albevex.pregnancy.view.widget.GalleryView;
import cn.albevex.util.UserInfoManager;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 育儿首页
 */
@Instrumented
public class ParentingHomeActivity extends BaseActivity2 implements View.OnClickListener {
	ImageView nextButton;//下一页
	ImageView previousButton;//上一页
	private GalleryView gallery;
	private List<TopbarItemData> items;
	public TopbarAdapter galleryAdapter;//育儿专用适配器
	Fragment currentFragment;//当前fragment(育儿界面,育儿界面II 专用)
	int currentIndex = 0;
	/**
	 * Starts true, so the first selectItem builds the fragment. selectItem clears it, and the
	 * navigation buttons set it again before they move.
	 */
	boolean fragmentDirty = true;//脏fragment ? 重新判断   :  不重新判断。
	TextView firstView, lastView;
	private boolean firstResume = true;//第一次resume(第一次加载完成),用于判断下面判断语句是否再调用
	/**
	 * Taken from DateUtils.yearDays in onCreate. It is both the upper clamp for currentIndex and
	 * the target of the last button.
	 */
	private int lastIndex;//最后一个瓜果的Index
	private ImageView backButton;
	View growView;
	private TextView childTitle;

	/**
	 * FLAG_ACTIVITY_CLEAR_TASK together with FLAG_ACTIVITY_NEW_TASK clears the existing task and
	 * starts this screen as its root.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, ParentingHomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(arg0);
		setContentView(R.layout.activity_parenting);
		childTitle = (TextView) findViewById(R.id.tv_title_child);
		// Items are loaded before the index is computed, so the list exists for the first
		// selectItem in onResume.
		items = loadItems();
		String currentBirthday = UserInfoManager.getInstance(this).getBabyBirthday();
		// 当前选中的是第几天
		currentIndex = (int) DateUtils.daysSinceDate(currentBirthday);
		// 宝宝已经成长了几天
		String days = DateUtils.getItemName(currentBirthday, currentIndex);
		// days is computed from the index before it is clamped below.
		childTitle.setText("宝宝成长" + days);
		lastIndex = DateUtils.yearDays(currentBirthday);
		// Clamps into the gallery range. For example, -3 becomes 0, and with lastIndex 365 a value
		// of 400 becomes 365.
		if (currentIndex < 0) {
			currentIndex = 0;
		}else if (currentIndex>lastIndex) {
			currentIndex = lastIndex;
		}
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
		super.onResume();
		// Runs on every resume. The gallery re-selects currentIndex each time, but fragmentDirty
		// stays false after the first build, so resuming does not replace the fragment.
		initViews();
		if (firstResume) {
			firstResume = !firstResume;
		}
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	private void initViews() {
		// A new adapter over the same items list. The checked flags stored on the items carry
		// over.
		galleryAdapter = new TopbarAdapter(this, items);
		backButton = (ImageView) findViewById(R.id.back_img);//返回
		backButton.setOnClickListener(this);
		gallery = (GalleryView) findViewById(R.id.gallery);
		firstView = (TextView) findViewById(R.id.iv_first);//第一个按钮
		lastView = (TextView) findViewById(R.id.iv_last);//最后一个按钮
		//顶部用于切换 瓜果层
		growView = findViewById(R.id.rv_grow);

		gallery.setAdapter(galleryAdapter);
		gallery.setOnScrollListener(new GalleryVisibilityListener(this));

		gallery.setOnItemClickListener(new ParentingItemClickListener(this));

		// Selection callbacks are not delivered while a fling is in progress.
		gallery.setCallbackDuringFling(false);
		gallery.setOnItemSelectedListener(new ParentingItemSelectedListener(this));
		firstView.setOnClickListener(this);
		lastView.setOnClickListener(this);

		previousButton = (ImageView) findViewById(R.id.iv_previous);//上一页按钮
		nextButton = (ImageView) findViewById(R.id.iv_next);//下一页按钮
		findViewById(R.id.iv_previous).setOnClickListener(this);
		findViewById(R.id.iv_next).setOnClickListener(this);

		// Scrolls the gallery to currentIndex, then marks that item and loads its fragment.
		gallery.setSelection(currentIndex, true);
		selectItem(currentIndex);
	}

	/**
	 * 查看选中的条目，控制当前选中状态，修改颜色，修改日历fragment 显示当前条目数据
	 * @param id int
	 */
	void selectItem(int id) {
		// An empty list, for example after a birthday parse failure, returns before items.get is
		// reached.
		if (items.isEmpty()) {
			return;
		}
		// The tag holds the previously checked item, which is unchecked here so only one item is
		// checked at a time.
		TopbarItemData lastCheckedItem = (TopbarItemData) gallery.getTag();

		if (lastCheckedItem != null) {
			lastCheckedItem.setChecked(false);
		}

		// id must lie between 0 and items.size() - 1.
		TopbarItemData currentCheckedItem = items.get(id);
		currentCheckedItem.setChecked(true);
		gallery.setTag(currentCheckedItem);
		//调用适配器，修改颜色状态
		galleryAdapter.notifyDataSetChanged();

		//隐藏第一个和最后一个按钮
		if (firstView.getVisibility() != View.GONE) {
			firstView.setVisibility(View.GONE);
		}
		if (lastView.getVisibility() != View.GONE) {
			lastView.setVisibility(View.GONE);
		}

		//控制日历fragment 显示对应当前条目数据
		if (fragmentDirty) {
			// The new fragment receives the item's day count under KEY_PARENTING_PERIOD and
			// replaces whatever R.id.fragment holds.
			if (currentFragment != null) {
				getSupportFragmentManager().beginTransaction().detach(currentFragment);
			}
			currentFragment = ParentingHomeFragment.newInstance();
			Bundle parentingFragmentExModeBdl = new Bundle();
			parentingFragmentExModeBdl.putInt(ParentingHomeFragment.KEY_PARENTING_PERIOD, currentCheckedItem.getDays());
			currentFragment.setArguments(parentingFragmentExModeBdl);
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment, currentFragment).commit();
			fragmentDirty = false;
		}
	}

	/**
	 * 加载的瓜果 数据 返回给gallery适配器
	 *
	 * @return List
	 */
	private List<TopbarItemData> loadItems() {
		// Stays empty if the birthday cannot be parsed.
		List<TopbarItemData> galleryDatas = null;
		// DateUtils may throw ParseException for the stored birthday. The empty list returned then
		// makes selectItem a no-op.
		try {
			galleryDatas = DateUtils.buildDayItems(UserInfoManager.getInstance(this).getBabyBirthday());
		} catch (ParseException e) {
			e.printStackTrace();
			galleryDatas = new ArrayList<TopbarItemData>();
		}
		return galleryDatas;
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
			//返回键 返回
			case R.id.back_img:
				finish();
				break;
			// 点击下一个的按钮
			case R.id.iv_next:
				// The flag is set before the bounds check. At the last item nothing moves, but the
				// next selection still rebuilds the fragment.
				fragmentDirty = true;
				// The upper bound comes from the adapter count, not from lastIndex.
				if (currentIndex < (galleryAdapter.getCount() - 1)) {
					currentIndex++;
					selectItem(currentIndex);
					gallery.setSelection(currentIndex, true);
				}
				break;
			// 点击上一个按钮
			case R.id.iv_previous:
				// Sets the flag only when the index actually moves back.
				if (currentIndex > 0) {
					fragmentDirty = true;
					currentIndex--;
					selectItem(currentIndex);
					gallery.setSelection(currentIndex, true);
				}
				break;
			//点击第一个按钮
			case R.id.iv_first:
				// The item is re-selected only when the index changes, but setSelection always
				// runs so the gallery scrolls back to the first item.
				if (currentIndex != 0) {
					currentIndex = 0;
					fragmentDirty = true;
					selectItem(currentIndex);
				}
				gallery.setSelection(currentIndex, true);
				break;
			//点击最后一个按钮
			case R.id.iv_last:
				// Jumps to lastIndex, the value computed in onCreate, rather than to the adapter's
				// final position.
				if (currentIndex != lastIndex) {
					currentIndex = lastIndex;
					fragmentDirty = true;
					selectItem(currentIndex);
				}
				gallery.setSelection(currentIndex, true);
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && currentFragment != null && currentFragment instanceof ParentingHomeFragment){
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 换肤
	 *
	 * @param style boolean
	 */
	public void applyTheme(boolean style) {
		if (style) {
			//顶部选择 瓜果层 的背景和按钮颜色等，风格切换
			growView.setBackgroundColor(Color.parseColor("#64D6C5"));
			previousButton.setImageResource(R.drawable.yuer_zuo);
			nextButton.setImageResource(R.drawable.yuer_you);
		} else {
			//顶部选择 瓜果层 的背景和按钮颜色等，风格切换
			previousButton.setImageResource(R.drawable.pregnancy_left_icon2);
			nextButton.setImageResource(R.drawable.pregnancy_right1_icon);
			growView.setBackgroundColor(Color.parseColor("#64D6C5"));
		}
		//gallery条目的 文字颜色等，风格切换
		galleryAdapter.setChecked(style);
	}

	/**
	 * Each lifecycle override below reports to the ActivityInfo tracing agent around the super
	 * call.
	 */
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(this.getClass().getName());
	}
	@Override 
	public void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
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
