package cn.albevex.activity;

import android.support.v4.view.ViewPager;

/**
 * The selected tab shows its tag's selected image and every other tab its normal image, as
 * loadTagList sets them for the first page.
 */
class TagPageChangeListener implements ViewPager.OnPageChangeListener {
	private final MustBuyActivity owner;

	TagPageChangeListener(MustBuyActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (owner.imageUrls == null || owner.imageUrls.length != owner.tagList.size()) return;
		for (int i = 0; i < owner.imageUrls.length; i++) {
			owner.imageUrls[i] = i == position ? owner.tagList.get(i).getSelect_img() : owner.tagList.get(i).getImg();
		}
		owner.tabStrip.setImgBg(owner.imageUrls);
		owner.tabStrip.notifyDataSetChanged();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
