/*
 * Shows one daily-knowledge row with an icon, a category name and a topic title. A tap logs an
 * analytics event that depends on the user's stored BB type, then opens the knowledge detail
 * screen. The layout is inflated lazily on the first bindData with a non-null bean, and the BB
 * type is re-read from user info on every later bind.
 */
package cn.albevex.headerItem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.SimpleCardView;
import cn.albevex.R;
import cn.albevex.bean.PregnancyHomeBean;
import cn.albevex.module.knowledge.activity.KnowledgeDetailActivity;
import cn.albevex.util.EventUtil;
import cn.albevex.util.preference.UserInfoUtil;

import com.bumptech.glide.Glide;

public class KnowledgeItemView extends SimpleCardView {

    private TextView titleText;
    private TextView subtitleText;
    private ImageView iconImage;
    private View bottomLine;
    private View clickArea;
    private Context context;
    /**
     * Cached BB type read by the click handler; it is refreshed on each bind.
     */
    private String bbType;
    private final UserInfoUtil userInfo;

    public KnowledgeItemView(Context context) {
        super(context);
        this.context = context;
        userInfo = UserInfoUtil.getUserInfo(context);

    }

    private void initView() {
        inflate(context, R.layout.layout_views_knowledge, this);
        clickArea = findViewById(R.id.layout_info);
        iconImage = (ImageView) findViewById(R.id.iv_avatar);
        subtitleText = (TextView) findViewById(R.id.tv_topic_title);
        titleText = (TextView) findViewById(R.id.tv_category_name);
        bottomLine = findViewById(R.id.spline);
        bbType = userInfo.getBB_type();
    }


    /**
     * A null bean does nothing. If the first call is null, the view stays uninflated.
     */
    public void bindData(final PregnancyHomeBean.KnowledgeBean knowledgeBean) {
        if (null != knowledgeBean) {
            // clickArea serves as the "already inflated" marker, and initView reads the BB type
            // itself.
            if (clickArea == null) {
                initView();
            } else {
                bbType = userInfo.getBB_type();
            }
            // The placeholder shows until Glide finishes loading the icon.
            Glide.with(context).load(knowledgeBean.icon).placeholder(R.drawable.loading_style1).into(iconImage);
            subtitleText.setText(knowledgeBean.text_title);
            titleText.setText(knowledgeBean.title);

            clickArea.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only "2" and "3" log an event; any other type still opens the detail screen.
                    if ("2".equals(bbType)) {
                        EventUtil.onEvent(context, "pregnancy_dayknowledge");
                    } else if ("3".equals(bbType)) {
                        EventUtil.onEvent(context, "baby_dayknowledge");
                    }
                    KnowledgeDetailActivity.start(context, knowledgeBean);
                }
            });
        }
    }


    /**
     * This depends on bottomLine, which exists only after a bindData call with a non-null bean.
     * INVISIBLE keeps the line's space in the layout, whereas GONE would remove it.
     */
    public void setBottomLineVisable(boolean visable){
        bottomLine.setVisibility(visable ? VISIBLE : INVISIBLE);
    }
}
