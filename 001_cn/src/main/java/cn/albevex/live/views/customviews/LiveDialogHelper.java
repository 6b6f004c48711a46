package cn.albevex.live.views.customviews;

import android.content.Context;
import android.widget.Toast;

/**
 * Tells the user that the live room is being joined. It may be called with the application
 * context, so it shows a toast rather than a dialog.
 */
public class LiveDialogHelper {
    public static void show(Context context) {
        Toast.makeText(context, "正在进入直播", Toast.LENGTH_SHORT).show();
    }
}
