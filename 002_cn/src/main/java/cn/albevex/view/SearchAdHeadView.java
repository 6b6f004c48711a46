/*
 * Header view that shows one advertisement above a thread list. Each bind method copies the ad's
 * icon, nickname, subtitle, creation time and title from its response into the views. It then
 * replaces the root layout's click listener with one holding that response, so a click acts on the
 * last bound ad. hide and show toggle only the inflated root layout, not this view.
 */
package cn.albevex.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.bean.MMQSearchThreadListResponse;
import cn.albevex.bean.SameCityThreadListResponse;
import cn.albevex.http.ImageLoader;
import cn.albevex.view.widget.ScaleImageView;

public class SearchAdHeadView extends CustomLinearLayout {

    private View rootLayout;
    private ScaleImageView iconView;
    private TextView nicknameView;
    private TextView subtitleView;
    private TextView createTimeView;
    private TextView titleView;
    /**
     * Package-visible so the ad click listeners can open the web page with it.
     */
    Context context;

    public SearchAdHeadView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public void bindMmqResponse(MMQSearchThreadListResponse response) {
        // The item_ico_radius dimension, converted to pixels by getDimension, is passed to the
        // image loader along with the icon URL.
        ImageLoader.loadImage(context, iconView, response.data.ad.icon, context.getResources().getDimension(R.dimen.item_ico_radius));
        nicknameView.setText(response.data.ad.nickname);
        subtitleView.setText(response.data.ad.subtitle);
        createTimeView.setText(response.data.ad.create_time);
        titleView.setText(response.data.ad.title);
        rootLayout.setOnClickListener(new MmqAdClickListener(this, response));
    }

    public void bindSameCityResponse(SameCityThreadListResponse response) {
        ImageLoader.loadImage(context, iconView, response.data.ad.icon, context.getResources().getDimension(R.dimen.item_ico_radius));
        nicknameView.setText(response.data.ad.nickname);
        subtitleView.setText(response.data.ad.subtitle);
        createTimeView.setText(response.data.ad.create_time);
        titleView.setText(response.data.ad.title);
        // Same fields as bindMmqResponse; only the response type and the listener class differ.
        rootLayout.setOnClickListener(new SameCityAdClickListener(this, response));
    }

    private void initViews() {
        inflate(context, R.layout.circles_search_ad_head_view, this);
        rootLayout = findViewById(R.id.mRootLayout);
        iconView = (ScaleImageView) findViewById(R.id.icon);
        nicknameView = (TextView) findViewById(R.id.nickname);
        subtitleView = (TextView) findViewById(R.id.subtitle);
        createTimeView = (TextView) findViewById(R.id.create_time);
        titleView = (TextView) findViewById(R.id.title);
    }

    public void hide() {
        // Only the inner root is hidden; this view stays in its parent's layout.
        rootLayout.setVisibility(GONE);
    }

    public void show() {
        rootLayout.setVisibility(VISIBLE);
    }
}
