/*
 * Shows one entry of an attention list. The constructor inflates the row and caches its views.
 * Each bind fills them from an AttentionListBean and gives the button a new AttentionClickListener
 * carrying the row position, which that listener reports back.
 */
package cn.albevex.listitem;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.AttentionListBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.activity.BaseActivity;
import cn.albevex.view.widget.ScaleImageView;

public class AttentionListItemView extends CustomLinearLayout {

	ScaleImageView userHead;
	TextView userNameView;
	TextView statusText;
	TextView cityText;
	TextView attentionButton;
	BaseActivity host;
	Context context;

	public AttentionListItemView(Context context) {
		super(context);
		this.context = context;
		// Because of this cast the view can only be built with a BaseActivity as its context;
		// AttentionClickListener uses that activity to start the login screen for result.
		this.host = (BaseActivity) context;
		initViews();
	}

	public void initViews() {
		inflate(context, R.layout.attention_list_item, this);
		userHead = (ScaleImageView) findViewById(R.id.user_head);
		userNameView = (TextView) findViewById(R.id.user_name);
		statusText = (TextView) findViewById(R.id.user_text1);
		cityText = (TextView) findViewById(R.id.user_text2);
		attentionButton = (TextView) findViewById(R.id.tv_attention);
	}

	@Override
	public void bindItemAt(Object obj, int position) {
		super.bindItem(obj);
		bindData((AttentionListBean) obj, position);
	}

	/**
	 * A null bean leaves every view as it was. The name falls back to my_name only when
	 * friend_name is null, not when it is empty. The city shows resideprovince only when
	 * residecity is exactly "".
	 */
	private void bindData(AttentionListBean bean, int position) {
		if (bean != null) {
			if (bean.friend_name == null) {
				userNameView.setText(bean.my_name);
			} else {
				userNameView.setText(bean.friend_name);
			}
			if (TextUtils.isEmpty(bean.bb_status)) {
				statusText.setVisibility(View.GONE);
			} else {
				statusText.setVisibility(View.VISIBLE);
				statusText.setText(bean.bb_status);
			}
			cityText.setText("".equals(bean.residecity) ? bean.resideprovince : bean.residecity);
			// Status "0" puts noaddbg on the left of the button; every other value, null included,
			// gets huaddbg.
			if ("0".equals(bean.status)) {
				attentionButton.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.noaddbg), null, null, null);
			} else {
				attentionButton.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.huaddbg), null, null, null);
			}
			attentionButton.setOnClickListener(new AttentionClickListener(this, position));
			ImageLoader.loadImage(context, userHead, bean.icon);
		}

	}
}
