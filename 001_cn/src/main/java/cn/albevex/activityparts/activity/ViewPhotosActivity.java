/*
 * Full-screen pager over a list of photos handed in by the caller, opening at a given index, with
 * a page counter and a delete action. The photos list is shared state: deleting removes the shown
 * entry and rebuilds the pager through initPager. Both the back arrow and the hardware back key
 * send the possibly shortened list back as the activity result before finishing. initPager runs
 * after initViews because it writes to the counter and pager views.
 */
package cn.albevex.activityparts.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity3;
import cn.albevex.activity.R;
import cn.albevex.activityparts.adapter.PhotoPagerAdapter;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.view.HackyViewPager;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 查看帖子图片
 *
 */
@Instrumented
public class ViewPhotosActivity extends BaseActivity3 implements View.OnClickListener {

    private ImageView backButton;
    private ImageView deleteButton;
    HackyViewPager photoPager;
    PhotoPagerAdapter photoAdapter;
    TextView pageNumber;
    ArrayList<PhotoBean> photos;
    /**
     * Zero-based position of the shown photo. onPageSelected keeps it in step with the pager, and
     * delete uses it as its target.
     */
    int currentIndex;
    private AlertDialog deleteDialog;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_photo);
        initData();
        initViews();
        initListeners();
        initPager();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initData() {
        // 禁用侧滑
        setGesture(false);
        context = this;
        // Both extras are required; if either is missing, finish() is called.
        if (getIntent().hasExtra("photos") && getIntent().hasExtra("index")) {

            photos = (ArrayList) getIntent().getSerializableExtra("photos");
            currentIndex = getIntent().getExtras().getInt("index");
        } else {
            finish();
        }
    }

    final void updatePageNumber() {
        // The counter is one-based: index 0 of 5 photos shows 1/5.
        pageNumber.setText((currentIndex + 1) + "/" + photos.size());
    }

    /**
     * Runs again after every delete. Each run installs a new adapter over the changed list and
     * moves back to currentIndex.
     */
    private void initPager() {
        updatePageNumber();
        photoAdapter = new PhotoPagerAdapter(ViewPhotosActivity.this, photos);
        photoPager.setAdapter(photoAdapter);
        // Only one page on each side of the current photo is kept in place.
        photoPager.setOffscreenPageLimit(1);
        photoPager.setCurrentItem(currentIndex);
        photoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                updatePageNumber();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    private void initViews() {
        photoPager = (HackyViewPager) findViewById(R.id.viewpage);
        pageNumber = (TextView) findViewById(R.id.tv_num);
        deleteButton = (ImageView) findViewById(R.id.iv_delete);
        backButton = (ImageView) findViewById(R.id.back_img);
    }

    private void initListeners() {
        deleteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.back_img:
                returnPhotos();
                break;
            case R.id.iv_delete:
                showDeleteDialog();
                break;
        }
    }

    public void showDeleteDialog() {
        if (deleteDialog == null) {
            // The dialog is built once and reused. Its handler reads currentIndex when confirmed,
            // so it removes the photo shown at that moment.
            deleteDialog = new AlertDialog.Builder(this).setMessage("要删除这张图片吗？").setPositiveButton("删除", new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The bounds check skips removal when the index is past the end. When
                            // the last photo is removed, the back button's click path returns the
                            // empty list and closes.
                            if (currentIndex < photos.size()) {
                                photos.remove(currentIndex);
                                initPager();
                                if (photos.size() == 0) {
                                    backButton.performClick();
                                }
                            }
                        }
                    }).setNegativeButton("取消", null).create();
        }
        deleteDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also returns the list as the result before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnPhotos();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void returnPhotos() {
        // The intent only carries the edited photo list back through setResult; it starts nothing.
        Intent intent = new Intent(ViewPhotosActivity.this, PostPartsActivity.class);
        intent.putExtra("photos", photos);
        setResult(Activity.RESULT_OK, intent);
        ViewPhotosActivity.this.finish();
    }
    /**
     * Tracing hooks report each lifecycle step to ActivityInfo around the superclass call.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }
    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }
    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }
    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }
    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
