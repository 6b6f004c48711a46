/*
 * Wheel picker dialog for writing a post. Depending on mode it lists circles, sub-forums taken
 * from the PostsEntry, or classify tags, and on confirm it writes the chosen item back to the
 * activity and the entry. The setters use wheelView, so they work only after onCreate has run.
 * confirmSelection reads the wheel's current index into whichever list the mode uses, so the list
 * that was set must match the mode. The chosen type id and fid stay readable after the dialog is
 * dismissed.
 */
package app.post.dialog;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.bean.CircleBean;
import cn.albevex.bean.ClassifyBean;
import cn.albevex.post.write.PostsActivity;
import cn.albevex.post.write.PostsEntry;
import cn.albevex.util.StringUtil;
import cn.albevex.view.ArrayWheelAdapter;
import cn.albevex.view.ListWheelAdapter;
import cn.albevex.view.WheelView;

import java.util.List;

public class CategoryPickerDialog extends AlertDialog implements android.view.View.OnClickListener {
    private PostsActivity activity;
    private WheelView wheelView;
    private PostsEntry postsEntry;
    private int mode;// 0-选择圈子, 1-选择分区, 2-选择分类（自由组队）,3选择交友标签
    private List<CircleBean> circles;
    private List<ClassifyBean> classifies;
    private String[] classifyNames;
    /**
     * Stays null until a mode 2 or 3 confirm, or setSelectedTypeId, sets it.
     */
    private String selectedTypeId = null;
    //3选择交友标签
    private String selectedFid = "";

    public CategoryPickerDialog(PostsActivity activity, PostsEntry postsEntry,
                                int mode) {
        super(activity);
        this.activity = activity;
        this.postsEntry = postsEntry;
        this.mode = mode;
    }

    public void setCircles(List<CircleBean> circles) {
        this.circles = circles;
        wheelView.setAdapter(new ListWheelAdapter<CircleBean>(circles));
        // The wheel starts at index 2 rather than the top.
        wheelView.setCurrentItem(2);
    }

    public void setClassifies(List<ClassifyBean> classifies) {
        // A null or empty list leaves the previous adapter and arrays in place.
        if (StringUtil.isNotEmpty(classifies)) {
            this.classifies = classifies;
            classifyNames = new String[classifies.size()];
            for (int i = 0; i < classifies.size(); i++) {
                classifyNames[i] = classifies.get(i).name;
            }
            wheelView.setAdapter(new ArrayWheelAdapter<String>(classifyNames));
        }
    }

    public void setClassifiesAndSelect(List<ClassifyBean> classifies) {
        if (StringUtil.isNotEmpty(classifies)) {
            this.classifies = classifies;
            classifyNames = new String[classifies.size()];
            for (int i = 0; i < classifies.size(); i++) {
                // Labels come from ClassifyBean.toString here instead of name as in setClassifies,
                // and the wheel then starts at index 2.
                classifyNames[i] = classifies.get(i).toString();
            }
            wheelView.setAdapter(new ArrayWheelAdapter<String>(classifyNames));
            wheelView.setCurrentItem(2);
        }
    }

    public String getSelectedFid() {
        return selectedFid;
    }

    public String getSelectedTypeId() {
        return selectedTypeId;
    }

    protected void confirmSelection() {
        try {
            // Modes 0 and 1 set the circle name plus fid or subfid, taken from parallel arrays for
            // mode 1. Modes 2 and 3 set the tag text and type id, and mode 3 also sets the fid.
            // Any exception, such as an index past the list, is printed and skips the keyboard
            // reopen.
            if (mode == 0) {
                CircleBean cb = circles.get(wheelView.getCurrentItem());
                activity.setCircleName(cb.getName());
                postsEntry.setFid(cb.getFid());
            } else if (mode == 1) {
                activity.setCircleName(postsEntry.getSubfidNames()[wheelView
                        .getCurrentItem()]);
                postsEntry.setSubfid(postsEntry.getSubfids()[wheelView
                        .getCurrentItem()]);
            } else if (mode == 2) {//自由组队标签
                activity.setTagText(classifyNames[wheelView.getCurrentItem()]);
                this.selectedTypeId = classifies.get(wheelView.getCurrentItem()).typeid;
            } else if (mode == 3) {//交友标签
                activity.setTagText(classifyNames[wheelView.getCurrentItem()]);
                this.selectedTypeId = classifies.get(wheelView.getCurrentItem()).typeid;
                this.selectedFid=classifies.get(wheelView.getCurrentItem()).fid;
            }
            activity.showKeyboardDelayed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSelectedTypeId(String selectedTypeId) {
        this.selectedTypeId = selectedTypeId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                this.dismiss();
                activity.showKeyboardDelayed();
                break;
            case R.id.btn_confirm:
                dismiss();
                confirmSelection();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_pick_circle);

        wheelView = (WheelView) findViewById(R.id.wheel_view);
        TextView tvWheelTitle = (TextView) findViewById(R.id.title);
        // Only mode 1 fills its wheel here, from the entry's names; the other modes wait for
        // setCircles or setClassifies, and mode 3 gets no title text.
        if (mode == 0) {
            tvWheelTitle.setText("选择圈子");
        } else if (mode == 1) {
            tvWheelTitle.setText("选择板块");
            wheelView.setAdapter(new ArrayWheelAdapter<String>(postsEntry.getSubfidNames()));
            wheelView.setCurrentItem(2);
        } else if (mode == 2) {
            tvWheelTitle.setText("选择板块");
        }

        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.btn_cancle).setOnClickListener(this);
    }

    @Override
    public void show() {
        // Every show clears the fid so an earlier mode 3 choice is not read back; it reads null,
        // not the initial empty string, until the next mode 3 confirm.
        selectedFid = null;
        super.show();
    }
}
