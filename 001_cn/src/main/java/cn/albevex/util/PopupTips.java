/*
 * Shows a short text tip in a PopupWindow beside an anchor view and reports taps and dismissal
 * through PopupCallback. showPopup builds the popup and its listeners, then positionPopup picks an
 * offset above the anchor, below it or near mid-screen and shows it. Its return value tells
 * showPopup whether the popup sits below the anchor, which selects the bottom-shadow background.
 */
package cn.albevex.util;
import cn.albevex.activity.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

public class PopupTips {

    public interface PopupCallback {
        void onDismiss();
        void onClick2(int voteType);
    }

    /**
     * Extra space that must remain above the status bar before the popup may be placed above the
     * anchor.
     */
    private static int getDimenOffset(Context ctx) {
        return ctx.getResources().getDimensionPixelOffset(R.dimen.popup_offset);
    }

    private static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform status bar height resource by name; the result stays 0 when no
        // such resource id is found.
        int resId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resId > 0)
            result = context.getResources().getDimensionPixelSize(resId);
        return result;
    }

    public static void showPopup(final String content, Context ctx,
                                 final View relatedView, final PopupCallback callback) {
        final LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View contentView = inflater.inflate(
                R.layout.common_operation_tips, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable, even one with no bitmap, is what lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(
                ctx.getResources(), (Bitmap) null));
        final TextView textView = (TextView) contentView
                .findViewById(R.id.tad_type);
        textView.setText(content);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() fires the dismiss listener first, so a tap gives the callback
                // onDismiss and then onClick2(0).
                popupWindow.dismiss();
                if (callback != null) {
                    callback.onClick2(0);
                }
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (null != callback) {
                    callback.onDismiss();
                }

            }
        });

        boolean checklocation = false;
        // Both 45s are scaled by the 1 dp margin in positionPopup, so at 2 px per dp the offsets
        // become 90 px.
        checklocation = positionPopup(ctx, popupWindow, relatedView, 45, 45);
        if (checklocation) {
            textView.setBackgroundResource(R.drawable.popup_shadow_bottom);
        }
    }

    private static boolean positionPopup(Context context, PopupWindow popup,
                                         View anchorView, int pixelXoff, int pixelYoff) {
        boolean checkLocation = true;// 弹窗是否显示在锚点下方
        final int margin = CommonUtil.dpToPx(context, 1.0f);
        // At 2 px per dp, margin is 2, so xOff is half the anchor width minus 90 and yOff starts
        // at 90.
        int xOff = anchorView.getWidth() / 2 - pixelXoff * margin;
        int yOff = pixelYoff * margin;

        final int[] loc = new int[2];
        anchorView.getLocationInWindow(loc);

        // If the anchor top, less that gap, still clears the status bar plus popup_offset, the
        // popup goes above: showAsDropDown measures from the anchor bottom, so -90 minus the
        // anchor height puts the popup top 90 px above the anchor top.
        if (loc[1] - yOff > getStatusBarHeight(context)
                + getDimenOffset(context)) {
            yOff = 0 - yOff - anchorView.getHeight();
            checkLocation = false;
        } else {
            WindowManager wm = (WindowManager) context.getSystemService(
                    Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int height = size.y;
            int locationH = loc[1] + anchorView.getHeight();
            // When the anchor bottom is more than 50 dp above the screen bottom, the popup drops
            // below it, overlapping the anchor by 10 dp, and the method returns true.
            if (locationH < height - margin * 50) {
                yOff = margin * -10;
            } else {
                // Otherwise the popup top lands near mid-screen: anchor bottom plus yOff equals
                // height / 2 - 45, for example 915 on a 1920 px tall display at 2 px per dp.
                yOff = -yOff / 2 - anchorView.getHeight() - loc[1] + height / 2;
                checkLocation = false;
            }
        }
        popup.showAsDropDown(anchorView, xOff, yOff);
        return checkLocation;
    }
}
