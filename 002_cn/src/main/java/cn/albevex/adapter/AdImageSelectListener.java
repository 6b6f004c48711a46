/*
 * Passes a tap on one image of a Tanx ad grid to the adapter's adTracker as onPageScrolled, with
 * the row position and the tapped image index.
 */
package cn.albevex.adapter;

class AdImageSelectListener implements AdPhotoAdapter.OnItemClickListener {
    final PostsListAdapter2 owner;
    final int position;

    AdImageSelectListener(PostsListAdapter2 adapter, int position) {
	this.owner = adapter;
	this.position = position;
    }

    @Override
    public void onItemClick(int index) {
	owner.adTracker.onPageScrolled(this.position, index);
    }
}
