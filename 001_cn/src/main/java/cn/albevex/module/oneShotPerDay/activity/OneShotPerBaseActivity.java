/*
 * Keeps a photo grid backed by photoList, where real photos are followed by one blank PhotoBean
 * placeholder while fewer than 9 are held, and uploadedCount tracks the real ones.
 * PhotoUploadHelper feeds the list. Its selection callback appends picked paths, its per-photo
 * callback copies upload results onto matching beans, and its other result callback ends in
 * publish(). The adapter's delete listener removes entries and restores the placeholder.
 * Subclasses bind the views and fill in the hooks onPhotosSelected, onPhotoDeleted,
 * updateSubmitColor and publish.
 */
package cn.albevex.module.oneShotPerDay.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.albevex.activity.EmojiActivity;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.photo.two.PhotoLimit;
import cn.albevex.view.CustomGridView;

import com.rockerhieu.emojicon.EmojiconEditText;

import app.oneshot.photo.PhotoGridAdapter;
import app.upload.PhotoUploadHelper;

import java.util.ArrayList;
import java.util.List;

public class OneShotPerBaseActivity extends EmojiActivity implements View.OnClickListener {

    protected EmojiconEditText contentEdit;
    protected LinearLayout emptyHintLayout;
    protected LinearLayout gridLayout;
    public PhotoUploadHelper uploader;

    protected CustomGridView photoGrid;
    protected PhotoGridAdapter photoAdapter;
    protected int thumbSize;
    protected ArrayList<PhotoBean> photoList;
    /**
     * Count of real photos in photoList, not counting the trailing placeholder; the picker limit
     * is 9 minus this value.
     */
    protected int uploadedCount = 0;
    protected int maxLength = 140;
    public Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Thumbnail edge length is a quarter of the width returned by CommonUtil.getContentWidth.
        thumbSize = CommonUtil.getContentWidth(this, 10) / 4;
        photoList = new ArrayList<>();
        initUploader();
    }

    private void initUploader() {
        uploader = new PhotoUploadHelper(this, 9);
        uploader.setStartListener(new PhotoUploadHelper.StartListener() {
            @Override
            public void onStart() {
                // Limits the picker to the free slots, e.g. 3 photos already held leaves 9 - 3 =
                // 6.
                PhotoLimit.setMaxCount(9 - uploadedCount);
            }
        });
        uploader.setResultListener(new PhotoUploadHelper.ResultListener() {
            @Override
            public void onEmpty() {
                onSubmitClick();
            }

            @Override
            public void onPhoto(PhotoBean photo) {
                replacePhoto(photo);
            }
        });
        uploader.setSelectionListener(new PhotoUploadHelper.SelectionListener() {
            @Override
            public void onSelected(List<String> photoPaths) {
                // Assumes the list ends with the placeholder and drops it, so new photos go after
                // the existing ones; an empty list here would throw.
                photoList.remove(photoList.size() - 1);// 去掉最后一张空白图
                for (String path : photoPaths) {
                    PhotoBean photo = new PhotoBean();
                    photo.setLocalPath(path);
                    photo.setRealPath(path);
                    photoList.add(photo);
                }
                // Counted before the placeholder is re-added: with 2 photos plus placeholder and 3
                // picked, the list goes 3 → 2 → 5, uploadedCount becomes 5 and a new placeholder
                // makes 6 entries.
                uploadedCount = photoList.size();
                if (photoList.size() < 9) {
                    PhotoBean last = new PhotoBean();
                    photoList.add(last);
                }
                updateSubmitColor();
                updateEmptyView();
                photoAdapter.notifyDataSetChanged();
                onPhotosSelected(photoList, false);
            }
        });
    }

    protected void replacePhoto(PhotoBean photo) {
        for (PhotoBean bean : photoList) {
            // Matching is by realPath, so every bean with that path gets the new local path and
            // upload key.
            if (photo.getRealPath().equals(bean.getRealPath())) {
                bean.setLocalPath(photo.getLocalPath());
                bean.setKey(photo.getKey());
            }
        }
    }

    protected void onSubmitClick() {
        publish();
    }

    protected void updateEmptyView() {
        // A single entry is only the placeholder, so the empty hint replaces the grid.
        if (StringUtil.isNotEmpty(photoList) && photoList.size() == 1) {
            emptyHintLayout.setVisibility(View.VISIBLE);
            gridLayout.setVisibility(View.GONE);
        } else {
            emptyHintLayout.setVisibility(View.GONE);
            gridLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void setupAdapter() {
        photoAdapter = new PhotoGridAdapter(context, photoList, thumbSize);
        photoAdapter.deleteListener = new PhotoGridAdapter.OnDeleteListener() {
            @Override
            public void delete(int position, int from) {
                photoList.remove(position);
                // After removal the placeholder is kept or re-added at the end and uploadedCount
                // is the size minus it; e.g. 9 photos with no placeholder minus one gets a new
                // placeholder, giving 9 entries and uploadedCount 8.
                if (photoList.size() < 9) {
                    // 末尾已有空白图
                    if (photoList.size() > 0 && TextUtils.isEmpty(photoList.get(photoList.size() - 1).getPathUrl()) && TextUtils.isEmpty(photoList.get(photoList.size() - 1).getLocalPath())) {
                        uploadedCount = photoList.size() - 1;
                        // Rebuilds the adapter instead of notifying it, then lets the subclass
                        // react.
                        setupAdapter();
                        onPhotoDeleted();
                    } else {
                        // 补回末尾的空白图
                        photoList.add(new PhotoBean());
                        uploadedCount = photoList.size() - 1;
                        setupAdapter();
                        onPhotoDeleted();
                    }
                }
            }
        };
        photoGrid.setAdapter(photoAdapter);
    }

    @Override
    protected void onDestroy() {
        if (uploader != null) uploader.release();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Hook run after photos are picked; the picker path passes showClickChange as false.
     */
    protected void onPhotosSelected(ArrayList<PhotoBean> result, boolean showClickChange) {
    }

    protected void onPhotoDeleted() {
    }

    protected void updateSubmitColor() {
    }

    /**
     * 发布内容，由子类实现
     */
    protected void publish() {
    }


}
