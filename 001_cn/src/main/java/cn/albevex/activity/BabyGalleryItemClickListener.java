/*
 * Responds to a tap on a week in the gallery by mapping the tapped position back onto the week
 * list. It then marks that week selected on the adapter and in the activity, retitles the header
 * and requests that week's data.
 */
package cn.albevex.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.util.PregnancyWeekInfo;
import cn.albevex.util.StatisticsUtil;

class BabyGalleryItemClickListener implements AdapterView.OnItemClickListener {
	private HappyChild activity;

    BabyGalleryItemClickListener(HappyChild happyChild) {
        this.activity = happyChild;
    }

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 画廊循环显示时，换算回实际的位置
		int truePosition = position + 1;
		// Wraps a 1-based index into 1..size, for example size 40 and position 45 give 46%40=6, so
		// position 5, while position 79 gives 80%40=0, so 40 and position 39; the size check
		// avoids a modulo by zero.
		if(truePosition > activity.size && activity.size!=0){
			truePosition = truePosition%activity.size;
			if(truePosition == 0)
					truePosition = activity.size;
			position = truePosition - 1;
		}
		StatisticsUtil.onEvent(activity, "find_babyguide");
		activity.adaper.setSelectedPosition(position);
		activity.positon = position;
		// Any value other than 1 keeps setLocation from moving the gallery when this request's
		// response arrives.
		activity.isFirst = -1;
		PregnancyWeekInfo info = activity.lists.get(position);
		activity.setTextStyle("宝宝成长第", "", info.getWeek() + info.getWeekSuffix(), activity.tv_title,false);

		activity.getPregnancy(activity.lists.get(position).getOffset());
	}
}
