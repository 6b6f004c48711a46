/*
 * Renders a topic-list row of the essence-label type as a horizontally scrolling strip of
 * radio-button tabs, one per label in the row's custom object. convert rebuilds the tabs on every
 * bind. It then installs a checked-change listener that asks the controller to reload the topic
 * list for the chosen label, using the forum id and view callback captured at construction. When
 * the row has no labels, the scroll container is hidden instead.
 */
package cn.albevex.post.postslist.view;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.albevex.bean.BaseSortBean;
import cn.albevex.post.postslist.bean.EssenceLabel;
import cn.albevex.post.postslist.bean.TopicListBean;
import cn.albevex.post.postslist.bean.TopicListEssenTabChildBean;
import cn.albevex.post.postslist.callback.TopicListView;
import cn.albevex.post.postslist.loader.TopicListController;
import cn.albevex.util.StringUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import java.util.List;

/**
 * 精华页，子页面的TAB设置
 */
public class EssenceTabDelegate implements ItemViewDelegate<TopicListBean> {

	private TopicListController presenter;
	private int fid;
	private TopicListView listener;
	private int margin;
	private Context context;

	public EssenceTabDelegate(Context context, int fid, TopicListController presenter, TopicListView listener) {
		this.context = context;
		// Read once per delegate and applied as each tab's right margin in convert.
		margin = (int) context.getResources().getDimension(2131165623);
		this.fid = fid;
		this.presenter = presenter;
		this.listener = listener;
	}

	@Override
	public int getItemViewLayoutId() {
		return 2131427482;
	}

	@Override
	public boolean isForViewType(TopicListBean item, int position) {
		return item.getObject_type() == BaseSortBean.TYPE_TOPIC_LIST_ESSENCE_LABEL;
	}

	@Override
	public void convert(RecyclerViewHolder holder, TopicListBean topicListItem, int position) {
		RadioGroup tabGroup = (RadioGroup) holder.getView(2131297897);
		HorizontalScrollView tabScroll = (HorizontalScrollView) holder.getView(2131296895);
		Object customObject = topicListItem.getCustomObject();
		// The custom object must be a TopicListEssenTabChildBean; a null one leaves the holder
		// exactly as it was last bound.
		TopicListEssenTabChildBean tabChildBean = (TopicListEssenTabChildBean) customObject;
		if (tabChildBean == null) {
			return;
		}
		List<EssenceLabel> labelList = tabChildBean.getLabelList();
		if (StringUtil.isNotEmpty(labelList)) {
			// Clearing first keeps a recycled holder from accumulating tabs from earlier binds.
			tabGroup.removeAllViews();
			for (int i = 0; i < labelList.size(); i++) {
				EssenceLabel tag = labelList.get(i);
				RadioButton childButton = (RadioButton) View.inflate(context, 2131427958,
						null);
				// The label rides on the button under this key so the checked-change listener can
				// recover it from the checked id alone.
				childButton.setTag(2131298606, tag);
				childButton.setText(tag.getName());
				// Button ids are the list indexes 0..n-1, so getSelectId is compared as an index
				// and the listener's checkedId doubles as the label position.
				childButton.setId(i);
				childButton.setChecked(i == tabChildBean.getSelectId());
				RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
						RadioGroup.LayoutParams.WRAP_CONTENT);
				params.rightMargin = margin;
				childButton.setLayoutParams(params);
				tabGroup.addView(childButton);
			}

			tabScroll.setVisibility(View.VISIBLE);

			tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					RadioButton childButton = group.findViewById(checkedId);
					if (childButton == null) {
						return;
					}
					EssenceLabel tag = (EssenceLabel) childButton.getTag(2131298606);
					if (tag == null) {
						return;
					}
					// The index is recorded on the label object itself, then page 1 of topics
					// filtered by that label is requested.
					tag.setSelectId(checkedId);

					presenter.loadTopicListWithTag(1, fid, tag, listener);
				}
			});

		} else {
			// 没有tab页面
			tabScroll.setVisibility(View.GONE);
		}
	}

}
