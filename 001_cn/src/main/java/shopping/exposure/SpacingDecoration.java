/*
 * Adds gaps around items of a staggered grid, treating even span indexes as the left column and
 * odd ones as the right. Full-span items get no offsets.
 */
package shopping.exposure;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    public SpacingDecoration(int spacing){
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // This cast requires a StaggeredGridLayoutManager on the list.
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        if(params.isFullSpan()){
            return;
        }else {
            outRect.bottom = spacing;
            // With spacing 20, an even-span item gets left 20 and right 10, and an odd one gets
            // left 10 and right 20. The middle gap therefore adds up to 20, the same as the outer
            // edges.
            if(params.getSpanIndex() % 2 == 0){
                outRect.right = (outRect.left = spacing) / 2;
            }else {
                outRect.left = spacing/2;
                outRect.right = spacing;
            }
        }
    }

}
