/*
 * A full-width popup menu inflated from double_twelve_menu, with four category rows and a cancel
 * row. Clicking a category reports 1 to 4 to the OnItemClickListener and leaves the popup open,
 * while close and cancel call dismiss. showAtLocation and dismiss give each visible row its own
 * translate animation, staggered 20 ms apart. dismiss runs the rows bottom-up and calls the real
 * PopupWindow dismiss only from onAnimationEnd, and the dismissing flag blocks repeat calls until
 * then.
 */
package cn.albevex.util;
import cn.albevex.activity.R;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MenuPopupWindow extends PopupWindow implements Animation.AnimationListener {

	public MenuPopupWindow(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(
				R.layout.double_twelve_menu, null);
		close = (ImageView) view.findViewById(R.id.close);
		category_minxin = (LinearLayout) view.findViewById(R.id.category_minxin);
		category_vaccines = (LinearLayout) view.findViewById(R.id.category_vaccines);
		category_baby_free = (LinearLayout) view.findViewById(R.id.category_baby_free);
		category_feeding = (LinearLayout) view.findViewById(R.id.category_feeding);
		category_cancel = (TextView) view.findViewById(R.id.category_cancel);
		initEvent();
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		this.setOutsideTouchable(false);
		this.setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// Field initializers run before this constructor body, so itemViews already exists here.
		// The list order is top to bottom and sets the stagger order, while close is left out and
		// never animated.
		itemViews.add(category_minxin);
		itemViews.add(category_vaccines);
		itemViews.add(category_baby_free);
		itemViews.add(category_feeding);
		itemViews.add(category_cancel);

		// Must run after the rows are added, since it creates one show and one dismiss animation
		// per entry in itemViews.
		initAnimation();
	}
	private ImageView close;
	private LinearLayout category_minxin;
	private LinearLayout category_vaccines;
	private LinearLayout category_baby_free;
	private LinearLayout category_feeding;
	private TextView category_cancel;
	private OnItemClickListener listener;
	private List<View> itemViews = new ArrayList<View>();
	private List<Animation> showAnimations = new ArrayList<Animation>();
	private List<Animation> dismissAnimations = new ArrayList<Animation>();

	private Animation makeAnimationPopShow() {
		// Moves the view from its place down by the parent's height over 200 ms, and fillAfter
		// keeps it there. initAnimation uses it for dismissing.
		TranslateAnimation mShowAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_PARENT, 1.0f);
		mShowAction.setFillAfter(true);
		mShowAction.setDuration(200);
		return mShowAction;

	}

	private Animation makeAnimationPopHide() {
		// Moves the view up from one parent height below into its place over 200 ms. initAnimation
		// uses it for showing.
		TranslateAnimation mHiddenAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		mHiddenAction.setInterpolator(new AccelerateDecelerateInterpolator());
		mHiddenAction.setDuration(200);

		return mHiddenAction;

	}

	private void initAnimation() {
		int size = itemViews.size();
		Animation ani = null;

		long offsetTime = 0;
		// Entry i of each list starts after i*20 ms. With five rows the offsets are 0, 20, 40, 60
		// and 80 ms.
		for (int i = 0; i < size; i++) {
			ani = makeAnimationPopHide();
			ani.setStartOffset(offsetTime);
			showAnimations.add(ani);

			ani = makeAnimationPopShow();
			ani.setStartOffset(offsetTime);
			dismissAnimations.add(ani);
			offsetTime += 20;
		}

	}

	/**
	 * True while dismiss animations run, so clicks during that time do not restart them.
	 */
	private boolean dismissing;

	private void initEvent() {
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		category_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		category_minxin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onItemClick(1);
				}
			}
		});
		category_vaccines.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onItemClick(2);
				}
			}
		});
		category_baby_free.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onItemClick(3);
				}
			}
		});
		category_feeding.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onItemClick(4);
				}
			}
		});

	}

	public interface OnItemClickListener {
		public void onItemClick(int category);
	}
	
	@Override
	public void dismiss() {
		if (dismissing)
			return;

		dismissing = true;
		int i = 0;
		Animation ani = null;
		// Walks the rows bottom-up, so the lowest visible row gets offset 0. With all five
		// visible, cancel leaves at 0 ms and category_minxin at 80 ms.
		for (int z = itemViews.size() - 1; z >= 0; z--) {
			View v = itemViews.get(z);
			if (v.getVisibility() == View.VISIBLE) {
				ani = dismissAnimations.get(i);
				v.startAnimation(ani);
				i++;
			}
		}

		// The listener goes on the last animation started, which has the largest offset and ends
		// last, e.g. at 280 ms for five rows. If no row is visible there is nothing to wait for,
		// so the popup closes at once.
		if (ani != null)
			ani.setAnimationListener(this);
		else {
			super.dismiss();
			dismissing = false;
		}
	}
	
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The popup actually closes here, after the slide-out, and dismissing is cleared so a
		// later dismiss works again.
		super.dismiss();
		dismissing = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		
		super.showAtLocation(parent, gravity, x, y);
		
		// Visible rows take show animations in top-to-bottom order, so the top row starts first
		// and hidden rows do not use up an offset.
		int z = 0;
		for (View v : itemViews) {
			if (v.getVisibility() == View.VISIBLE) {
				v.startAnimation(showAnimations.get(z));
				z++;
			}
		}
	}

}
