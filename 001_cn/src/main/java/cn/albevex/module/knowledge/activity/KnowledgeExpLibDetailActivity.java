/*
 * Hosts one topic's experience list. start packs the tag id, title and tagger into extras.
 * onCreate binds the back button and title view, then initData shows the title and adds a
 * KnowledgeExpLibFragment built from the tag id and tagger with the source "knowledge".
 */
package cn.albevex.module.knowledge.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.albevex.activity.SwipeBackActivity;
import cn.albevex.jssdk.R;
import cn.albevex.util.StringUtil;

import knowledge.fragment.KnowledgeExpLibFragment;

/**
 * 经验传递 话题详情
 */
public class KnowledgeExpLibDetailActivity extends SwipeBackActivity implements View.OnClickListener {

    private TextView titleView;

    public static void start(Context context, String tag_id, String tag_name, String tagger) {
        Intent intent = new Intent(context, KnowledgeExpLibDetailActivity.class);
        intent.putExtra("detail_tag_id", tag_id);
        intent.putExtra("detail_title", tag_name);
        // The key "detail_tager" is spelled the same way in initData, and the two must stay
        // identical for the tagger to arrive.
        intent.putExtra("detail_tager", tagger);
        context.startActivity(intent);
    }

    private void initData() {
        final String tag_id = getIntent().getStringExtra("detail_tag_id");
        String tag_name = getIntent().getStringExtra("detail_title");
        // A null or empty title is shown as empty text.
        titleView.setText(StringUtil.isEmpty(tag_name) ? "" : tag_name);
        String tagger = getIntent().getStringExtra("detail_tager");
        // A new fragment is built on each call, but it is added only when the container holds
        // none. After recreation the restored fragment is kept and the new one is discarded.
        KnowledgeExpLibFragment expLibDetailsFragment = KnowledgeExpLibFragment.newInstance(tag_id, tagger, "knowledge");
        if (getSupportFragmentManager().findFragmentById(R.id.fl_exlib_detail_content) == null) {
            // commitAllowingStateLoss does not throw if the activity state has already been saved.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_exlib_detail_content, expLibDetailsFragment).commitAllowingStateLoss();
        }
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_explib_detail);
        // initView must run first because initData writes into titleView.
        initView();
        initData();
    }
}
