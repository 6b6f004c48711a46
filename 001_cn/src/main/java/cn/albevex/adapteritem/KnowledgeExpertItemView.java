/*
 * Knowledge-base row for one Experts.ListX entry. It shows the avatar, job and name, and hides the
 * divider when itemFoot is set. A tap logs an event chosen by getFrom() and opens the entry's url
 * in MMWebActivity.
 */
package cn.albevex.adapteritem;
import cn.albevex.activity.R;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.bean.KnowledgeExpLibBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.util.EventUtil;

public class KnowledgeExpertItemView extends KnowledgeBaseItemView {
	private View dividerView;
	private ImageView avatarView;
	private TextView jobView;
	private TextView nameView;
	private RelativeLayout rowView;

	public KnowledgeExpertItemView(Context context) {
		super(context);
		initViews();
	}
	@Override
	public void bind(Object item) {
		super.bind(item);
		// 达人
		final KnowledgeExpLibBean.Experts.ListX data = (KnowledgeExpLibBean.Experts.ListX) item;
		// When itemFoot is true the divider is hidden, so no line shows below that row; otherwise
		// it is shown.
		dividerView.setVisibility(data.itemFoot?View.GONE:View.VISIBLE);
		ImageLoader.loadRoundedOrNull(context, avatarView, data.pic, 0.0F);
		jobView.setText(data.expret_job);
		nameView.setText(data.expret_name);
		rowView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The event name depends on whether getFrom() is "hot", so one row type is logged
				// under two names.
				EventUtil.onEvent(context,"hot".equals(getFrom())?"concern_expert":"knowledgebase_expert");
				// Passes an empty title, unlike BaikeItemView.
				MMWebActivity.toStartActivity((Activity)context,"",data.url,0x63);
			}
		});

	}

	@Override
	public void initViews() {
		LinearLayout.inflate(context, R.layout.adapteritem_knowledge_expert_view,this);
		// Here super.initViews() runs right after inflation and before the lookups, while
		// BaikeItemView calls it last. In both, the layout exists before the base class runs.
		super.initViews();
		avatarView = (ImageView) findViewById(R.id.iv_adapteritem_knowledge_expert_view_avatar_view);
		jobView = (TextView) findViewById(R.id.tv_adapteritem_knowledge_expert_view_job_view);
		nameView = (TextView) findViewById(R.id.tv_adapteritem_knowledge_expert_view_expert_name_view);
		rowView = (RelativeLayout) findViewById(R.id.rl_adapteritem_knowledge_expert_view_row_view);
		dividerView = findViewById(R.id.v_adapteritem_knowledge_expert_view_divider_view);
	}
}
