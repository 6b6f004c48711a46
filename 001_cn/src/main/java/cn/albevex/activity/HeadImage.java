/*
 * Lets the user pan, pinch-zoom and rotate a picture under a fixed clip frame, then saves the
 * framed part as a JPEG. onCreate resolves the Intent's Uri to a file path, decodes a downsampled
 * and rotated bitmap, then fits and centers it through drawMatrix. onTouch edits drawMatrix, and
 * savedMatrix holds a snapshot taken at each gesture start so that every move is applied to that
 * snapshot. Confirm does not crop the decoded bitmap: it takes the window's drawing cache and cuts
 * the clip rectangle out of it. It then writes temp.jpg under the external-first root path, calls
 * PhotoUploadHelper's path callback if one is set, and returns that path as the "fileName" extra.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.util.ActivityUtil;
import cn.albevex.jssdk.util.IOUtils;
import cn.albevex.util.BitmapSampleUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.ClipView;

import com.blankj.utilcode.util.PathUtils;

import app.upload.PhotoUploadHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * 个人资料头像编辑
 */
public class HeadImage extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

	// 头像剪裁比例
	private float w2hValue = 1;

	// 旋转次数
	private int rotateCount = 0;
	/**
	 * Quarter turns so far, kept as rotateCount % 4. Each step is -90 degrees, and isPointInImage
	 * uses this value to work out which corner of the image the matrix translation points at.
	 */
	private int rotation = 0;// 旋转度[0~3]

	// 屏幕短边与长边
	private int screenShortSide;
	/**
	 * initViews swaps the two display sizes when needed, so this is never less than
	 * screenShortSide in either orientation.
	 */
	private int screenLongSide;

	private TextView cancelText, confirmText, rotateText;
	private ImageView imageView;
	private ClipView clipView;

	// 当前位图
	private Bitmap bitmap;
	// 图片原始边界
	private Rect imageBounds;

	// 状态栏高度
	private int statusBarHeight = 0;
	// 标题栏高度
	private int titleBarHeight = 0;

	// 缩放时限制最小与最大缩放比例
	private void restrictScale() {
		// The scale is taken as the larger of |MSCALE_X| and |MSKEW_X|, because after a 90 or 270
		// degree turn the scale sits in the skew slot. Only ZOOM is limited. Below minScale the
		// matrix is reset to a pure scale, which drops translation and rotation, and center
		// reapplies both. Above 10 the matrix goes back to the pinch's starting snapshot.
		float[] values = new float[9];
		drawMatrix.getValues(values);
		float scaleX = values[Matrix.MSCALE_X];
		float skewX = values[Matrix.MSKEW_X];
		float r = Math.max(Math.abs(scaleX), Math.abs(skewX));
		if (touchMode == ZOOM && r < this.minScale) {
			drawMatrix.setScale(this.minScale, this.minScale);
			center();
		}
		if (touchMode == ZOOM && r > 10) {
			drawMatrix.set(savedMatrix);
		}
	}

	private void center() {
		translateToCenter(true, true);
	}

	private String getRealPathFromUri(Uri contentUri) {
		String path;
		if (contentUri.toString().contains("content:")) {
			// content: Uris are looked up in the MediaStore DATA column. If the cursor has no row,
			// or the Uri has any other scheme, the Uri's own path is used. managedQuery ties the
			// cursor's lifetime to this activity.
			Cursor cursor = this.managedQuery(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			if (cursor.moveToFirst()) {
				cursor.moveToFirst();
				path = cursor.getString(column_index);
			} else {
				path = contentUri.getPath();
			}
		} else {
			path = contentUri.getPath();
		}
		return path;
	}

	private void measureBarHeights() {
		Rect frame = new Rect();
		Window window = getWindow();
		View winview = window.getDecorView();
		winview.getWindowVisibleDisplayFrame(frame);
		// The status bar height is the top of the visible display frame. The title bar height is
		// how far below that the content view begins.
		statusBarHeight = frame.top;

		int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
		titleBarHeight = contentViewTop - statusBarHeight;
		Log.v("11", "statusBarHeight = " + statusBarHeight + ", titleBarHeight = " + titleBarHeight);
	}

	private Bitmap captureClipBitmap() {
		measureBarHeights();
		// The bitmap field is overwritten twice, first with the whole-window cache and then with
		// the crop, so afterwards it no longer points at the decoded picture.
		bitmap = getScreenBitmap();

		if (bitmap == null) {
			return null;
		}

		// Crops the screenshot from x=6 and y=clipView.topEdge, both within the clip view, which the
		// screenshot holds at its place in the window. Width is screenShortSide - 11 and
		// height is screenShortSide * w2hValue - 11. For example, on a 1080 px short side with
		// w2hValue 1, the crop is 1069 x 1069.
		int[] clipAt = new int[2];
		clipView.getLocationInWindow(clipAt);
		return bitmap = Bitmap.createBitmap(bitmap, clipAt[0] + 6, clipAt[1] + clipView.topEdge, (screenShortSide - 5 - 5 - 1),
				(int) ((screenShortSide * w2hValue) - 5 - 5 - 1));
	}

	private Bitmap loadBitmap(String picturePath) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass with inJustDecodeBounds reads only the dimensions, so the sample size
			// can be chosen before any pixels are allocated.
			options.inJustDecodeBounds = true;

			FileInputStream in = new FileInputStream(picturePath);
			try {
				BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
			options.inSampleSize = BitmapSampleUtil.computeSampleSize(options, -1, 880000);
			options.inJustDecodeBounds = false;
			in = new FileInputStream(picturePath);
			try {
				bitmap = BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
			int r = BitmapSampleUtil.readPictureDegree(picturePath);

			// The rotation is applied only when readPictureDegree returns a nonzero angle.
			if (r != 0) {
				bitmap = BitmapSampleUtil.rotateBitmap(bitmap, r);
			}

			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 通过反射读取系统状态栏高度
	private void readStatusBarHeight() {
		// Finds the internal status_bar_height dimen id by reflection and turns it into pixels. On
		// any failure statusBarHeight keeps its earlier value, which is 0 on first use.
		// translateToCenter uses it for vertical centering.
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initImage() {
		imageBounds = imageView.getDrawable().getBounds();
		// statusBarHeight must be read before center uses it. fitImageScale runs first so that
		// centering measures the already scaled rectangle.
		readStatusBarHeight();
		fitImageScale();
		center();
		imageView.setImageMatrix(drawMatrix);
	}

	private boolean isPointInImage(float x, float y) {
		// Rebuilds the image's on-screen rectangle from the matrix translation and scale r. A -90
		// step moves the image's top-left corner to the bottom-left, which swaps width and height.
		// Example: rotation 1, translation (100, 900), 400x300 bounds and r 1 give the rect (100,
		// 500, 400, 900).
		float[] values = new float[9];
		drawMatrix.getValues(values);
		float scaleX = values[Matrix.MSCALE_X];
		float skewX = values[Matrix.MSKEW_X];
		float r = Math.max(Math.abs(scaleX), Math.abs(skewX));

		// 需要判断旋转度
		RectF imageRect = null;

		switch (rotation) {
			case 0:
				imageRect = new RectF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y],
						values[Matrix.MTRANS_X] + imageBounds.width() * r, values[Matrix.MTRANS_Y] + imageBounds.height() * r);

				break;
			case 1:// 旋转90度
				imageRect = new RectF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y] - imageBounds.width() * r,
						values[Matrix.MTRANS_X] + imageBounds.height() * r, values[Matrix.MTRANS_Y]);

				break;
			case 2:
				imageRect = new RectF(values[Matrix.MTRANS_X] - imageBounds.width() * r, values[Matrix.MTRANS_Y] - imageBounds.height() * r,
						values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);

				break;
			case 3:
				imageRect = new RectF(values[Matrix.MTRANS_X] - imageBounds.height() * r, values[Matrix.MTRANS_Y],
						values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y] + imageBounds.width() * r);

				break;
			default:
				imageRect = null;
				break;
		}

		if (imageRect != null && imageRect.contains(x, y)) {
			return true;
		}

		return false;
	}

	// touchMode
	final int NONE = 0;
	/**
	 * NONE ignores moves, DRAG translates the image and ZOOM scales it about midPoint.
	 */
	final int DRAG = 1;
	final int ZOOM = 2;

	int touchMode = NONE;
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	float oldDist = 1f;

	DisplayMetrics displayMetrics;

	Matrix drawMatrix = new Matrix();
	/**
	 * Each MOVE rebuilds drawMatrix from this snapshot, so the deltas measured from the gesture
	 * start are never added twice.
	 */
	Matrix savedMatrix = new Matrix();

	/**
	 * Set by fitImageScale to either half of the fit-to-width scale or 1. restrictScale raises any
	 * pinch that goes below it.
	 */
	float minScale;

	private void computeMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	private void fitImageScale() {

		// Example: at 1080 px wide, a 4000x3000 bitmap gives scaleX 0.135 and scaleY 0.18, so
		// minScale is 0.135. Since that is below 0.5, the image is scaled by max(0.27, 0.36) =
		// 0.36, and the 3000 px side fills the width. Small images are not scaled, and minScale
		// becomes 1.
		float scaleX = ((float) displayMetrics.widthPixels / bitmap.getWidth() / 2);
		float scaleY = ((float) displayMetrics.widthPixels / bitmap.getHeight()) / 2;

		minScale = Math.min(scaleX, scaleY);

		if (minScale < 0.5) {
			float scaleN = Math.max(
					((float) displayMetrics.widthPixels / bitmap.getWidth()), ((float) displayMetrics.widthPixels / bitmap.getHeight()));
			drawMatrix.postScale(scaleN, scaleN);
		} else
			minScale = 1;
	}

	private void setListeners() {
		cancelText.setOnClickListener(this);
		confirmText.setOnClickListener(this);
		rotateText.setOnClickListener(this);
		imageView.setOnTouchListener(this);
	}

	private void initViews() {
		View rl_top_bar = findViewById(R.id.rl_head_image);
		RelativeLayout.LayoutParams rl_para = (RelativeLayout.LayoutParams) (rl_top_bar.getLayoutParams());
		// Grows the top bar by the status bar height to make room under the immersive status bar
		// that onCreate sets.
		rl_para.height += ActivityUtil.getStatusBarHeight(this);
		imageView = (ImageView) findViewById(R.id.imageView);
		cancelText = (TextView) findViewById(R.id.cancelText);
		confirmText = (TextView) findViewById(R.id.confirmText);
		rotateText = (TextView) findViewById(R.id.rotateText);

		clipView = (ClipView) findViewById(R.id.clipView);
		// The clip frame takes its aspect ratio from the Intent's w2hValue, and captureClipBitmap
		// crops with the same ratio.
		clipView.setW2hValue(w2hValue);

		displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		screenShortSide = displayMetrics.widthPixels;
		screenLongSide = displayMetrics.heightPixels;

		if (screenShortSide > screenLongSide) {
			int tem = screenShortSide;
			screenShortSide = screenLongSide;
			screenLongSide = tem;
		}

		imageView.setImageMatrix(drawMatrix);
	}

	private float spacing(MotionEvent event) {
		// Distance between the first two pointers. The zoom factor is the ratio of this distance
		// now to its value at the pinch start.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	private Bitmap getScreenBitmap() {
		// 获取windows中最顶层的view
		View view = getWindow().getDecorView();
		// Captures the window as it is drawn, so the crop reflects the current pan, zoom and
		// rotation.
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap b = view.getDrawingCache();

		return b;
	}

	// 将图片平移居中，并按旋转次数旋转
	protected void translateToCenter(boolean horizontal, boolean vertical) {

		// A copy is mapped to measure where the bitmap lands now. Only a translation, plus any
		// turn, is then posted onto drawMatrix.
		Matrix _m = new Matrix();
		_m.set(drawMatrix);

		float distanceX = 0, distanceY = 0;

		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		_m.mapRect(rect);

		float height = rect.height();
		float width = rect.width();

		if (vertical) {// 竖直偏移
			float midHeight = 0;
			// Smaller than the long side: the image is centered, with half the status bar height
			// taken off. Example: long side 1920, height 1080 and status bar 60 put the top at
			// 390. Otherwise a gap at the top or bottom is closed.
			if (height < screenLongSide) {// 竖直缩小
				midHeight = ((float) screenLongSide - height - statusBarHeight) / 2 - rect.top;
				distanceY = midHeight;
			} else if (rect.top > 0) {
				distanceY = -rect.top;
			} else if (rect.bottom < screenLongSide) {// 反方向
				distanceY = ((float) imageView.getHeight() - rect.bottom);
			}
		}

		if (horizontal) {// 水平偏移
			// Narrower than the short side: the image is centered. Otherwise a left gap is closed,
			// or, when the image overhangs on the right, it is moved so it overhangs both sides
			// equally.
			if (width < screenShortSide) {
				distanceX = (screenShortSide - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				distanceX = -rect.left;
			} else if (rect.right > screenShortSide) {
				distanceX = (screenShortSide - width) / 2 - rect.left;
			}

		}
		drawMatrix.postTranslate(distanceX, distanceY);
		// The turn is reapplied about the view center after translating, because restrictScale may
		// have reset the matrix to a pure scale.
		if (rotation % 4 != 0) {
			drawMatrix.postRotate(-90 * (rotation % 4), imageView.getWidth() / 2, imageView.getHeight() / 2);
		}
	}

	// 保存剪切的图像到手机目录
	boolean saveBitmap(Bitmap bmp) {
		// 创建文件
		FileOutputStream fos;
		try {
			// Always writes the same temp.jpg path at quality 100. onClick builds this path string
			// itself, so the two must stay the same.
			fos = new FileOutputStream(PathUtils.getRootPathExternalFirst() + File.separator + "temp.jpg");
		} catch (Exception e) {
			e.printStackTrace();
			fos = null;
		}
		try {
			return bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} finally {
			IOUtils.closeQuietly(fos);
		}
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancelText:
				finish();
				break;
			case R.id.confirmText:

				if (bitmap == null) {
					ToastUtil.showToast(this, "操作错误请重新选择图片");
					finish();
				}

				// The crop must be captured before saveBitmap writes it. The callback and the
				// result both receive the fixed temp.jpg path.
				bitmap = captureClipBitmap();

				String fileName = PathUtils.getRootPathExternalFirst() + File.separator + "temp.jpg";

				saveBitmap(bitmap);
				if (PhotoUploadHelper.getPathCallback() != null) {
					PhotoUploadHelper.getPathCallback().onPath(fileName);
				}

				final Intent intent = new Intent().putExtra("fileName", fileName);
				setResult(RESULT_OK, intent);
				finish();
				break;
			case R.id.rotateText:
				rotation = (++rotateCount) % 4;
				// drawMatrix turns about the view center, while the snapshot turns about the
				// origin.
				drawMatrix.postRotate(-90, imageView.getWidth() / 2, imageView.getHeight() / 2);
				savedMatrix.postRotate(-90);
				imageView.setImageMatrix(drawMatrix);
				break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityUtil.setImmersiveStatusBar(this);

		setContentView(R.layout.activity_head_image);

		Intent intent = getIntent();
		// The default of 1 gives a square clip frame.
		w2hValue = intent.getFloatExtra("w2hValue", 1);

		initViews();
		setListeners();

		// Each failure path (no Uri, an empty or missing path, a failed decode, any exception)
		// shows the same toast and finishes.
		try {
			Uri picUri = intent.getData();

			if (picUri != null) {
				String picturePath = getRealPathFromUri(picUri);
				if (!StringUtil.isEmpty(picturePath) && new File(picturePath).exists()) {
					bitmap = loadBitmap(picturePath);

					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
						initImage();
					} else {
						ToastUtil.showToast(this, "操作错误请重新选择图片");
						finish();
					}

				} else {
					ToastUtil.showToast(this, "操作错误请重新选择图片");
					finish();
				}
			} else {
				ToastUtil.showToast(this, "操作错误请重新选择图片");
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(this, "操作错误请重新选择图片");
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Recycles whatever the field holds last: the decoded picture, or the crop after confirm.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}

		super.onDestroy();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;

		switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:

				// The snapshot and startPoint are taken on each first finger down, so a drag
				// becomes the snapshot plus the total offset from startPoint.
				savedMatrix.set(drawMatrix);
				startPoint.set(event.getX(), event.getY());
				if (isPointInImage(event.getX(), event.getY())) {
					Log.d("11", "mode=DRAG");
					touchMode = DRAG;
				} else {
					touchMode = NONE;
				}
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				oldDist = spacing(event);

				boolean point1 = isPointInImage(event.getX(), event.getY());

				Log.d("11", "oldDist=" + oldDist);

				// Zoom needs the two fingers more than 10 px apart and the first finger on the
				// image. The snapshot is taken again so that scaling starts from the pinch's own
				// start. Example: oldDist 200 and newDist 300 scale by 1.5 about midPoint.
				if (oldDist > 10f && point1) {
					savedMatrix.set(drawMatrix);
					computeMidPoint(midPoint, event);
					touchMode = ZOOM;

					Log.d("11", "mode=ZOOM");
				}

				break;
			case MotionEvent.ACTION_UP:
				touchMode = NONE;
				Log.d("11", "mode=NONE");
				break;
			case MotionEvent.ACTION_POINTER_UP:
				touchMode = NONE;
				Log.d("11", "mode=NONE");
				break;
			case MotionEvent.ACTION_MOVE:
				if (touchMode == DRAG) {
					drawMatrix.set(savedMatrix);
					drawMatrix.postTranslate((event.getX() - startPoint.x), (event.getY() - startPoint.y));

				} else if (touchMode == ZOOM) {
					float newDist = spacing(event);

					Log.d("11", "newDist=" + newDist);
					// Moves with the fingers 10 px apart or less are ignored.
					if (newDist > 10f) {
						drawMatrix.set(savedMatrix);
						float scale = (newDist / oldDist);
						drawMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
					}
				}
				break;
		}
		view.setImageMatrix(drawMatrix);
		// The limit runs after the matrix is shown, so a correction becomes visible on the next
		// touch event.
		restrictScale();
		return true;
	}
}
