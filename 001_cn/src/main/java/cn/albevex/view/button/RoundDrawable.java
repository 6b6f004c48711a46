/*
 * A GradientDrawable configured from RoundButton styleable attributes. create reads corner radii,
 * stroke, solid and gradient colours and angle, then applies them. It uses per-corner radii when
 * any is set, and a gradient only when both end colours are set. The stroke width is remembered so
 * later colour changes keep the same width.
 */
package cn.albevex.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import cn.albevex.activity.R;

public class RoundDrawable extends GradientDrawable {

    /**
     * Last width passed to applyStroke or applyDashedStroke, reused by setStrokeColor.
     */
    private int strokeWidth = 0;

    static RoundDrawable create(Context context, AttributeSet attrs, int defStyleAttr) {
        int defaultColor = ContextCompat.getColor(context, R.color.new_RoundBtnColor);

        // Attributes resolve from the XML first, then the given default style attribute;
        // defStyleRes 0 adds no fallback style resource.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.RoundButton, defStyleAttr, 0);

        int color = a.getColor(4, defaultColor);
        int radius = a.getDimensionPixelSize(5, 0);
        int topLeftRadius = a.getDimensionPixelSize(11, 0);
        int topRightRadius = a.getDimensionPixelSize(12, 0);
        int bottomLeftRadius = a.getDimensionPixelSize(1, 0);
        int bottomRightRadius = a.getDimensionPixelSize(2, 0);
        int strokeColor = a.getColor(6, defaultColor);
        int strokeWidth = a.getDimensionPixelSize(9, 0);
        int strokeDashWidth = a.getDimensionPixelSize(8, 0);
        int strokeDashGap = a.getDimensionPixelSize(7, 0);
        // 1 marks an unset gradient colour, checked before choosing between gradient and solid
        // fill.
        int startColor = a.getColor(10, 1);
        int endColor = a.getColor(3, 1);
        int angle = a.getInt(0, -1);
        a.recycle();

        RoundDrawable drawable = new RoundDrawable();

        // Any non-zero corner overrides the uniform radius. For example, topLeft 8 with the others
        // 0 gives {8,8,0,0,0,0,0,0}: x and y radii per corner, in the order top-left, top-right,
        // bottom-right, bottom-left.
        if (topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
            float[] radii = {
                    topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius
            };
            drawable.setCornerRadii(radii);
        } else {
            drawable.setCornerRadius(radius);
        }

        drawable.applyDashedStroke(strokeWidth, strokeColor, strokeDashWidth, strokeDashGap);

        if (startColor != 1 && endColor != 1) {
            // 如果没有设置线性渐变色，则使用指定的纯色来填充，否则使用渐变色
            drawable.setColors(new int[]{startColor, endColor});
        } else {
            drawable.setColor(color);
        }

        // Without an angle attribute the orientation stays at GradientDrawable's default.
        if (angle != -1) {
            // 只处理 90、180、270，其余按 0 处理
            GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
            switch (angle) {
                case 270:
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                    break;
                case 180:
                    orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                    break;
                case 90:
                    orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                    break;
                default:
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                    break;
            }
            drawable.setOrientation(orientation);
        }

        return drawable;
    }

    void setStrokeColor(int color) {
        // Reuses the remembered width so only the colour changes.
        applyStroke(strokeWidth, color);
    }

    void applyStroke(int width, int color) {
        this.strokeWidth = width;
        setStroke(width, color);
    }

    void applyDashedStroke(int width, int color, int dashWidth, int dashGap) {
        this.strokeWidth = width;
        setStroke(width, color, dashWidth, dashGap);
    }

}
