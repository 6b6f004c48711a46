/*
 * A card with a type icon and a two-button radio group that reports the user's choices to a
 * WelroMexView. The income button sends "shopping" and the all button sends "topic" to
 * listener.showError. setCurrentType checks the button that matches those strings. Tapping the
 * icon flips it between the shopping and topic drawables and calls hideLoading. reset() sets the
 * icon back to shopping.
 */
package cn.albevex.module.welromex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import cn.albevex.jssdk.R;

import app.callback.SimpleCardView;
import welromex.view.WelroMexView;

/**
 *自定义 商品,贴子的view
 */

public class WelroMexTypeView extends SimpleCardView {
    private ImageView typeIcon;
    private RadioGroup typeGroup;
    private WelroMexView listener;
    /**
     * True while the shopping drawable is shown. It starts true and reset() sets it back to true.
     */
    private boolean shoppingSelected = true;

    public WelroMexTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void reset() {
        shoppingSelected = true;
        typeIcon.setImageResource(R.drawable.browse_shopping);
    }

    public void setAtyView(WelroMexView listener) {
        this.listener = listener;
    }

    public void setCurrentType(String type) {
        // Any value other than "topic", null included, checks the income button.
        typeGroup.check("topic".equals(type) ? R.id.balance_record_status_all : R.id.balance_record_status_income);
    }

    private void initView(Context context) {
        LinearLayout.inflate(context, R.layout.type_reader_list_layout, this);
        typeIcon = (ImageView) findViewById(R.id.type_icon);
        typeGroup = (RadioGroup) findViewById(R.id.btn_group);
        findViewById(R.id.balance_record_status_income).setOnClickListener(v -> listener.showError("shopping"));
        findViewById(R.id.balance_record_status_all).setOnClickListener(v -> listener.showError("topic"));
        typeIcon.setOnClickListener(v -> {
            if (listener != null) {
                // The icon flips only when a listener is set. Without one, the tap does nothing.
                shoppingSelected = !shoppingSelected;
                typeIcon.setImageResource(shoppingSelected ? R.drawable.browse_shopping : R.drawable.browse_topic);
                listener.hideLoading();
            }
        });
    }
}
