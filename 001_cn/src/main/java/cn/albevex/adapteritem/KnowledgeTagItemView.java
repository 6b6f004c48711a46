/*
 * Knowledge-library row for one tag: shows its rounded icon and name, opens the tag's detail on
 * tap, and, for rows flagged showAll, adds a link to the full list of knowledge under the local
 * tag. The event name logged on tap depends on the base class's from value.
 */
package cn.albevex.adapteritem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.bean.KnowledgeExpLibBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.module.knowledge.activity.KnowledgeDetailActivity;
import cn.albevex.module.knowledge.activity.KnowledgeListActivity;
import cn.albevex.util.EventUtil;

/**
 * 一些知识宝库对应的 tag 列表项
 */
public class KnowledgeTagItemView extends KnowledgeBaseItemView {


    private ImageView iconView;
    private TextView tagView;
    private TextView showAllView;
    private RelativeLayout tagLayout;
    private LinearLayout showAllLayout;

    public KnowledgeTagItemView(Context context) {
        super(context);
        initViews();
    }

    @Override
    public void bind(Object data) {
        super.bind(data);
        // The base bind has already cast the same object to KnowledgeExpLibBaseBean, so the data
        // must be a ListXXX that the base cast also accepts.
        final KnowledgeExpLibBean.Knowledge.ListXXX item = (KnowledgeExpLibBean.Knowledge.ListXXX) data;

        ImageLoader.loadRoundedOrNull(context, iconView, item.pic, 0.0F);

        tagView.setText(item.tag_name);
        tagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "hot" from the host logs the concern event; any other value, including null,
                // logs the knowledge-base one.
                EventUtil.onEvent(context, "hot".equals(getFrom())?"concern_knowledge":"knowledgebase_knowledge");
                KnowledgeDetailActivity.start(context,item);
            }
        });

        // A showAll row always shows the footer, overriding the base rule; otherwise the base rule
        // is reapplied here alongside hiding the link.
        if (item.showAll) {
            footerView.setVisibility(View.VISIBLE);
            showAllLayout.setVisibility(View.VISIBLE);
            // Example: local_tag "X" gives the text 查看全部X知识.
            showAllView.setText("查看全部" + item.local_tag + "知识");
            showAllLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KnowledgeListActivity.start(context, item.local_tag_id,item.local_tag);
                }
            });
        }else{
            footerView.setVisibility(item.itemFoot?View.GONE:View.VISIBLE);
            showAllLayout.setVisibility(View.GONE);
        }

    }


    @Override
    public void initViews() {
        // The layout must be inflated before super.initViews, since the base lookups search this
        // view's children.
        inflate(context, 2131427760, this);
        super.initViews();
        iconView = (ImageView) findViewById(2131297024);
        tagView = (TextView) findViewById(2131298502);
        showAllView = (TextView) findViewById(2131298412);
        tagLayout = (RelativeLayout) findViewById(2131297315);
        showAllLayout = (LinearLayout) findViewById(2131297303);

    }

}
