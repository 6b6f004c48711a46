/*
 * Knowledge-base list row for one Bk.List entry. It shows the entry's summary and, on tap, logs an
 * event and opens the entry's url in MMWebActivity.
 */
package cn.albevex.adapteritem;
import cn.albevex.activity.R;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.bean.KnowledgeExpLibBean;
import cn.albevex.util.EventUtil;

public class BaikeItemView extends KnowledgeBaseItemView {

	private LinearLayout containerView;
	public BaikeItemView(Context context) {
		super(context);
		initViews();
	}

	@Override
	public void bind(final Object item) {
		super.bind(item);
		final KnowledgeExpLibBean.Bk.List data = (KnowledgeExpLibBean.Bk.List) item;
		titleView.setText(data.body_summary);
		containerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The event name depends on whether getFrom() is "hot", so one row type is logged
				// under two names.
				EventUtil.onEvent(context,"hot".equals(getFrom())?"concern_baike":"knowledgebase_baike");
				MMWebActivity.toStartActivity((Activity)context,"百科",data.url,0x63);
			}
		});
	}

	@Override
	public void initViews() {
		// The layout is inflated before super.initViews(), so the base class runs against an
		// inflated layout.
		LinearLayout.inflate(context, R.layout.adapteritem_knowledge_baike_view,this);
		containerView = (LinearLayout) findViewById(R.id.ll_adapteritem_knowledge_baike_view_all_view);
		super.initViews();

	}
}
