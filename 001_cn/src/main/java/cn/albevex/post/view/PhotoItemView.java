/*
 * Shows one photo attached to a post as a width-adaptive blurred preview. Once a bitmap is loaded,
 * the preview switches to the full image, and the item carries delete and edit buttons. setPath
 * records the path in the item's PhotoBean and, for an existing file, decodes a downsampled bitmap
 * on a worker thread. The result is posted back to setImageBitmap, which corrects EXIF rotation
 * and builds the blurred background. One onClick dispatches every click by view id, and the delete
 * and crop listeners must be set before the matching clicks happen. Static helpers make tiny
 * thumbnails for blurring and pull attachment paths out of post text, and toBbcodeTag writes the
 * item back as a tag.
 */
package cn.albevex.post.view;
import cn.albevex.activity.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.util.ImageBlur;
import cn.albevex.util.BitmapUtils2;
import cn.albevex.util.CacheUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.view.AdaptiveImageView;
import cn.albevex.view.AdaptiveImageView.Type;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhotoItemView extends RelativeLayout implements View.OnClickListener {

    public interface OnDeleteClickListener {
        void onDeleteClick(PhotoItemView photoItem);
    }

    public interface OnCroppedListener {
        void onCropped(PhotoItemView photoItem, String croppedPath);
    }

    /**
     * Created here so the path and key setters work before any photo info is copied in.
     */
    private PhotoBean photoInfo = new PhotoBean();

    private AdaptiveImageView fullImage, blurredBackground;
    private ImageView urlIcon;
    private Animation fadeInAnimation, fadeOutAnimation;
    private View editButton, deleteButton;
    private OnDeleteClickListener deleteListener;
    private OnCroppedListener croppedListener;

    public PhotoItemView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Scales the shorter side to 20 pixels and keeps the aspect ratio. Example: 4000x3000 gives
     * 26x20 and 3000x4000 gives 20x26; a square image takes the else branch and gives 20x20.
     */
    public static Bitmap createTinyThumbnail(Bitmap bitmap) {
        int thumbWidth, thumbHeight;
        if (bitmap.getWidth() > bitmap.getHeight()) {
            thumbHeight = 20;
            thumbWidth = bitmap.getWidth() * thumbHeight / bitmap.getHeight();
        } else {
            thumbWidth = 20;
            thumbHeight = bitmap.getHeight() * thumbWidth / bitmap.getWidth();
        }
        return ThumbnailUtils.extractThumbnail(bitmap, thumbWidth, thumbHeight);
    }

    public static List<String> parseAttachPaths(String content) {
        List<String> attachPaths = new ArrayList<>();
        // The lazy .*? ends each match at the first closing tag, so two tags in a row give two
        // paths. Example: "[attachimg]a.jpg[/attachimg]" yields "a.jpg".
        Matcher matcher = Pattern.compile("\\[attachimg\\].*?\\[/attachimg\\]").matcher(content);
        while (matcher.find()) {
            String path = matcher.group();
            int begin = path.indexOf("[attachimg]");
            int end = path.lastIndexOf("[/attachimg]");
            if(begin != -1 && end != -1) {
                // 11 is the length of "[attachimg]"
                path = path.substring(11, end);
            }
            attachPaths.add(path);
        }
        return attachPaths;
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.post_content_item, this, true);
        fullImage = (AdaptiveImageView) findViewById(2131296340);
        fullImage.setAdaptive(Type.WIDTH, 302, 152);
        fullImage.setImageResource(R.drawable.no_picture);
        blurredBackground = (AdaptiveImageView) findViewById(R.id.iv_gray);
        blurredBackground.setAdaptive(Type.WIDTH, 302, 152);
        blurredBackground.setImageResource(R.drawable.no_picture);
        deleteButton = findViewById(R.id.iv_delete);
        editButton = findViewById(R.id.iv_edit);
        blurredBackground.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        fadeInAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        fadeInAnimation.setDuration(250);
        fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        fadeOutAnimation.setDuration(250);

        urlIcon = (ImageView) findViewById(R.id.iv_url);
    }

    /**
     * Type 3 gives a tag numbered from 1, so index 0 gives "[timg]1[/timg]". Type 1 wraps the
     * local path, type 2 wraps the key, and any other type gives an empty string.
     */
    public String toBbcodeTag(int type, int index) {
        if (type == 3) {
            return "[timg]" + String.valueOf(index + 1) + "[/timg]";
        } else {
        	String path;
        	if (type == 1) {
        		path = photoInfo.getLocalPath();
        	} else if (type == 2) {
        		path = photoInfo.getKey();
        	} else {
        		return "";
        	}
            return "[attachimg]" + path + "[/attachimg]";
        }
    }

    public String getAid() {
        return photoInfo.getKey();
    }

    public String getPath() {
        return photoInfo.getLocalPath();
    }

    public PhotoBean getPhotoInfo() {
        return photoInfo;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_edit:
                croppedListener.onCropped(this, this.photoInfo.getLocalPath());
                break;
            case R.id.iv_gray:
                // Reveals the full image and hides the blurred preview and the edit button; code
                // also runs this case through setImageBitmap and setPath.
                fullImage.setVisibility(View.VISIBLE);
                blurredBackground.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                fullImage.startAnimation(fadeInAnimation);
                blurredBackground.startAnimation(fadeOutAnimation);
                deleteButton.startAnimation(fadeOutAnimation);
                editButton.startAnimation(fadeOutAnimation);
                break;
            case R.id.iv_delete:
                // The local file is deleted before the listener is told. This includes the copy
                // that setImageBitmap wrote after rotation.
                CacheUtil.deleteFile(photoInfo.getLocalPath());
                deleteListener.onDeleteClick(this);
                break;
            default:
                // Reached by clicks on the item itself, which is registered through
                // setOnClickListener(this); paths that are URLs are not offered for cropping.
                if(!StringUtil.isUrl(this.photoInfo.getLocalPath())) {
                    croppedListener.onCropped(this, this.photoInfo.getLocalPath());
                }
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Interrupts the worker thread started by setPath, if there is one.
        if(loadThread != null) {
            loadThread.interrupt();
        }
    }

    public void setAid(String aid) {
        photoInfo.setKey(aid);
    }

    protected void setImageBitmap(@NonNull Bitmap bitmap) {
        String path = photoInfo.getLocalPath();
        // A rotated image is written to a copy in the cache, which the item then uses, so later
        // reads see upright pixels and the picked photo is left as it was.
        int rotation = BitmapUtils2.getExifRotation(path);
        if (rotation != 0) {
            bitmap = BitmapUtils2.rotateBitmap(bitmap, rotation);
            path = CacheUtil.saveBitmap(bitmap, path);
            if (!path.isEmpty()) photoInfo.setLocalPath(path);
        }
        // This check comes after the rotation step, so a rotated copy is still saved when the
        // views are missing.
        if (fullImage == null || bitmap == null || blurredBackground == null) return;
        // Both views take the bitmap's width and height for their adaptive sizing.
        fullImage.setAdaptive(Type.WIDTH, bitmap.getWidth(), bitmap.getHeight());
        fullImage.setImageBitmap(bitmap);
        blurredBackground.setAdaptive(Type.WIDTH, bitmap.getWidth(), bitmap.getHeight());
        // Clears the placeholder so that only the blurred drawable set as the background shows.
        blurredBackground.setImageResource(0);
        blurredBackground.setBackgroundDrawable(new BitmapDrawable(
                ImageBlur.blur(createTinyThumbnail(bitmap))));
        // Registers the item itself for clicks, which reach the default case, then switches to the
        // full image straight away.
        setOnClickListener(this);
        onClick(blurredBackground);
    }

    public void setOnCroppedListener(OnCroppedListener listener) {
        croppedListener = listener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        deleteListener = listener;
    }

    public void setPath(String path) {
        this.photoInfo.setLocalPath(path);
        // The URL icon is only shown here and never hidden.
        if(StringUtil.isUrl(path)) {
            urlIcon.setVisibility(VISIBLE);
        }
        File picFile = new File(path);
        // Without a file at the path the placeholder stays, but the item is still made clickable
        // and switched to the full view.
        if(!picFile.exists()) {
            setOnClickListener(this);
            onClick(blurredBackground);
            return;
        }
        // Posted so it runs on the UI thread after pending work, where decodeTask reads the
        // measured width; a thread from an earlier call is interrupted first.
        post(new Runnable() {
            @Override
            public void run() {
                if(loadThread != null) loadThread.interrupt();
                loadThread = new Thread(decodeTask);
                loadThread.start();
            }
        });
    }

    private Thread loadThread;

    /**
     * Runs on the worker thread. A bounds-only pass reads the width, then the real decode samples
     * by the ratio of image width to view width. Example: a 4000-wide image in a 1080 view gives
     * 4000/1080 = 3, which the decoder rounds down to 2. An unmeasured view (width 0) counts as
     * half the image width, which gives 2.
     */
    private Runnable decodeTask = new Runnable() {
        @Override
        public void run() {
            String mLocalPath = photoInfo.getLocalPath();
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mLocalPath, opt);
            int bmpWidth = opt.outWidth;
            opt.inJustDecodeBounds = false;
            int w = getMeasuredWidth();
            if(w == 0) w = bmpWidth / 2;
            opt.inSampleSize = bmpWidth / w ;
            opt.inTempStorage = new byte[100 * 1024];
            // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            final Bitmap bitmap = BitmapFactory.decodeFile(mLocalPath, opt);
            // Views are only touched on the UI thread, so the decoded bitmap is posted back.
            post(new Runnable() {
                @Override
                public void run() {
                    setImageBitmap(bitmap);
                }
            });
        }
    };

    /**
     * Keeps this item's own PhotoBean instance and passes it, with the given one, to copyFrom.
     */
    public void setPhotoInfo(PhotoBean attachInfo) {
        PhotoBean.copyFrom(this.photoInfo, attachInfo);
    }
}
