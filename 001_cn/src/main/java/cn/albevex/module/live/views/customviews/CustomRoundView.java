/*
 * Shows its image cropped into a circle, with an optional ring border drawn on top. Every image
 * setter converts its input to a Bitmap and calls updateShader. updateShader wraps the bitmap in a
 * clamped BitmapShader, sizes the circle and ring to the view, and has updateMatrix scale and
 * centre the bitmap like CENTER_CROP. onDraw then paints both circles with the shared paints.
 * Setters reached while ImageView's constructor runs only set pendingUpdate, which initialize
 * replays. Because the view has no size until layout, onSizeChanged rebuilds the geometry once it
 * is laid out.
 */
package cn.albevex.module.live.views.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.albevex.activity.R;

public class CustomRoundView extends ImageView {

	/**
	 * Only this scale type is accepted; getScaleType reports it and setScaleType rejects any
	 * other.
	 */
	private static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;

	private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

	/**
	 * imageRect is the area inside the border that the bitmap fills, and viewRect is the whole
	 * view.
	 */
	private final RectF imageRect = new RectF();
	private final RectF viewRect = new RectF();

	private final Matrix shaderMatrix = new Matrix();
	private final Paint bitmapPaint = new Paint();
	private final Paint borderPaint = new Paint();

	/**
	 * The default when no color attribute is given.
	 */
	private int borderColor = Color.BLACK;
	private int borderWidth = 0;

	private Bitmap bitmap;
	private BitmapShader shader;
	private int bitmapWidth;
	private int bitmapHeight;

	/**
	 * Radius of the image circle: half the smaller side of imageRect.
	 */
	private float outerRadius;

	/**
	 * Radius of the border stroke's centre line; the stroke extends half of borderWidth to either
	 * side of it.
	 */
	private float borderRadius;

	private ColorFilter colorFilter;

	/**
	 * ready is false while ImageView's constructor runs, so image setters called from it only
	 * raise pendingUpdate for initialize to act on.
	 */
	private boolean ready;
	private boolean pendingUpdate;

	public CustomRoundView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomRoundView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomRoundView, defStyle, 0);

		// Styled attributes are read by index: index 1 is the border width in pixels, defaulting
		// to 0, and index 0 is the colour.
		borderWidth = a.getDimensionPixelSize(1, 0);
		borderColor = a.getColor(0, Color.BLACK);

		a.recycle();

		initialize();
	}

	private Bitmap toBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}

		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}

		try {
			Bitmap bitmap;

			if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
				// A ColorDrawable, or any drawable without an intrinsic size, is drawn into a 2x2
				// bitmap instead.
				bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
			} else {
				bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
			}

			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
			return bitmap;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	private void initialize() {
		// super is called because this class's setScaleType override only validates and never
		// forwards to ImageView.
		super.setScaleType(SCALE_TYPE);
		ready = true;

		if (pendingUpdate) {
			updateShader();
			pendingUpdate = false;
		}
	}

	private void updateShader() {
		if (!ready) {
			pendingUpdate = true;
			return;
		}

		if (null == bitmap) {
			return;
		}

		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setShader(shader);

		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);

		bitmapHeight = bitmap.getHeight();
		bitmapWidth = bitmap.getWidth();

		// Before layout, getWidth and getHeight are 0, which is why onSizeChanged calls this
		// again.
		viewRect.set(0, 0, getWidth(), getHeight());

		// Example: a 100x100 view with borderWidth 4 gives borderRadius 48, so the stroke spans
		// radii 46 to 50 and its outer edge meets the view edge.
		borderRadius = Math.min((viewRect.height() - borderWidth) / 2, (viewRect.width() - borderWidth) / 2);

		// In the same example, imageRect is (4,4,96,96), 92 pixels square, so outerRadius is 46
		// and the image circle ends where the ring begins.
		imageRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);
		outerRadius = Math.min(imageRect.height() / 2, imageRect.width() / 2);



		updateMatrix();
		invalidate();
	}

	private void updateMatrix() {
		float scale;
		float dx = 0;
		float dy = 0;

		shaderMatrix.set(null);

		// Compares aspect ratios by cross-multiplying. A bitmap relatively wider than imageRect is
		// scaled to its height and centred horizontally; otherwise it is scaled to its width and
		// centred vertically, so it covers the rect. Example: a 200x100 bitmap in a 92x92 rect
		// takes the first branch with scale 0.92, a scaled width of 184 and dx of -46.
		if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
			scale = imageRect.height() / bitmapHeight;
			dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
		} else {
			scale = imageRect.width() / bitmapWidth;
			dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
		}

		shaderMatrix.setScale(scale, scale);
		// The offset is cut to whole pixels by (int)(d + 0.5f) and shifted by borderWidth into
		// imageRect: dx -46 becomes -45, then -41 with a 4-pixel border.
		shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);

		shader.setLocalMatrix(shaderMatrix);
	}

	public int getBorderColor() {
		return borderColor;
	}

	public int getBorderWidth() {
		return borderWidth;
	}

	@Override
	public ScaleType getScaleType() {
		return SCALE_TYPE;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Without a drawable nothing is drawn, not even the border.
		if (getDrawable() == null) {
			return;
		}
		
		// The centre uses integer division of the view size, and the border is painted after the
		// image so it lies on top.
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, outerRadius, bitmapPaint);
		if (borderWidth != 0) {
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateShader();
	}

	@Override
	public void setAdjustViewBounds(boolean adjustViewBounds) {
		// Only false is accepted, and the call never reaches ImageView.
		if (adjustViewBounds) {
			throw new IllegalArgumentException("adjustViewBounds not supported.");
		}
	}

	public void setBorderColor(int borderColor) {
		// Only the paint colour changes, so a redraw is enough and the shader is not rebuilt.
		if (borderColor == this.borderColor) {
			return;
		}

		this.borderColor = borderColor;
		borderPaint.setColor(this.borderColor);
		invalidate();
	}

	public void setBorderWidth(int borderWidth) {
		// A new width changes both radii and imageRect, so the whole geometry is recomputed.
		if (borderWidth == this.borderWidth) {
			return;
		}

		this.borderWidth = borderWidth;
		updateShader();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		// The filter goes on the paint that onDraw uses for the image, and is not passed to
		// ImageView.
		if (cf == this.colorFilter) {
			return;
		}

		this.colorFilter = cf;
		bitmapPaint.setColorFilter(this.colorFilter);
		invalidate();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// Each image setter lets ImageView store the image first, then keeps the Bitmap for the
		// shader and rebuilds it.
		super.setImageBitmap(bm);
		bitmap = bm;
		updateShader();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		bitmap = toBitmap(drawable);
		updateShader();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		// getDrawable is read after super so that the Bitmap comes from the drawable ImageView
		// resolved from the resource.
		bitmap = toBitmap(getDrawable());
		updateShader();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		bitmap = toBitmap(getDrawable());
		updateShader();
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		if (scaleType != SCALE_TYPE) {
			throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
		}
	}
}
