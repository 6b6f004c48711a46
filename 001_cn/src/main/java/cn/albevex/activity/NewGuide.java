/*
 * Runs a full-screen, three-page image walkthrough with a row of indicator dots that ends at the
 * login screen. onCreate looks up the views and loads the fade animations, then buildPages reads
 * image ids from new_guide_resid_array, creates one image page and one dot per page, and attaches
 * the pager listener. PageChangeListener keeps exactly one dot active and shows the enter button
 * only on the third page. The back key is handed to a double-press exit helper.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.albevex.member.activity.Login;
import cn.albevex.util.DialogHelper;
import cn.albevex.util.ActivityStack;
import cn.albevex.view.MyViewPager;

import app.adapter.PagerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewGuide extends BaseActivity {

	MyViewPager guideViewPager;
	ImageView enterButton;
	Animation fadeInAnimation;
	Animation fadeOutAnimation;
	private ImageView[] dots;
	List<View> pages;
	int[] imageResIds;
	LinearLayout dotContainer;
	/**
	 * Fixed count of three that drives the dots, the pages and the listener loop, separate from
	 * the length of the resource array.
	 */
	private int pageCount = 3;

	private void buildPages() {
		TypedArray imagesArray = getResources().obtainTypedArray(R.array.new_guide_resid_array);
		// This local shadows the field and sizes imageResIds from the resource array, but the loop
		// below runs to the field's 3, so the array must hold at least three entries for
		// setPageImage to find an id.
		final int pageCount = imagesArray.length();
		imageResIds = new int[pageCount];
		for (int i = 0; i < pageCount; ++i) {
			// An entry that is not a resource comes back as 0, the fallback passed here.
			imageResIds[i] = imagesArray.getResourceId(i, 0);
		}
		// A TypedArray must be recycled after use, and every id has been copied out before this
		// point.
		imagesArray.recycle();
		pages = new ArrayList<View>();
		int marginRight = (int) getResources().getDimension(R.dimen.small_margin_dp);
		dots = new ImageView[this.pageCount];
		for (int i = 0; i < this.pageCount; i++) {
			dots[i] = new ImageView(this);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The left margin is 5 raw pixels, and the right margin is small_margin_dp converted
			// to pixels.
			params.setMargins(5, 0, marginRight, 0);
			dots[i].setLayoutParams(params);
			ImageView image = new ImageView(this);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			setPageImage(image, i);
			// Only the first dot starts active, which matches setCurrentItem(0) below.
			if (i == 0) {
				dots[i].setImageResource(R.drawable.ic_guide_dot_active);
			} else {
				dots[i].setImageResource(R.drawable.ic_guide_dot);
			}
			dotContainer.addView(dots[i]);

			pages.add(image);
		}
		guideViewPager.setAdapter(new PagerViewAdapter(pages));
		guideViewPager.setCurrentItem(0);
		PageChangeListener pageChangeListener = new PageChangeListener();
		guideViewPager.setOnPageChangeListener(pageChangeListener);
	}

	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// 设置底部小点选中状态
			for (int i = 0; i < pageCount; i++) {
				// Every dot is reset first and the selected one is set active at the end, so
				// exactly one stays highlighted.
				dots[i].setImageResource(R.drawable.ic_guide_dot);
			}
			// Position 2 is the last of the three pages. Leaving it fades the button out only if
			// it was visible, so moving between pages 0 and 1 does not replay the fade.
			if (position == 2) {
				enterButton.setVisibility(View.VISIBLE);
				enterButton.startAnimation(fadeInAnimation);
			} else if (enterButton.getVisibility() == View.VISIBLE) {
				enterButton.setVisibility(View.INVISIBLE);
				enterButton.startAnimation(fadeOutAnimation);
			}
			dots[position].setImageResource(R.drawable.ic_guide_dot_active);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

	}

	private void setPageImage(ImageView container, int position) {

		container.setImageResource(imageResIds[position]);
	}

	public void initPages() {
		buildPages();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.guide_layout);
		disableSystemBarTint();
		guideViewPager = (MyViewPager) findViewById(R.id.guide_container);
		dotContainer = (LinearLayout) findViewById(R.id.guide_items_container);
		enterButton = (ImageView) findViewById(R.id.enter_guide_page);
		enterButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(NewGuide.this, Login.class);
				// Passes isLaunch=true to Login, then finishes so back does not return to the
				// guide.
				intent.putExtra("isLaunch", true);
				ActivityStack.getInstance().startActivityNoResult(NewGuide.this, intent);
				finish();
			}
		});
		fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in_300);
		fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out_300);
		// Must come after the views and animations above are assigned, since buildPages and its
		// listener use them.
		initPages();
	}

	// 双击回退退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			DialogHelper.getInstance(this).exitOnDoubleBack(1000, R.string.exit);
			// Returning true consumes every back press, so the default handling never finishes the
			// activity and exiting is left to exitOnDoubleBack.
			return true;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
