package cn.albevex.post.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity;
import cn.albevex.activity.R;
import cn.albevex.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片滤镜: shows the photo at "path" with a row of colour filters; "finish" returns the photo
 * (a filtered copy in the cache folder, or the same file when no filter is chosen) to the caller
 * as RESULT_OK with the path in "PATH".
 */
public class ImageFilterActivity extends BaseActivity implements View.OnClickListener {

    private static final String[] NAMES = {"原图", "黑白", "怀旧", "暖色"};

    private String path;
    private ImageView imageView;
    private ColorMatrix filter;

    public static void launchForResult(Activity activity, String path, int requestCode) {
        startForResult(activity, path, requestCode, 0);
    }

    /**
     * from tells the caller's kind (0 a post, 1 the album); the screen is the same for both.
     */
    public static void startForResult(Activity activity, String path, int requestCode, int from) {
        Intent intent = new Intent(activity, ImageFilterActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("from", from);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_filter);
        path = getIntent().getStringExtra("path");
        imageView = (ImageView) findViewById(R.id.iv_image);
        Bitmap bitmap = decode();
        imageView.setImageBitmap(bitmap);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
        LinearLayout filters = (LinearLayout) findViewById(R.id.ll_content);
        for (int i = 0; i < NAMES.length; i++) {
            View item = LayoutInflater.from(this).inflate(R.layout.filter_item, filters, false);
            ((TextView) item.findViewById(R.id.filtertext)).setText(NAMES[i]);
            ImageView thumb = (ImageView) item.findViewById(R.id.filterimage);
            thumb.setImageBitmap(bitmap);
            ColorMatrix matrix = matrix(i);
            thumb.setColorFilter(matrix == null ? null : new ColorMatrixColorFilter(matrix));
            item.setTag(i);
            item.setOnClickListener(this);
            filters.addView(item);
        }
    }

    /** The colour matrix of filter i; null for the original. */
    private static ColorMatrix matrix(int i) {
        ColorMatrix m = new ColorMatrix();
        switch (i) {
            case 1:
                m.setSaturation(0);
                return m;
            case 2:
                m.set(new float[]{0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0});
                return m;
            case 3:
                m.setScale(1.1f, 1.0f, 0.85f, 1f);
                return m;
            default:
                return null;
        }
    }

    /** The photo scaled down to at most about 1280 pixels on its longer side. */
    private Bitmap decode() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_finish) {
            String result = filter == null ? path : save();
            if (result == null) {
                ToastUtil.show(this, "图片保存失败");
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("PATH", result));
            finish();
        } else if (v.getTag() instanceof Integer) {
            filter = matrix((Integer) v.getTag());
            imageView.setColorFilter(filter == null ? null : new ColorMatrixColorFilter(filter));
        }
    }

    /** Draws the photo through the chosen filter into a new JPEG in the cache folder. */
    private String save() {
        Bitmap source = decode();
        if (source == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(filter));
        new Canvas(out).drawBitmap(source, 0, 0, paint);
        File file = new File(getCacheDir(), "filter_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
