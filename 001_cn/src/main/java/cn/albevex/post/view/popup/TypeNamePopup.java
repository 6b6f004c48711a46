package cn.albevex.post.view.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.albevex.bean.SameCityBigListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The board picker under the title of the same-city list: a list of board names that drops down
 * from the title, as wide as the width view, with the arrow turned up while it is open.
 */
public class TypeNamePopup {

    public interface OnTypeSelectedListener {
        void onTypeSelected(int position);
    }

    private final Activity activity;
    private ImageView arrowView;
    private LinearLayout titleLayout;
    private View widthView;
    private OnTypeSelectedListener listener;
    private PopupWindow popup;

    public TypeNamePopup(Activity activity) {
        this.activity = activity;
    }

    public void setArrowView(ImageView arrowView) {
        this.arrowView = arrowView;
    }

    public void setTitleLayout(LinearLayout titleLayout) {
        this.titleLayout = titleLayout;
    }

    public void setWidthView(View widthView) {
        this.widthView = widthView;
    }

    public void setListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    /** Nothing shows until the boards have loaded. */
    public void show(ArrayList<SameCityBigListBean> types) {
        if (types == null || types.isEmpty() || titleLayout == null) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (SameCityBigListBean type : types) {
            names.add(type.getName());
        }
        ListView list = new ListView(activity);
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                if (listener != null) {
                    listener.onTypeSelected(position);
                }
            }
        });
        int width = widthView != null && widthView.getWidth() > 0 ? widthView.getWidth()
                : LinearLayout.LayoutParams.MATCH_PARENT;
        popup = new PopupWindow(list, width, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (arrowView != null) {
                    arrowView.setRotation(0);
                }
            }
        });
        if (arrowView != null) {
            arrowView.setRotation(180);
        }
        popup.showAsDropDown(titleLayout);
    }
}
