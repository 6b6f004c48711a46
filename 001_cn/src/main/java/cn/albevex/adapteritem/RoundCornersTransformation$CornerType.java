/*
 * Lists the corner sets that can be rounded: all corners, a single corner, or one side.
 */
package cn.albevex.adapteritem;

public enum RoundCornersTransformation$CornerType {
        ALL,
        LEFT_TOP,
        LEFT_BOTTOM,
        RIGHT_TOP,
        RIGHT_BOTTOM,
        LEFT,
        RIGHT,
        BOTTOM,
        TOP
    }
