/*
 * Maps a tap in the page gallery to a page number, writes it into the ActivitiesDetail paging
 * fields, reloads with the progress view shown, and highlights the matching page label.
 */
package cn.albevex.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.albevex.util.ThemeUtil;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	private final ActivitiesDetail activity;

	GalleryItemClickListener(ActivitiesDetail postsDetail) {
		activity = postsDetail;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int page = 0;
		if (activity.PAGETOTAL == 1) {
			page = 1;
			activity.PAGENOW = page;
			activity.isloadmore = false;
			activity.getActivityDetailDate(true);

			activity.galleryadapter.setPage(activity.PAGETOTAL);
			activity.startloadmorepage = 1;
		} else {
			// Positions past PAGETOTAL wrap around: with 3 pages, position 5 gives (5 + 1) % 3 =
			// 0, which becomes page 3.
			if (position + 1 > activity.PAGETOTAL) {
				if (activity.PAGETOTAL != 0) {
					page = (position + 1) % activity.PAGETOTAL;
					page = page == 0 ? activity.PAGETOTAL : page;
					activity.PAGENOW = page;
				}
			} else {
				page = position + 1;
				activity.PAGENOW = page;
			}

			activity.startloadmorepage = activity.PAGENOW;

			activity.isloadmore = false;
			activity.getActivityDetailDate(true);

			activity.galleryadapter.setPage(activity.PAGENOW);
			// Each gallery child is cast to a TextView and matched against PAGENOW by its text.
			for (int i = 0; i < parent.getChildCount(); i++) {
				TextView tx = (TextView) parent.getChildAt(i);
				if (tx.getText().toString()
						.equals(String.valueOf(activity.PAGENOW))) {
					ThemeUtil.applyTheme(tx, activity.getThemes(), activity.getResources());
				} else {
					tx.setBackgroundDrawable(null);
					tx.setTextColor(0xFFFFFFF0);
				}
			}
		}
		
		// Pulling stays off until dataajaxcallback re-enables it.
		activity.pullview.setIspulldown(false);
		activity.pullview.setIspullup(false);
	}

}
