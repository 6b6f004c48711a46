/*
 * Row of overlapping round avatars: the constructor inflates a layout that holds a PileView, and
 * setTopStarData fills it with one CustomRoundView per top-star bean, loading each avatar image.
 * Each render clears the pile first, so calling it again replaces the old avatars.
 */
package cn.albevex.post.postslist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.albevex.activity.R;
import cn.albevex.http.ImageLoader;
import cn.albevex.module.live.views.customviews.CustomRoundView;
import cn.albevex.post.postslist.bean.NewTopicListBean;

import java.util.List;

public class PileAvertView extends LinearLayout {
    private Context context;
    private PileView pileView;

    public PileAvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_pile_avert, this);

        pileView = (PileView) view.findViewById(R.id.pile);
    }

    /**
     * The caller's context replaces the stored one and is then used to inflate the items and load
     * the images.
     */
    public void setTopStarData(Context context, List<NewTopicListBean.TopStarBean> starBeans) {
        this.context = context;
        renderData(starBeans, 5);
    }


    private void renderData(List<NewTopicListBean.TopStarBean> starBeans, final int maxCount) {
        List<NewTopicListBean.TopStarBean> tempStarBeans;

        // Keeps only the tail of the list. For example, 8 beans with maxCount 5 give subList(3,
        // 8), which is beans 3 to 7. subList is a view backed by the caller's list. A null list
        // fails at size().
        if (starBeans.size() > maxCount) {
            tempStarBeans = starBeans.subList(starBeans.size() - maxCount, starBeans.size());
        } else {
            tempStarBeans = starBeans;
        }


        pileView.removeAllViews();
        int size = tempStarBeans.size();
        for (int i = 0; i < size; i++) {
            // Inflated with attachToRoot false so that only addView attaches it. Because the
            // parent is given, PileView builds margin params from the XML. The item layout's root
            // must be a CustomRoundView for the cast.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_pile_item, pileView, false);
            CustomRoundView imageView = (CustomRoundView) view;
            ImageLoader.loadQuietly(context, imageView, tempStarBeans.get(i).getAvatar());
            pileView.addView(imageView);
        }

    }
}
