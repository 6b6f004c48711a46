package cn.albevex.activity;

import android.view.View;

/** The back-to-top button: jumps to the first row and hides itself. */
class TopButtonClickListener implements View.OnClickListener {
	private final MyMustBuy owner;

	TopButtonClickListener(MyMustBuy owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.listView.setSelection(0);
		owner.hideTopButton();
	}
}
