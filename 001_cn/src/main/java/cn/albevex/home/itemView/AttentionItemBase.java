package cn.albevex.home.itemView;

import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the feed rows: draws the divider under a row thick (next to a thick-line item, see
 * RecommendInfoFlowBean.findRecommendSetLine) or thin.
 */
public class AttentionItemBase {

    private static final int THICK_DP = 8;

    /**
     * A divider view gets the thick or the one-pixel height; a row container gets the thick gap as
     * its bottom padding, or none.
     */
    public void setThickDivider(boolean thick, View divider) {
        if (divider == null) {
            return;
        }
        int thickPx = Math.round(THICK_DP * divider.getResources().getDisplayMetrics().density);
        if (divider instanceof ViewGroup) {
            divider.setPadding(divider.getPaddingLeft(), divider.getPaddingTop(), divider.getPaddingRight(), thick ? thickPx : 0);
            return;
        }
        ViewGroup.LayoutParams params = divider.getLayoutParams();
        if (params != null) {
            params.height = thick ? thickPx : 1;
            divider.setLayoutParams(params);
        }
        divider.setVisibility(View.VISIBLE);
    }

    public void setThick(boolean thick, View divider) { setThickDivider(thick, divider); }

    public void bindThickDivider(boolean thick, View divider) { setThickDivider(thick, divider); }

    public void bindSeparator(boolean thick, View divider) { setThickDivider(thick, divider); }

    public void bindDivider(boolean thick, View divider) { setThickDivider(thick, divider); }
}
