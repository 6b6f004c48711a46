/*
 * Base screen for posts that carry up to six photos and an optional picked location. onCreate
 * sizes the thumbnails, creates the photo list and wires a PhotoUploader. The uploader's start
 * listener passes the remaining slot count, and its result listener appends each uploaded photo
 * through addPhoto. While fewer than six real photos are present, the photos list keeps a trailing
 * empty PhotoBean as an add slot, and photoCount counts only the real ones. onActivityResult
 * forwards every result to the uploader first, then handles a returned photo list (request 100) or
 * a returned location (request 112). photoAdapter, photoGrid and addressText are not assigned in
 * this class and must be set before those paths run.
 */
package cn.albevex.activityparts.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.SwipeBackActivity;
import cn.albevex.activityparts.adapter.PhotoAddAdapter;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.activityparts.utils.PhotoUploader;
import cn.albevex.util.DensityUtil;
import cn.albevex.view.CustomGridView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 
 * @Description: 发图片贴类型的基类
 *
 */
public abstract class PhotoPostBaseActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Set true in onPause and false in onResume and onDestroy, so it tells whether the screen is
     * in the background.
     */
    protected boolean paused = false;
    /** 已上传的图片个数 */
    protected int photoCount = 0;

    /** 提交中 */
    protected boolean submitting = false;
    /** 纬度 */
    protected float latitude = 0;
    /** 经度 */
    protected float longitude = 0;

    /** 中文地址 */
    protected TextView addressText;

    /** 图片列表 */
    protected CustomGridView photoGrid;

    /** 图片适配器 */
    protected PhotoAddAdapter photoAdapter;

    /** 添加选择图片 */
    protected ArrayList<PhotoBean> photos;

    /** 上传图片key */
    protected String uploadKey;
    protected RelativeLayout addressLayout;
    /**
     * Cancelled in onDestroy if set; this class never creates it.
     */
    Timer timer;
    private Context context;
    /** 上传的选择工具 */
    PhotoUploader photoPicker;

    /** 图片大小 */
    protected int photoSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initLayout();
        initData();
        initPhotoPicker();
    }

    /**
     * @Title: initLayout
     * @Description: 初始化布局
     */
    private void initLayout() {
    }

    /**
     * @Title: initData
     * @Description: 初始化数据
     */
    private void initData() {
        // A quarter of 10 dp in pixels, using integer division, e.g. if dpToPx returns 30 the size
        // is 7.
        photoSize = DensityUtil.dpToPx(this, 10) / 4;
        // Starts with no placeholder; addPhoto removes the last entry first, so it expects at
        // least one element here.
        photos = new ArrayList<PhotoBean>();
    }

    /**
     *
     * @Title: initPhotoPicker
     * @Description: 初始化图片选择
     */
    private void initPhotoPicker() {
        photoPicker = new PhotoUploader(this);
        photoPicker.setStartListener(new PhotoDeleteListener(this));
        photoPicker.setResultListener(new PhotoSelectListener(this));
    }

    /**
     * @param photo
     * @Title: addPhoto
     * @Description: 添加图片
     */
    void addPhoto(PhotoBean photo) {
        // Drops the trailing placeholder so the new photo lands after the real ones, e.g. [a, b,
        // empty] becomes [a, b, new].
        photos.remove(photos.size() - 1);
        photos.add(photo);
        // Counted before a placeholder is re-added, so photoCount covers real photos only.
        photoCount = photos.size();
        // A new placeholder is appended only while fewer than six real photos exist; at six the
        // grid has no add slot.
        if (photos.size() < 6) {
            PhotoBean pb = new PhotoBean();
            photos.add(pb);
        }
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        paused = false;
        // Releases the uploader and stops the timer, each only if it was created.
        if (photoPicker != null) {
            photoPicker.release();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 图片选择响应
        photoPicker.onActivityResult(requestCode, resultCode, data);
        // The uploader sees every result first, whatever the request code, before this switch
        // handles codes 100 and 112.
        switch (requestCode) {
        // Request 100 is the code PostPartsPhotoClickListener uses to open the photo viewer; on
        // RESULT_OK the viewer's list replaces the current one.
        case 100:
            if (resultCode == Activity.RESULT_OK) {
                // 返回更新图片数据
                photos.clear();
                // The field now points to the returned list, so a placeholder is re-added under
                // six photos and a new adapter is built on that list and set on the grid.
                photos = (ArrayList<PhotoBean>) data.getSerializableExtra("photos");
                photoCount = photos.size();
                if (photos.size() < 6) {
                    PhotoBean pb = new PhotoBean();
                    photos.add(pb);
                }
                photoAdapter = new PhotoAddAdapter(context, photos, photoSize);
                photoGrid.setAdapter(photoAdapter);
            }
            break;
        // Request 112 returns a picked location: the double coordinates are narrowed to float and
        // the address is shown; a null intent leaves the previous values.
        case 112:
            if (data != null) {
                latitude = (float) data.getDoubleExtra("lat_intent_key", 0);
                longitude = (float) data.getDoubleExtra("lng_intent_key", 0);
                String address = data.getStringExtra("address_intent_key");
                addressText.setText(address);
            }
            break;
        default:
            break;
        }
    }
}
