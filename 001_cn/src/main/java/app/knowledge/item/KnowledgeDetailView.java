/*
 * Card view that shows a knowledge article's detail header: title, author, read count and an
 * expert block with name, post, skill and avatar. The constructor inflates the layout, looks up
 * the views and registers the view with the default EventBus, so the owner must call release to
 * unregister it. bindDetail fills the views from a KnowledgeDetailBean. The play button sends a
 * broadcast through MusicService that closes the music player.
 */
package app.knowledge.item;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.callback.SimpleCardView;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.bean.KnowledgeDetailBean;
import cn.albevex.http.ImageLoader;
import cn.albevex.jssdk.R;
import cn.albevex.music.service.MusicService;
import cn.albevex.util.StringUtil;

import org.simple.eventbus.EventBus;

public class KnowledgeDetailView extends SimpleCardView implements View.OnClickListener {

    private Context context;

    private ImageView expertAvatar;

    private TextView titleView;
    private TextView authorView;
    private TextView viewsView;

    private LinearLayout expertLayout;
    private TextView expertNameView;
    private TextView expertInfoView;

    private RelativeLayout footerLayout;

    private String name;
    private String summary;

    private ImageView playButton;
    private AnimationDrawable animation;

    public KnowledgeDetailView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.layout_knowledge_exp_lib_detail, this);

        TextView labelView = (TextView) findViewById(2131298545);
        TextView subLabelView = (TextView) findViewById(2131298546);
        titleView = (TextView) findViewById(R.id.titleView);
        authorView = (TextView) findViewById(R.id.authorView);
        viewsView = (TextView) findViewById(R.id.viewsView);

        expertAvatar = (ImageView) findViewById(R.id.expertAvatar);
        expertNameView = (TextView) findViewById(R.id.expertNameView);
        expertInfoView = (TextView) findViewById(R.id.expertInfoView);
        TextView tagsView = (TextView) findViewById(R.id.tagsView);

        expertLayout = (LinearLayout) findViewById(R.id.expertLayout);

        footerLayout = (RelativeLayout) findViewById(R.id.footerLayout);

        playButton = (ImageView) this.findViewById(R.id.playButton);

        SeekBar seekBar = (SeekBar) findViewById(R.id.seekbar);

        new LoadingDialog(context);

        playButton.setOnClickListener(this);

        // Stays registered until release runs; release is the only call in this class that
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    public void bindDetail(KnowledgeDetailBean bean) {

        // A null bean changes nothing, leaving earlier text and visibility in place.
        if (null == bean) {
            return;
        }

        // Each field is written only when non-empty, so an empty value keeps whatever the view
        // showed before rather than clearing it.
        if (!StringUtil.isEmpty(bean.title)) {
            titleView.setText(bean.title);
        }

        if (!StringUtil.isEmpty(bean.author)) {
            authorView.setVisibility(View.VISIBLE);
            // Prefixes the author with a fixed label; the read count below gets a fixed suffix
            // instead.
            authorView.setText("作者：" + bean.author);
        }

        if (!StringUtil.isEmpty(bean.views)) {
            viewsView.setVisibility(View.VISIBLE);
            viewsView.setText(bean.views + "人阅读");
        }

        if (null != bean.expert) {
            // Builds the info line as post and skill joined by "，". For example, post "A" and
            // skill "B" give "A，B", while a skill alone gives "B".
            StringBuilder sb = new StringBuilder();
            if (!StringUtil.isEmpty(bean.expert.expert_name)) {
                expertNameView.setText(bean.expert.expert_name);
            }

            if (!StringUtil.isEmpty(bean.expert.expert_post)) {
                sb.append(bean.expert.expert_post);
            }

            if (!StringUtil.isEmpty(bean.expert.expert_skill)) {
                sb.append(sb.length() > 0 ? "，" : "").append(bean.expert.expert_skill);
            }

            // The info line is shown only when post or skill gave text; otherwise its visibility
            // is left as it was.
            if (!StringUtil.isEmpty(sb.toString())) {
                expertInfoView.setVisibility(View.VISIBLE);
                expertInfoView.setText(sb.toString());
            }

            // 头像
            ImageLoader.loadCircle(context, expertAvatar, bean.expert.expert_pic);
        } else {
            // Without an expert, the whole expert block, avatar included, is hidden.
            expertLayout.setVisibility(GONE);
        }

        // The footer is hidden on every bind that gets past the null check.
        footerLayout.setVisibility(GONE);
    }

    /**
     * Call when the view is discarded, to undo the registration made in initView; it also stops
     * animation if one was set.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        if (null != animation) {
            animation.stop();
        }
    }

    public void setNameAndSummary(String name, String summary) {
        this.name = name;
        this.summary = summary;
    }

    @Override
    public void onClick(View v) {
        // Only the play button is wired to this listener. It closes the music player through a
        // broadcast sent with mContext, which comes from SimpleCardView.
        switch (v.getId()) {
            case R.id.playButton:
                MusicService.sendCloseMusicPlayerBroadcast(mContext);
                break;
        }
    }

}
