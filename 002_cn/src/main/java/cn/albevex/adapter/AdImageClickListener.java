/*
 * Reports a tap on one image in an ad's image grid to the adapter's page listener as row position
 * plus tapped image index.
 */
package cn.albevex.adapter;

class AdImageClickListener implements AdPhotoAdapter.OnItemClickListener {

    final PostsListAdapter adapter;

    final int position;

    AdImageClickListener(PostsListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemClick(int i) {
        adapter.adListener.onPageScrolled(position, i);
    }
}
