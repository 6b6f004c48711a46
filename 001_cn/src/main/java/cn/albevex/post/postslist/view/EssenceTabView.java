/*
 * Provides the essence-label tab strip as a standalone card view rather than a list-row delegate.
 * It inflates the tab layout into itself once at construction. bindTabs builds one radio button
 * per label and wires checked changes to a page-1 reload through the controller. When there are no
 * labels, it hides the scroller. At bind time it also acts on a non-zero preselected index: it
 * loads that label's topics and scrolls the strip toward its button.
 */
package cn.albevex.post.postslist.view;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.albevex.post.postslist.bean.EssenceLabel;
import cn.albevex.post.postslist.bean.TopicListEssenTabChildBean;
import cn.albevex.post.postslist.callback.TopicListView;
import cn.albevex.post.postslist.loader.TopicListController;
import cn.albevex.util.StringUtil;

import app.callback.SimpleCardView;

import java.util.List;

/**
 * 精华页，子页面的TAB设置
 */
public class EssenceTabView extends SimpleCardView {

	private RadioGroup tabGroup;
	private HorizontalScrollView tabScroll;
	private TopicListController presenter;
	private int fid;
	private TopicListView listener;

	public EssenceTabView(Context context, int fid, TopicListController presenter, TopicListView listener) {
		super(context);
		this.fid = fid;
		this.presenter = presenter;
		this.listener = listener;
		initView(context);
	}

	/**
	 * Runs from the constructor so tabGroup and tabScroll are resolved before any bindTabs call
	 * uses them.
	 */
	private void initView(Context context) {
		LinearLayout.inflate(context, 2131427482, this);
		tabGroup = findViewById(2131297897);
		tabScroll = findViewById(2131296895);
	}

	public void bindTabs(TopicListEssenTabChildBean tabChildBean) {
		if (tabChildBean == null) {
			return;
		}
		List<EssenceLabel> labelList = tabChildBean.getLabelList();
		if (StringUtil.isNotEmpty(labelList)) {
			tabGroup.removeAllViews();
			for (int i = 0; i < labelList.size(); i++) {
				EssenceLabel tag = labelList.get(i);
				RadioButton childButton = (RadioButton) View.inflate(context, 2131427958,
						null);
				childButton.setTag(2131298606, tag);
				childButton.setText(tag.getName());
				// Ids equal list indexes, so the checked id seen by the listener is also the
				// label's position.
				childButton.setId(i);
				childButton.setChecked(i == tabChildBean.getSelectId());
				RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
						RadioGroup.LayoutParams.WRAP_CONTENT);
				// A fixed 12 pixels, not a dimension resource.
				params.rightMargin = 12;
				childButton.setLayoutParams(params);
				tabGroup.addView(childButton);
			}

			tabScroll.setVisibility(VISIBLE);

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
					tag.setSelectId(checkedId);

					presenter.loadTopicListWithTag(1, fid, tag, listener);
				}
			});

			// Index 0 triggers no load here; any other selected index must be a valid position in
			// the label list, since it is used for both get and getChildAt.
			if (tabChildBean.getSelectId() != 0) {
				presenter.loadTopicListWithTag(1, fid, tabChildBean.getLabelList().get(tabChildBean.getSelectId()),listener);
				final View child = tabGroup.getChildAt(tabChildBean.getSelectId());
				// Posted so it runs after layout, when the button has a screen position. Its
				// screen x is clamped at 0 and used directly as the scroll offset, e.g. a button
				// at x 480 scrolls the strip to 480.
				tabScroll.post(new Runnable() {
					@Override
					public void run() {
						int[] outLocation = new int[2];
						child.getLocationOnScreen(outLocation);

						int x = outLocation[0];
						if (x < 0) {
							x = 0;
						}

						tabScroll.smoothScrollTo(x, 0);
					}
				});
			}

		} else {
			// 没有tab页面
			tabScroll.setVisibility(GONE);
		}
	}

}
