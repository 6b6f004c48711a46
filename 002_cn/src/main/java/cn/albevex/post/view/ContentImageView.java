/*
 * Shows one picture inside the post editor, either as the sharp image or as a blurred cover with
 * delete and crop buttons; a tap on the layout brings up the cover and a tap on the cover goes
 * back to the image. setPath stores the file path and, if the file exists, posts an
 * ImageLoadStarter. That starter runs ImageDecodeTask on a new thread, and the task posts
 * ImageBitmapApplier to call setImageBitmap on the UI thread. setImageBitmap applies the EXIF
 * rotation, sizes both views to the bitmap's ratio and builds the blurred cover. Delete and crop
 * taps are handed to listeners, and getAttachTag and parseImageTags build and read the [attachimg]
 * tag form.
 */
package cn.albevex.post.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import cn.albevex.activity.R;
import cn.albevex.util.BitmapUtils;
import cn.albevex.util.CacheRemover;
import cn.albevex.util.ImageBlur;
import cn.albevex.view.AdaptiveImageView;
import cn.albevex.view.AdaptiveImageView.Type;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 内容编辑中的图片
 */
public class ContentImageView extends RelativeLayout implements OnClickListener {

    /**
     * Local file path of the image. ImageDecodeTask reads it off the UI thread, and it also serves
     * as the draft tag and the target of delete and crop.
     */
    String path;
    private String aid;
    private OnImageCroppedListener croppedListener;
    private OnImageDeleteListener deleteListener;
    private AdaptiveImageView imageView;
    private AdaptiveImageView maskView;
    private View deleteButton;
    private View cropButton;
    private Animation showAnimation;
    private Animation hideAnimation;
    /**
     * The decode thread most recently started; ImageLoadStarter replaces it, and
     * onDetachedFromWindow interrupts it.
     */
    Thread loadThread;
    /**
     * One decode task is reused for every load, and it reads path only when it runs, so the value
     * set by the latest setPath is the one decoded.
     */
    Runnable loadRunnable = new ImageDecodeTask(this);

