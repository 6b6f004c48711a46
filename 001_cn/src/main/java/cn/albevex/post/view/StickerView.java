/*
 * Draws a set of Sticker objects and lets touches drag, resize or delete them. Stickers are kept
 * in a LinkedHashMap under keys counted up from 1, so onDraw paints them in insertion order and
 * later stickers cover earlier ones. ACTION_DOWN picks a mode from which of a sticker's delete,
 * scale or content rectangles holds the touch. ACTION_MOVE applies the finger's movement to
 * selectedSticker according to that mode, and ACTION_UP or ACTION_CANCEL resets the mode.
 */
package cn.albevex.post.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedHashMap;

public class StickerView extends View {

    private Paint paint = new Paint();
    private LinkedHashMap<Integer, Sticker> stickers = new LinkedHashMap<>();
    private Sticker selectedSticker;
    private int stickerCounter;
    /**
     * Holds one of the MODE_ values and stays set from a down event until up or cancel.
     */
    private int mode;
    private static int MODE_NONE = 0;
    private static int MODE_DRAG = 1;
    private static int MODE_SCALE = 3;
    private static int MODE_DELETE = 2;
    private float lastY, lastX;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    private void initPaint(Context context) {
        mode = MODE_NONE;
        paint.setColor(Color.RED);
        paint.setAlpha(100);
    }

    /**
     * Adds a sticker showing the given bitmap.
     * @param bmp to add
     */
    public void addSticker(Bitmap bmp) {
        Sticker sticker = new Sticker(getContext());
        sticker.init(bmp, this);
        if (selectedSticker != null)
            selectedSticker.selected = false;
        // Pre-increment makes the first key 1, so the -1 that onTouchEvent uses for no hit never
        // matches a sticker.
        stickers.put(++stickerCounter, sticker);
        invalidate();
    }

    /**
     * Returns the live map itself, so changes made by callers show on the next draw.
     */
    public LinkedHashMap<Integer, Sticker> getBank() {
        return stickers;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        for (Integer k : stickers.keySet()) {
            Sticker sticker = stickers.get(k);
            sticker.draw(canvas);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        // Masking with 0xff strips the pointer index bits, so the switch sees the plain action
        // code, as getActionMasked would give.
        switch (action&0xff) {
            case MotionEvent.ACTION_DOWN:
                int key = -1;
                // Every sticker is tested, so where rectangles overlap, the last matching sticker
                // in the map decides the mode and the selection.
                for (Integer k : stickers.keySet()) {
                    Sticker sticker = stickers.get(k);
                    if (sticker.deleteRect.contains(x, y)) {
                        // Removal happens after the loop
                        key = k;
                        mode = MODE_DELETE;
                    } else if (sticker.scaleRect.contains(x, y)) {
                        result = true;
                        if (selectedSticker != null) {
                            selectedSticker.selected = false;
                        }
                        selectedSticker = sticker;
                        selectedSticker.selected = true;
                        mode = MODE_SCALE;
                        lastX = x;
                        lastY = y;
                    } else if (sticker.contentRect.contains(x, y)) {
                        result = true;
                        if (selectedSticker != null) {
                            selectedSticker.selected = false;
                        }
                        selectedSticker = sticker;
                        selectedSticker.selected = true;
                        mode = MODE_DRAG;
                        lastX = x;
                        lastY = y;
                    }
                }

                // A down event that hits no sticker clears the selection; mode is still MODE_NONE
                // from the last up or cancel.
                if (!result &&
                        selectedSticker != null &&
                        mode == MODE_NONE) {
                    selectedSticker.selected = false;
                    selectedSticker = null;
                    invalidate();
                }

                // Removal runs only if delete mode survives the loop; a scale or content hit on a
                // later sticker replaces the mode, and the sticker is kept.
                if (key > 0 && mode == MODE_DELETE) {
                    stickers.remove(key);
                    mode = MODE_NONE;
                    invalidate();
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                result = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move applies the change since the previous event and then updates the last
                // point, so a drag follows the finger step by step.
                if (mode == MODE_DRAG){
                    float dx = x - lastX;
                    float dy = y - lastY;
                    if (selectedSticker != null) {
                        selectedSticker.translate(dx, dy);
                        invalidate();
                    }
                    lastX = x;
                    lastY = y;
                } else if (mode == MODE_SCALE) {
                    float dx = x - lastX;
                    float dy = y - lastY;
                    if (selectedSticker != null) {
                        // The scale call gets the previous point and the movement since that
                        // point.
                        selectedSticker.scale(lastX, lastY, dx, dy);
                        invalidate();
                    }
                    lastX = x;
                    lastY = y;
                }
                // Moves are claimed even in MODE_NONE, though nothing changes then.
                result=true;
                break;
        }
        return result;
    }

}
