/*
 * Lets the user rotate, drag and pinch-zoom a picked image, then saves the transformed result as a
 * JPEG and returns its path. onCreate loads a downsampled bitmap from the intent's URI and centres
 * it. A single shared Matrix then records every gesture and rotation and is pushed to the
 * ImageView after each change. The touch listener rebuilds the matrix from savedMatrix, which is
 * captured at the start of each gesture, and limitScale keeps pinch zoom between 1x and 2x. Saving
 * bakes the matrix into a new bitmap, writes it to a fixed file, and sends that path back with
 * RESULT_OK.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.util.BitmapSampleUtil;
import cn.albevex.jssdk.util.IOUtils;
import cn.albevex.util.ToastUtil;

import com.blankj.utilcode.util.PathUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

public class ImageRotate extends BaseActivity implements OnClickListener {
    ImageView imageView;
    TextView rotateButton;
    TextView saveButton;
    TextView cancelButton;
    /**
     * Also set as a side effect of loadBitmap. It is recycled in onDestroy, and onResume closes
     * the screen when it is null.
     */
    Bitmap bitmap;
    private DisplayMetrics displayMetrics;
    /**
     * 0 means no gesture, 1 means a one-finger drag, and 2 means a two-finger pinch.
     */
    private int touchMode = 0;
    private Matrix matrix = new Matrix();
    /**
     * A snapshot taken when a gesture starts. Moves rebuild the matrix from it, so offsets and
     * scales never add up across events.
     */
    private Matrix savedMatrix = new Matrix();
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    private float startDistance;
    /**
     * Screen width and height ordered so that shortSide is the smaller one whatever the
     * orientation.
     */
    private int shortSide;
    private int longSide;
    private int statusBarHeight = 0;

    private void limitScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Skew holds the scale once the image is rotated by 90 degrees.
        float maxScale = Math.max(Math.abs(values[Matrix.MSCALE_X]), Math.abs(values[Matrix.MSKEW_X]));
        // Limits apply only during a pinch. Below 1x, setScale replaces the whole matrix, so
        // rotation and pan are reset before centring. Above 2x, the matrix reverts to its state at
        // the start of the pinch.
        if (touchMode == 2) {
            if (maxScale < 1) {
                matrix.setScale(1, 1);
                centerImage(true, true);
            }
            if (maxScale > 2) {
                matrix.set(savedMatrix);
            }
        }
    }

    private Bitmap loadBitmap(Uri imageUri) {
        try {
            String filePath ;
            // Content URIs are resolved to a file path through the MediaStore DATA column, and
            // other URIs are used as a plain path.
            if (imageUri.toString().contains("content:")) {
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = super.managedQuery(imageUri, proj, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                filePath = cursor.getString(column_index);
            } else {
                filePath = imageUri.getPath();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image dimensions, so the sample size can be chosen
            // before any pixels are decoded.
            options.inJustDecodeBounds = true;
            FileInputStream in = new FileInputStream(filePath);
            try {
                BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            // The sample size keeps the decoded image at about 500 * 1088 = 544,000 pixels or
            // fewer, and a second stream decodes the pixels at that size.
            options.inSampleSize = BitmapSampleUtil.computeSampleSize(options, -1, 500 * 1088);
            options.inJustDecodeBounds = false;
            in = new FileInputStream(filePath);
            try {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void readStatusBarHeight() {
        try {
            // Reads the platform's internal status_bar_height dimen id by reflection and converts
            // it to pixels. If this fails, statusBarHeight stays 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void centerImage(boolean horizontal, boolean vertical) {
        Matrix m = new Matrix();
        m.set(matrix);
        // The bitmap bounds are mapped through a copy of the current matrix to get the on-screen
        // rectangle without changing the matrix.
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        m.mapRect(rect);
        float height = rect.height();
        float width = rect.width();
        float deltaX = 0, deltaY = 0;
        if (vertical) {
            if (height < longSide) {
                // A shorter image is centred within the screen height minus the status bar: with
                // longSide 1920, height 1000 and statusBarHeight 60, the top moves to (1920 - 1000
                // - 60) / 2 = 430.
                deltaY = (longSide - height - statusBarHeight) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < longSide) {
                deltaY = imageView.getHeight() - rect.bottom;
            }
        }
        if (horizontal) {
            if (width < shortSide) {
                // A narrower image is centred across the short side: with shortSide 1080 and width
                // 720, the left edge moves to 180.
                deltaX = (shortSide - width) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right > shortSide) {
                deltaX = (shortSide - width) / 2 - rect.left;
            }
        }
        // The correction is added to the shared matrix. Callers then apply it to the view.
        matrix.postTranslate(deltaX, deltaY);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rotate:
                if (bitmap == null) {
                    ToastUtil.showToast(this, "上传图片操作错误请重新选择图片");
                    finish();
                }
                // Each tap turns the image a further 90 degrees about the view's centre.
                matrix.postRotate(90, imageView.getWidth() / 2, imageView.getHeight() / 2);
                imageView.setImageMatrix(matrix);
                break;

            case R.id.done:
                if (bitmap == null) {
                    ToastUtil.showToast(this, "上传图片操作错误请重新选择图片");
                    finish();
                }
                // The matrix's rotation and zoom are baked into a new filtered bitmap, which is
                // the one that gets saved.
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
                FileOutputStream os = null;
                try {
                    // Every save writes to the same file name, so each result replaces the
                    // previous one.
                    os = new FileOutputStream(PathUtils.getRootPathExternalFirst() + File.separator + "content_pic_temp.jpg");
                    rotated.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    os.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(this, "上传图片操作错误请重新选择图片");
                    finish();
                    return;
                } finally {
                    IOUtils.closeQuietly(os);
                }
                // The caller receives the absolute path of the saved JPEG under the "fileName"
                // extra.
                setResult(RESULT_OK, new Intent().putExtra("fileName",
                        PathUtils.getRootPathExternalFirst() + File.separator + "content_pic_temp.jpg"));
                finish();
                break;

            case R.id.cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_rotate);
        imageView = (ImageView) findViewById(R.id.swipe_target);
        rotateButton = (TextView) findViewById(R.id.rotate);
        rotateButton.setOnClickListener(this);
        saveButton = (TextView) findViewById(R.id.done);
        saveButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        shortSide = displayMetrics.widthPixels;
        longSide = displayMetrics.heightPixels;
        // Swapped so that longSide is always the larger dimension in landscape too.
        if (shortSide > longSide) {
            longSide = displayMetrics.widthPixels;
            shortSide = displayMetrics.heightPixels;
        }
        Uri imageUri = getIntent().getData();
        if (null != imageUri) {
            bitmap = loadBitmap(imageUri);
            if (null != bitmap) {
                imageView.setImageBitmap(bitmap);
                readStatusBarHeight();
                centerImage(true, true);
            } else {
                ToastUtil.showToast(this, "上传图片操作错误请重新选择图片");
                finish();
            }
        }
        // The matrix is applied whether or not an image was loaded. Centring in onCreate only
        // changed the matrix, so this call makes it visible.
        imageView.setImageMatrix(matrix);
        imageView.setOnTouchListener(new ImageTouchListener());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != bitmap) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers an intent with no data URI, where onCreate neither loads an image nor finishes.
        if (bitmap == null) {
            ToastUtil.showToast(this, "上传图片操作错误请重新选择图片");
            finish();
        }
    }

    class ImageTouchListener implements android.view.View.OnTouchListener {

        private void midPoint(PointF point, MotionEvent event) {
            // Takes the average of the first two pointers, which is the pivot used for pinch
            // scaling.
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x / 2, y / 2);
        }

        private float spacing(MotionEvent event) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ImageView imageView = (ImageView) v;
            // Masking removes the pointer index bits, so second-finger events match
            // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    savedMatrix.set(matrix);
                    startPoint.set(event.getX(), event.getY());
                    touchMode = 1;
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    touchMode = 0;
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    startDistance = spacing(event);
                    // A pinch starts only when the fingers are more than 10 pixels apart, which
                    // keeps the later distance / startDistance ratio away from tiny divisors.
                    if (startDistance > 10f) {
                        savedMatrix.set(matrix);
                        midPoint(midPoint, event);
                        touchMode = 2;
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (touchMode == 1) {
                        matrix.set(savedMatrix);
                        // The drag offset is measured from the touch-down point and applied to the
                        // snapshot, so the image follows the finger exactly.
                        matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                    } else if (touchMode == 2) {
                        float distance = spacing(event);
                        if (distance > 10f) {
                            matrix.set(savedMatrix);
                            // The scale is the ratio to the starting spread: fingers moving from
                            // 150 to 300 pixels apart give 2x about the midpoint.
                            float scale = (distance / startDistance);
                            matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        }
                    }
                    break;
            }
            imageView.setImageMatrix(matrix);
            // Runs after the matrix has already been set on the view, so any clamp or recentre it
            // applies shows up on the next touch event.
            limitScale();
            return true;
        }
    }
}
