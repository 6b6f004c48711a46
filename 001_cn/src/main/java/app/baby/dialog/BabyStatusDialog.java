/*
 * Shows a three-choice baby status picker through the shared DialogSystemUtils singleton. The
 * constructor first dismisses whatever that singleton is showing, then builds and shows the
 * layout, and wires each button. Every choice dismisses the dialog and then reports the babyInfo
 * given at construction to the listener. applyOptions decides which choices can be picked and
 * which one is marked as current.
 */
package app.baby.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.albevex.R;
import cn.albevex.bean.UserBabyInfoBean;
import cn.albevex.util.DialogSystemUtils;
import cn.albevex.view.DrawableCenterRadioButton;

import java.util.List;

public class BabyStatusDialog {

    private View root;
    private final ImageView closeButton;
    private final DrawableCenterRadioButton prepareButton;
    private final DrawableCenterRadioButton pregnantButton;
    private final DrawableCenterRadioButton parentingButton;

    private BabyStatusListener listener;

    private UserBabyInfoBean babyInfo;

    public BabyStatusDialog(Context context, UserBabyInfoBean babyInfo) {
        // DialogSystemUtils is a single shared instance, so this call closes any earlier dialog
        // before this one takes its place.
        DialogSystemUtils.INSTANCE.dismissDialog();
        root = LayoutInflater.from(context).inflate(R.layout.dialog_baby_status_custom, new LinearLayout(context));
        closeButton = (ImageView) root.findViewById(R.id.close_button);
        prepareButton = (DrawableCenterRadioButton) root.findViewById(R.id.prepare_button);
        pregnantButton = (DrawableCenterRadioButton) root.findViewById(R.id.pregnant_button);
        parentingButton = (DrawableCenterRadioButton) root.findViewById(R.id.parenting_button);

        this.babyInfo = babyInfo;

        // These settings stop an outside tap or an automatic dismissal from closing the picker, so
        // only its own buttons close it.
        DialogSystemUtils.INSTANCE.setCanceledOnTouchOutside(false);
        DialogSystemUtils.INSTANCE.setAutoDismiss(false);
        DialogSystemUtils.INSTANCE.setIsFloat(false);
        DialogSystemUtils.INSTANCE.showDialog(context, root);
        // This replaces any listener the singleton already held.
        DialogSystemUtils.INSTANCE.setListener(new DialogSystemUtils.OnDialogListener() {
            @Override
            public void onDismiss() {
                DialogSystemUtils.INSTANCE.dismissDialog();
            }

            @Override
            public void onCancel() {

            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSystemUtils.INSTANCE.dismissDialog();
            }
        });

        prepareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the button is clicked, so setListener can be
                // called after construction. With no listener, the click only closes the dialog.
                DialogSystemUtils.INSTANCE.dismissDialog();
                if (listener != null) {
                    listener.onPrepareSelected(BabyStatusDialog.this.babyInfo);
                }
            }
        });

        pregnantButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSystemUtils.INSTANCE.dismissDialog();
                if (listener != null) {
                    listener.onPregnantSelected(BabyStatusDialog.this.babyInfo);
                }
            }
        });

        parentingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSystemUtils.INSTANCE.dismissDialog();
                if (listener != null) {
                    listener.onParentingSelected(BabyStatusDialog.this.babyInfo);
                }
            }
        });
    }

    /**
     * Passing an empty status_id means this call checks no button, and it leaves each button's
     * check state as it was.
     */
    public void setOptions(List<Integer> options) {
        applyOptions(options,"");
    }
    /**
     * Every button starts disabled with a not-selectable label. Codes in options then enable a
     * button: 1 enables prepare, 2 enables pregnant and 3 enables parenting. Other codes are
     * ignored, and repeated codes do nothing extra. Finally the button matching status_id is
     * checked and given its plain label, even when it stays disabled. For example, options [2,3]
     * with status "1" leaves prepare disabled but checked and labelled plainly, while pregnant and
     * parenting are enabled.
     */
    public void applyOptions(List<Integer> options,String status_id) {

        prepareButton.setEnabled(false);
        prepareButton.setText("备孕（不可选）");

        pregnantButton.setEnabled(false);
        pregnantButton.setText("怀孕（不可选）");

        parentingButton.setEnabled(false);
        parentingButton.setText("育儿（不可选）");

        if (options != null && options.size() > 0) {
            for (int i = 0; i < options.size(); i++) {
                int option = options.get(i);

                if (option == 1) {
                    prepareButton.setEnabled(true);
                    prepareButton.setText("备孕");
                } else if (option == 2) {
                    pregnantButton.setEnabled(true);
                    pregnantButton.setText("怀孕");
                } else if (option == 3) {
                    parentingButton.setEnabled(true);
                    parentingButton.setText("育儿");
                }
            }
        }
        if ("1".equals(status_id)) {
            prepareButton.setChecked(true);
            prepareButton.setText("备孕");
        } else if ("2".equals(status_id)) {
            pregnantButton.setChecked(true);
            pregnantButton.setText("怀孕");
        } else if ("3".equals(status_id)) {
            parentingButton.setChecked(true);
            parentingButton.setText("育儿");
        }

    }

    public void setListener(BabyStatusListener listener) {
        this.listener = listener;
    }

    public interface BabyStatusListener {
        void onPregnantSelected(UserBabyInfoBean babyInfo);

        void onPrepareSelected(UserBabyInfoBean babyInfo);

        void onParentingSelected(UserBabyInfoBean babyInfo);
    }
}
