/*
 * Shows one bitmap in a full-screen dialog, moved so that it is centred on the display. onCreate
 * reads the display size from the host Activity, then places the image using the matrix that
 * center adjusts. A tap on the image is passed to the ToClick callback, and the back button
 * dismisses the dialog. On dismiss the image view is cleared and then the bitmap is recycled.
 */
package cn.albevex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * 查看大图的dialog
 * 
 */
@SuppressWarnings("deprecation")
public class MyDialog extends Dialog implements View.OnClickListener {

	/** Callback for a tap on the displayed image. */
	public interface ToClick {
		/**
		 * Called when the displayed image is tapped.
		 */
		void isClick();
	}

	ImageView contentView;

	ImageButton imageButton;

	Context context;

	/**
	 * Only compared with R.style.night to decide whether the bottom image shows; the dialog itself
	 * always uses R.style.dialog.
	 */
	int theme;

	Bitmap bm;

	DisplayMetrics dm;

	/**
	 * Transform applied to the image view; center adds a translation to it.
	 */
	private Matrix matrix = new Matrix();

	private ToClick tc;

	public MyDialog(Context context, Bitmap bm, int theme, ToClick tc) {
		super(context, R.style.dialog);
		this.context = context;
		this.theme = theme;
		this.bm = bm;
		this.tc = tc;
	}

	/**
	 * Copies the current matrix, maps the bitmap's bounds through it to find where the image is
	 * drawn, then translates the real matrix so it sits where it should. For example, on a
	 * 1080-pixel-wide screen a 540-wide image at left 0 gets deltaX = (1080 - 540) / 2 - 0 = 270.
	 */
	protected void center(boolean horizontal, boolean vertical, Bitmap bm) {
		Matrix m = new Matrix();
		m.set(matrix);
		RectF rect = new RectF(0, 0, bm.getWidth(), bm.getHeight());
		m.mapRect(rect);

		float height = rect.height();
		float width = rect.width();

		float deltaX = 0, deltaY = 0;

		if (vertical) {
			// 图片小于屏幕大小，则居中显示。大于屏幕，上方留空则往上移，下方留空则往下移
			int screenHeight = dm.heightPixels;
			if (height < screenHeight) {
				deltaY = (screenHeight - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < screenHeight) {
				deltaY = contentView.getHeight() - rect.bottom;
			}
		}

		if (horizontal) {
			int screenWidth = dm.widthPixels;
			if (width < screenWidth) {
				deltaX = (screenWidth - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < screenWidth) {
				deltaX = screenWidth - rect.right;
			}
		}
		matrix.postTranslate(deltaX, deltaY);
	}

	@Override
	public void dismiss() {
		// The view stops showing the bitmap before it is recycled. Setting bm to null means a
		// second dismiss skips the recycle.
		contentView.setImageDrawable(new BitmapDrawable());
		if (bm != null && !bm.isRecycled()) {
			bm.recycle();
			bm = null;
		}
		super.dismiss();
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.ib_forum_title_back) {
			dismiss();
		} else if (v.getId() == R.id.imageView_context) {
			// tc is called with no null check, so a dialog whose image can be tapped needs a
			// non-null ToClick.
			tc.isClick();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mydialog);
		getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		contentView = (ImageView) findViewById(R.id.imageView_context);
		// The cast needs the context passed to the constructor to be an Activity.
		dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);

		// A scale of 1 leaves the matrix unchanged, so center works from the bitmap's natural
		// size.
		matrix.postScale(1, 1);
		contentView.setImageBitmap(bm);
		contentView.setImageMatrix(matrix);
		center(true, true, bm);
		// The matrix is applied again because center changed it after the first call.
		contentView.setImageMatrix(matrix);
		contentView.setOnClickListener(this);
		imageButton = (ImageButton) findViewById(R.id.ib_forum_title_back);
		imageButton.setOnClickListener(this);
		if (R.style.night == theme) {
			findViewById(R.id.imageView_bottom).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.imageView_bottom).setVisibility(View.GONE);
		}

	}
}
