package cn.albevex.activity;

import android.view.View;
import android.view.animation.AnimationUtils;

import cn.albevex.view.widget.RefreshListView;

/** Once the list is scrolled to its end, the back-to-top button comes in. */
class ScrollBottomListener implements RefreshListView.OnScrollBottomListener {
	private final MyMustBuy owner;

	ScrollBottomListener(MyMustBuy owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollBottom() {
		if (owner.topButton.getVisibility() != View.VISIBLE) {
			owner.topButton.setAnimation(AnimationUtils.loadAnimation(owner, R.anim.ad_next_in));
			owner.topButton.setVisibility(View.VISIBLE);
		}
	}
}
