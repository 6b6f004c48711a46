/*
 * Custom toolbar with back, share and collect icons, a title and a progress bar, all from an
 * inflated layout. It switches between a normal mode and a select mode; select mode hides the
 * title, swaps the back and share icons and uses a grey background. The collect icon depends on
 * both the collected flag and the mode, so the mode switches and setmCollection all redraw it
 * through updateCollectIcon.
 */
package cn.albevex.view;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.R;

public class SubjectListToolbar extends Toolbar {
    private ImageView backIcon;
    private ImageView shareIcon;
    private ImageView collectIcon;
    private TextView titleView;
    private RelativeLayout container;

    private ProgressBar progressBar;

    private boolean selectMode = false;

    private boolean collection = false;

    public SubjectListToolbar(Context context, AttributeSet attrs){
        super(context,attrs);

        initViews(context);
    }


    private void initViews(Context context) {
        // Inflating with this as root adds the layout's views as children, so findViewById below
        // finds them.
        ViewGroup.inflate(context, R.layout.widget_subject_list_toolbar, this);
        backIcon = (ImageView) findViewById(R.id.back);
        shareIcon = (ImageView) findViewById(R.id.share);
        titleView = (TextView) findViewById(R.id.title);
        collectIcon = (ImageView) findViewById(R.id.collect);
        container = (RelativeLayout) findViewById(R.id.container);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
    }


    public void hideProgress() {
        progressBar.setVisibility(GONE);
    }

    public void enterSelectMode(){
        titleView.setVisibility(GONE);
        backIcon.setImageResource(R.drawable.cancel);
        shareIcon.setImageResource(R.drawable.share);
        selectMode = true;
        // Called after selectMode is updated, because updateCollectIcon reads it.
        updateCollectIcon();

        container.setBackgroundColor(getResources().getColor(R.color.color_f0f0f0));
    }

    public void updateCollectIcon()
    {
        // The collected state wins over the mode: with collection true, the collected icon shows
        // in both modes.
        if(collection)
            collectIcon.setImageResource(R.drawable.shape_doll_collected);
        else if(selectMode)
            collectIcon.setImageResource(R.drawable.shape_doll_collect);
        else
            collectIcon.setImageResource(R.drawable.doll_collect);
    }

    public void showProgress() {
        progressBar.setVisibility(VISIBLE);
    }

    public void exitSelectMode(){
        titleView.setVisibility(VISIBLE);
        backIcon.setImageResource(R.drawable.back);
        shareIcon.setImageResource(R.drawable.return_list);
        selectMode = false;
        updateCollectIcon();

        container.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
    }

    /**
     * All three icons share one listener, so a caller that handles them must tell them apart by
     * view id.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        backIcon.setOnClickListener(clickListener);
        shareIcon.setOnClickListener(clickListener);
        collectIcon.setOnClickListener(clickListener);
    }

    public void setToolbarTitle(String text) {
        titleView.setText(text);
    }

    public void setmCollection(boolean collect) {
        this.collection = collect;
        updateCollectIcon();
    }
}
