/*
 * Header that inflates a local title and a gallery, shows a caller-supplied title, and makes each
 * tapped gallery item open its URL through LocalItemClickListener.
 */
package cn.albevex.header;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.base.CustomLinearLayout;
import cn.albevex.view.widget.CustomerGallery;

public class FeatureHeaderView extends CustomLinearLayout {
	TextView localTitleView;
    CustomerGallery gallery;
    /**
     * Held here because initViews needs it for inflation, and it is assigned before initViews
     * runs.
     */
    Context context;

	public FeatureHeaderView(Context context) {
		super(context);
        this.context = context;
        initViews();
	}

	private void initViews() {
        inflate(context, R.layout.feature_posts_header, this);
        localTitleView = (TextView) findViewById(R.id.local_titles);
        gallery = (CustomerGallery) findViewById(R.id.gallery);
	}

    @Override
    public void bindItem(Object item) {
        super.bindItem(item);
    }

    public void setLocalTitle(String localTitle) {
        localTitleView.setText(localTitle);
    }

    public void setGalleryAdapter(BaseAdapter adapter) {
        gallery.setAdapter(adapter);
        // Once the adapter is attached, the gallery starts at position 100 and receives the
        // listener that opens the tapped item's link.
        gallery.setSelection(100);
        gallery.setOnItemClickListener(new LocalItemClickListener(this));
    }
}
