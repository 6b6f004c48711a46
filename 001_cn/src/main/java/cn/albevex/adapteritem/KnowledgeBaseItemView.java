/*
 * Base card for knowledge-library list items: it toggles a header, a footer and a top grey bar
 * from flags on KnowledgeExpLibBaseBean and sets the title. Subclasses inflate their layout and
 * call initViews in their constructors, since this class's constructor does not, and bind reads
 * the views initViews found.
 */
package cn.albevex.adapteritem;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.callback.SimpleCardView;

import cn.albevex.bean.KnowledgeExpLibBaseBean;

public class KnowledgeBaseItemView extends SimpleCardView {
    protected View headerView;
    protected View footerView;
    protected TextView titleView;
    protected View topGreyView;

    /**
     * Source tag read by subclasses; "hot" switches which event they log.
     */
    protected String from;


    public KnowledgeBaseItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(Object data) {
        super.bind(data);
        KnowledgeExpLibBaseBean ap = (KnowledgeExpLibBaseBean) data;
        headerView.setVisibility(ap.itemHeader ? View.VISIBLE : View.GONE);
        // The footer flag works inversely: itemFoot true hides the footer.
        footerView.setVisibility(ap.itemFoot ? View.GONE : View.VISIBLE);
        topGreyView.setVisibility(ap.showTopGrey?View.VISIBLE:View.GONE);
        titleView.setText(ap.title);

    }
    public void initViews() {

        headerView = findViewById(2131297313);
        footerView = findViewById(2131297304);
        titleView = (TextView) findViewById(2131298512);
        topGreyView = findViewById(2131298254);

    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

}
