/*
 * Shows a vertical grid of images inflated from a layout resource and, when an image is tapped,
 * opens a full-screen photo viewer at that image. The view starts hidden.
 */
package cn.albevex.module.activityparts.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.activity.adapter.ImageGridAdapter;

import cn.albevex.activity.PhotoViewActivity;
import cn.albevex.activity.R;
import cn.albevex.util.CommonUtil;
import cn.albevex.view.CustomGridView;

public class ExpandableGridLayout extends LinearLayout implements AdapterView.OnItemClickListener{

    private ImageGridAdapter adapter;

    public ExpandableGridLayout(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        setupViews();
    }

    private void setupViews(){
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_pgc_pic, this, true);
        setVisibility(GONE);
        GridView rightView = (CustomGridView) findViewById(R.id.exp_gridview);
        adapter = new ImageGridAdapter(getContext());
        // The cast requires the view's context to be an Activity. The width returned for the
        // argument 18 * 3 = 54 is split into four equal square cells; for example, a returned
        // width of 1000 gives cells of 250 by 250.
        int itemSize = CommonUtil.getContentWidth((Activity) getContext(), 18 * 3) / 4;
        adapter.setItemSize(itemSize, itemSize);
        rightView.setAdapter(adapter);
        rightView.setOnItemClickListener(this);
        final ImageView rightIv = (ImageView) findViewById(R.id.exp_right_arror);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // Passes the adapter's whole path list together with the tapped position, so the viewer
        // can page through every image starting from the one tapped.
        PhotoViewActivity.launch(getContext(), adapter.getPaths(), position);
    }
}