    public ContentImageView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.posts_content_edittext_image, this, true);
        imageView = (AdaptiveImageView) findViewById(R.id.aiv_image);
        // Placeholder ratio until a bitmap arrives; setImageBitmap resets both views to the
        // bitmap's own width and height.
        imageView.setAspectRatio(Type.WIDTH, 302, 152);
        imageView.setImageResource(R.drawable.de_pic);
        maskView = (AdaptiveImageView) findViewById(R.id.aiv_mask);
        maskView.setAspectRatio(Type.WIDTH, 302, 152);
        maskView.setImageResource(R.drawable.de_pic);
        deleteButton = findViewById(R.id.iv_delete);
        cropButton = findViewById(R.id.iv_crop);

        maskView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        cropButton.setOnClickListener(this);

        showAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        showAnimation.setDuration(250);

        hideAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        hideAnimation.setDuration(250);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Cases by view id: the cover (aiv_mask) shows the sharp image and hides the cover and
        // buttons. Any other view, including this layout once setOnClickListener(this) has run,
        // shows the cover and buttons again.
        switch (v.getId()) {
        case R.id.iv_delete:
            CacheRemover.delete(path);
            // deleteListener is not null-checked, so setOnDeleteClickListener must be called
            // before the delete button can be tapped; the same holds for the crop listener below.
            deleteListener.onDelete(this);
            break;
        case R.id.aiv_mask:
            imageView.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            cropButton.setVisibility(View.GONE);
            imageView.startAnimation(showAnimation);
            maskView.startAnimation(hideAnimation);
            deleteButton.startAnimation(hideAnimation);
            cropButton.startAnimation(hideAnimation);
            break;
        case R.id.iv_crop:
            croppedListener.onCropped(this, path);
            break;
        default:
            imageView.setVisibility(View.GONE);
            maskView.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            cropButton.setVisibility(View.VISIBLE);

            imageView.startAnimation(hideAnimation);
            maskView.startAnimation(showAnimation);
            deleteButton.startAnimation(showAnimation);
            cropButton.startAnimation(showAnimation);
            break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 获取附加标签，如果是草稿则附加现在的地址，发送则为aid
     * 
     * @param draft
     *            是否为草稿
     */
    public String getAttachTag(boolean draft) {
        // Example: with draft true and path /x/a.jpg the result is
        // [attachimg]/x/a.jpg[/attachimg]. With draft false it wraps aid, which becomes the text
        // null if setAid was never called.
        return "[attachimg]" + (draft ? path : aid) + "[/attachimg]";
    }

    /**
     * 转换图片内容，如果是[attachimg]102372[/attachimg]返回 102372
     */
    public static List<String> parseImageTags(String text) {
        List<String> images = new ArrayList<String>();
        // The reluctant .*? stops each match at the first closing tag, so two tags in a row give
        // two entries; with default flags the dot does not cross line breaks.
        String regexp = "\\[attachimg\\].*?\\[/attachimg\\]";
        Pattern p = Pattern.compile(regexp);
        Matcher matcher = p.matcher(text);
        while (matcher.find()) {
            String source = matcher.group();
            int start = source.indexOf("[attachimg]");
            int end = source.lastIndexOf("[/attachimg]");
            // Example: for [attachimg]102372[/attachimg], end is 17 and substring(11, 17) yields
            // 102372.
            if (start != -1 && end != -1) {
                source = source.substring("[attachimg]".length(), end);
            }
            images.add(source);
        }
        return images;
    }

    /**
     * 裁剪事件
     */
    public void setOnCroppedListener(OnImageCroppedListener listener) {
        this.croppedListener = listener;
    }

    public void setOnDeleteClickListener(OnImageDeleteListener listener) {
        this.deleteListener = listener;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getPath() {
        return path;
    }

    /**
     * 开始加载图片
     */
    public void setPath(String path) {
        this.path = path;
        // A missing file skips decoding. The layout is made clickable and the sharp view is shown
        // with its placeholder straight away.
        if (!new File(path).exists()) {
            setOnClickListener(this);
            onClick(maskView);
        } else {
            // The start goes through the UI queue, so it runs after this call returns;
            // ImageDecodeTask sizes its decode from getMeasuredWidth().
            post(new ImageLoadStarter(this));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (loadThread != null) {
            loadThread.interrupt();
        }
    }

    /**
     * 显示图片
     */
    protected void setImageBitmap(Bitmap bitmap) {
        // After rotation the bitmap is written back over the same path, so later uploads and crops
        // of that file get the upright pixels.
        int rotate = BitmapUtils.readExifRotation(path);
        if (rotate != 0) {
            bitmap = BitmapUtils.rotate(bitmap, rotate);
            BitmapUtils.saveJpeg(bitmap, path);
        }

        imageView.setAspectRatio(Type.WIDTH, bitmap.getWidth(), bitmap.getHeight());
        imageView.setImageBitmap(bitmap);

        maskView.setAspectRatio(Type.WIDTH, bitmap.getWidth(), bitmap.getHeight());
        maskView.setImageResource(0);
        // The resource is cleared so the placeholder does not draw over the blurred background;
        // the blur works on a small thumbnail rather than the full bitmap.
        maskView.setBackgroundDrawable(new BitmapDrawable(
                ImageBlur.blur(createThumbnail(bitmap))));
        setOnClickListener(this);
        // Passing maskView takes the aiv_mask case, so a freshly loaded picture starts out showing
        // the sharp image.
        onClick(maskView);
    }

    /**
     * 缩小图片，较短的一边缩到20像素
     */
    public static Bitmap createThumbnail(Bitmap bitmap) {
        // 这里的图片之后会被模糊化，所以可以将图片缩小，加快模糊的速度
        int compressWidth = 20;
        int compressHeight = 20;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width > height) {
            // The shorter side becomes 20 and the longer keeps the ratio. A 4000x3000 image gives
            // 4000*20/3000 = 26, so the thumbnail is 26x20; a 3000x4000 image gives 20x26, and a
            // square one gives 20x20.
            compressWidth = width * compressHeight / height;
        } else {
            compressHeight = height * compressHeight / width;
        }
        return ThumbnailUtils.extractThumbnail(bitmap, compressWidth, compressHeight);
    }

    public interface OnImageDeleteListener {
        void onDelete(ContentImageView imageView);
    }

    public interface OnImageCroppedListener {
        void onCropped(ContentImageView imageView, String path);
    }

}
