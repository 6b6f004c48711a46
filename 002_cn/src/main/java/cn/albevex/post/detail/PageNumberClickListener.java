/*
 * On a tap in the page number list, leaves load-more and load-previous modes, sets the current
 * page from the tapped position, refreshes the whole page through the strategy and highlights the
 * matching number.
 */
package cn.albevex.post.detail;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.albevex.activity.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/** Post detail page number click callback */
class PageNumberClickListener implements AdapterView.OnItemClickListener {

    private final DetailActivity activity;

    PageNumberClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        activity.isLoadMore = false;
        activity.isLoadPrevious = false;
        // With a single page, any tap reloads page 1.
        if (activity.totalPage == 1) {

            activity.currentPage = 1;
            activity.strategy.refresh(true);
            activity.pageAdapter.setCurrent(activity.totalPage);
        } else {
            // Positions past the total wrap around: with totalPage 5, position 6 gives 7 % 5 = 2,
            // and position 9 gives 10 % 5 = 0, which maps to page 5.
            if ((position + 1) > activity.totalPage) {
                // A total of 0 skips the modulo, which would divide by zero, and keeps currentPage
                // as it was.
                if (activity.totalPage != 0) {
                    activity.currentPage = (position + 1) % activity.totalPage == 0 ? activity.totalPage : (position + 1) % activity.totalPage;
                }
            } else {
                activity.currentPage = position + 1;
            }
            activity.strategy.refresh(true);
            activity.pageAdapter.setCurrent(activity.currentPage);

            // Highlights the child whose text equals the page number and clears the rest; every
            // child must be a TextView or the cast throws.
            for (int i = 0; i < parent.getChildCount(); i++) {
                TextView textView = (TextView) parent.getChildAt(i);

                if (textView.getText().toString().equals("" + activity.currentPage)) {

                    textView.setBackgroundResource(R.drawable.xiang_bottom_02);
                    textView.setTextColor(activity.context.getResources().getColor(R.color.darkgray));
                } else {
                    textView.setBackgroundDrawable(null);
                    textView.setTextColor(-16);
                }
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
