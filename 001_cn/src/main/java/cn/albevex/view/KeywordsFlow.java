package cn.albevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A cloud of keywords: each keyword is a TextView at a random place and size that flies in when
 * the cloud is shown. A tap on a keyword goes to the item click listener with that TextView.
 */
public class KeywordsFlow extends FrameLayout {
	/** Most keywords one cloud takes; the search screen sets it before every fill. */
	public static int maxCount = 7;
	/** showKeywords: fly in from the right. */
	public static final int ANIMATION_IN = 1;
	/** showKeywords: fly in from the left. */
	public static final int ANIMATION_OUT = 2;

	private final List<String> keywords = new ArrayList<String>();
	private final Random random = new Random();
	private long duration = 800L;
	private OnClickListener itemClickListener;

	public KeywordsFlow(Context context) {
		super(context);
	}

	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setOnItemClickListener(OnClickListener listener) {
		itemClickListener = listener;
	}

	/** Adds a keyword for the next showKeywords; false once maxCount keywords are held. */
	public boolean addKeyword(String keyword) {
		if (keywords.size() >= maxCount) {
			return false;
		}
		keywords.add(keyword);
		return true;
	}

	public void clearKeywords() {
		keywords.clear();
	}

	/**
	 * Replaces the shown keywords with the added ones, one row each at a random indent and size,
	 * flying in from the right (ANIMATION_IN) or from the left (ANIMATION_OUT).
	 */
	public void showKeywords(int animType) {
		removeAllViews();
		int width = getWidth();
		int height = getHeight();
		int rows = Math.max(keywords.size(), 1);
		for (int i = 0; i < keywords.size(); i++) {
			TextView keywordView = new TextView(getContext());
			keywordView.setText(keywords.get(i));
			keywordView.setTextSize(14 + random.nextInt(8));
			keywordView.setOnClickListener(itemClickListener);
			LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.topMargin = height * i / rows;
			lp.leftMargin = width > 1 ? random.nextInt(width / 2) : 0;
			addView(keywordView, lp);

			AnimationSet animation = new AnimationSet(true);
			float fromX = animType == ANIMATION_OUT ? -Math.max(width, 1) : Math.max(width, 1);
			animation.addAnimation(new TranslateAnimation(fromX, 0, 0, 0));
			animation.addAnimation(new AlphaAnimation(0f, 1f));
			animation.setDuration(duration);
			keywordView.startAnimation(animation);
		}
	}
}
