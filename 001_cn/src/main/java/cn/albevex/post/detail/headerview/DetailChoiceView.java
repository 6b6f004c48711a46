/*
 * Header card with a count and a look-all link. The count text starts at "0" and is replaced
 * through setNumber. bind shows the look-all link only when the post's author id equals the
 * logged-in user's uid, and LookAllClickListener handles the link's click.
 */
package cn.albevex.post.detail.headerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.post.detail.DetailEntry;
import cn.albevex.util.UserInfoManager;
import app.callback.SimpleCardView;

public class DetailChoiceView extends SimpleCardView {

    DetailEntry entry;
    PostsDetaiBean postBean;

    TextView numberView;
    TextView lookView;
    private String number = "0";

    /**
     * Every constructor runs initView, so numberView already exists when setNumber is called.
     */
    public void setNumber(String number){
        this.number = number;
        numberView.setText(number);
    }

    public DetailChoiceView(Context context) {
        super(context);
        initView();
    }

    public DetailChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DetailChoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setDetailEntry(DetailEntry entry) {
        this.entry = entry;
    }

    private void initView() {
        inflate(context, R.layout.detail_type_choice, this);
        numberView = (TextView) findViewById(R.id.tv_num);
        lookView = (TextView) findViewById(R.id.tv_look);
        numberView.setText(number);

        lookView.setOnClickListener(new LookAllClickListener(this));
    }

    @Override
    public void bind(Object obj) {
        super.bind(obj);
        postBean = (PostsDetaiBean) obj;
        // Requires a non-null author id. The link is only switched to VISIBLE here; a later bind
        // for another author leaves it as it was.
        if (postBean.getAuthorid().equals(UserInfoManager.getInstance(context).getUid())) {
            lookView.setVisibility(View.VISIBLE);
        }

    }

}
