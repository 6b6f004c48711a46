/*
 * List footer for the pregnancy page. It inflates its layout once and sets up a button whose label
 * and target depend on whether the pregnancy app is installed. On each bindItem it shows either a
 * topic list or an empty-state layout. appInstalled is checked once at construction and read by
 * PregnancyFootClickListener on tap, so an install made later shows only in a newly created
 * footer.
 */
package cn.albevex.pregnancy.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.adapter.TopicListBuilder;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.TopicBean;
import cn.albevex.util.AppInfoHelper;
import cn.albevex.util.PrefUtil;

import java.util.List;

/**
 * 我的孕育页面 列表尾布局，显示话题列表 用于推荐话题
 *
 */
public class PregnancyFootView extends CustomLinearLayout {

	private LinearLayout babyLayout, emptyLayout;
	private TextView gotoButton;  // 打开孕育按钮

	public PregnancyFootView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		inflate(context, R.layout.pregancy_foot_view, this);
		babyLayout = (LinearLayout) findViewById(R.id.bady);
		emptyLayout = (LinearLayout) findViewById(R.id.no_data);

		gotoButton = (TextView) findViewById(R.id.goto_happy_pregnancy);
		bindButton();
	}

	/**
	 * Package-visible so PregnancyFootClickListener can read it.
	 */
	boolean appInstalled;

	private void bindButton() {
		appInstalled = AppInfoHelper.isPackageInstalled(context, "cn.albevex.pregnant");
		if(appInstalled){
			gotoButton.setText("打开孕育管家,搞定孕期大小事");
		}else{
			gotoButton.setText("下载孕育管家,搞定孕期大小事");
		}
		// The button shows only when the stored "bb_type" preference equals "2"; any other value,
		// including null, hides it.
		if("2".equals(PrefUtil.getString(context, "bb_type"))){
			gotoButton.setVisibility(View.VISIBLE);
		}else{
			gotoButton.setVisibility(View.GONE);
		}

		gotoButton.setOnClickListener(new PregnancyFootClickListener(this));
	}

	@Override
	public void bindItem(Object object) {
		super.bindItem(object);
		// Unchecked cast: the bound item must be a List of TopicBean, or null.
		List<TopicBean> list = (List<TopicBean>) object;
		showTopics(list);
	}

	/**
	 * 话题列表
	 *
	 * @param list
	 */
	private void showTopics(List<TopicBean> list) {
		// A null or empty list shows the empty layout; otherwise TopicListBuilder fills babyLayout
		// with the topics.
		if (list == null || list.size() <= 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			babyLayout.findViewById(R.id.bady).setVisibility(View.GONE);

		} else {
			babyLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			new TopicListBuilder(context, list, babyLayout);
		}
	}
}
