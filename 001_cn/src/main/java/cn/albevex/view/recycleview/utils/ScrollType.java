package cn.albevex.view.recycleview.utils;

/**
 * Where a list scrolls after new rows were applied: nowhere, to the top, to the bottom, to a
 * given position, or to a position reached by paging up or down.
 */
public enum ScrollType {
    SCROLL_TYPE_NONE,
    SCROLL_TYPE_TOP,
    SCROLL_TYPE_BOTTOM,
    SCROLL_TYPE_POSITION,
    SCROLL_TYPE_POSITION_BY_PG_UP_OR_DN
}
