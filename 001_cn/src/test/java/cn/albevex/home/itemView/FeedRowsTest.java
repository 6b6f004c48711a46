package cn.albevex.home.itemView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.albevex.activity.R;
import cn.albevex.adsdk.model.ListAdsModel;
import cn.albevex.bean.HotTopicRecommendBean;
import cn.albevex.home.bean.AdEntity;
import cn.albevex.home.bean.RecommendInfoFlowBean;
import cn.albevex.home.bean.RecommendThreadBean;
import cn.albevex.home.bean.VideoEntity;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

/** Rows of the home lists bound to what the server may send: fewer topics than views, no micro class, a video where a wall ad showed, an ad with one picture. */
@RunWith(RobolectricTestRunner.class)
public class FeedRowsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private RecyclerViewHolder holder(int layout) {
        return RecyclerViewHolder.inflate(activity, new FrameLayout(activity), layout);
    }

    @Test
    public void aHotTopicRowWithThreeTopicsShowsThem() {
        HotTopicRecommendBean topics = new HotTopicRecommendBean();
        topics.list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            HotTopicRecommendBean.ListBean topic = new HotTopicRecommendBean.ListBean();
            topic.showname = "topic " + i;
            topics.list.add(topic);
        }
        RecommendThreadBean item = new RecommendThreadBean();
        item.setObject_type(1017);
        item.setCustomObject(topics);
        RecyclerViewHolder row = holder(R.layout.home_item_hot_topic_2);

        new HotTopicItemView2(activity).convert(row, item, 0);

        assertEquals("topic 2", ((TextView) row.getView(R.id.topicView3).findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void aHotTopicGridRowWithThreeTopicsShowsThem() {
        RecommendInfoFlowBean item = new RecommendInfoFlowBean();
        item.customRecommendTopic = new HotTopicRecommendBean();
        item.customRecommendTopic.list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            HotTopicRecommendBean.ListBean topic = new HotTopicRecommendBean.ListBean();
            topic.showname = "topic " + i;
            item.customRecommendTopic.list.add(topic);
        }
        RecyclerViewHolder row = holder(R.layout.hot_topic_item);

        new HotTopicItemView(activity, null).convert(row, item, 0);

        assertEquals("topic 2", ((TextView) row.getView(R.id.hot_topic_3).findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void tappingMoreOnAMicroClassRowWithoutItsClassOpensNothing() {
        RecommendInfoFlowBean item = new RecommendInfoFlowBean();
        item.type = "micro_class";
        RecyclerViewHolder row = holder(R.layout.item_micro_class);
        new MicroClassDelegate(activity, null).convert(row, item, 0);

        row.getView(R.id.txt_all).performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aVideoBoundWhereAWallAdShowedHidesTheWallPicture() {
        ListAdsModel.ListBean ad = new ListAdsModel.ListBean();
        ad.type = "flow_wall";
        ad.content = new ListAdsModel.ListBean.ContentBean();
        ad.content.title = "wall ad";
        RecommendThreadBean adItem = new RecommendThreadBean();
        adItem.setObject_type(1012);
        adItem.setCustomObject(ad);
        VideoEntity video = new VideoEntity();
        video.setObject_type(1011);
        video.data = new VideoEntity.DataBean();
        video.data.title = "a video";
        RecommendThreadItemView2 delegate = new RecommendThreadItemView2(activity);
        RecyclerViewHolder row = holder(delegate.getItemViewLayoutId());
        delegate.convert(row, adItem, 0);
        assertEquals(View.VISIBLE, row.getView(R.id.wall_picView).getVisibility());

        delegate.convert(row, video, 0);

        assertEquals(View.GONE, row.getView(R.id.wall_picView).getVisibility());
    }

    @Test
    public void anAdWithOnePictureShowsItAsTheSinglePicture() {
        AdEntity ad = new AdEntity();
        ad.setObject_type(1010);
        ad.data = new AdEntity.DataBean();
        ad.data.subject = "an ad";
        ad.data.pic1 = "http://127.0.0.1:9/ad.jpg";
        RecommendThreadItemView2 delegate = new RecommendThreadItemView2(activity);
        RecyclerViewHolder row = holder(delegate.getItemViewLayoutId());

        delegate.convert(row, ad, 0);

        assertEquals(View.VISIBLE, row.getView(R.id.singleImageView).getVisibility());
        assertEquals(View.GONE, row.getView(R.id.picsLayout).getVisibility());
    }
}
