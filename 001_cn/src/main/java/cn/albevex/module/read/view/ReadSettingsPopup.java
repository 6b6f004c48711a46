/*
 * Full-screen reading-settings popup with a font-size slider and a brightness slider. Font-size
 * events go to the one external listener set through setListener, and size is exchanged as a level
 * where each step is 25 progress units. Brightness drags change only this activity's window
 * brightness while moving, and the final value is written to the system setting when the drag
 * ends.
 */
package cn.albevex.module.read.view;
import cn.albevex.activity.R;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import cn.albevex.module.read.util.ScreenBrightness;

public class ReadSettingsPopup extends PopupWindow implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    private Activity activity;
    private SeekBar.OnSeekBarChangeListener listener;

    //滚动条
    private SeekBar sizeBar;

    /**
     * Brightness bar maximum stored as a float, so progress / maxProgress below divides in
     * floating point rather than truncating.
     */
    private float maxProgress;

    public ReadSettingsPopup(Activity activity, int sizeType) {
        super(activity);
        this.activity = activity;

        View view = LayoutInflater.from(activity).inflate(R.layout.popup_readsetting, null);
        SeekBar brightnessBar = (SeekBar) view.findViewById(R.id.sb_read_luminance);
        brightnessBar.setOnSeekBarChangeListener(this);

        sizeBar = (SeekBar) view.findViewById(R.id.sb_read_fontsize);
        sizeBar.setOnSeekBarChangeListener(this);
        // Level to progress: level 2 gives progress 50.
        sizeBar.setProgress(sizeType * 25);

        view.findViewById(R.id.ll_read_nightmode).setOnClickListener(this);

        setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A background drawable is set so that the outside-touch setting above can dismiss the
        // popup.
        setBackgroundDrawable(new BitmapDrawable());

        brightnessBar.setProgress(ScreenBrightness.getSystemBrightness(this.activity, 50));
        maxProgress = brightnessBar.getMax();
    }

    /**
     * Integer division snaps any progress back to a level: 60 and 74 both give 2, while 75 gives
     * 3.
     */
    public int getSizeLevel() {
        return sizeBar.getProgress() / 25;
    }

    /**
     * @param listener 设置 字体大小监听  拖动触发
     */
    public void setListener(SeekBar.OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The night-mode row only closes the popup here.
        if (v.getId() == R.id.ll_read_nightmode) {
            dismiss();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.sb_read_fontsize:
                if (listener != null) {
                    listener.onProgressChanged(seekBar, progress, fromUser);
                }
                break;
            case R.id.sb_read_luminance:
                // Fraction of the bar's range; with a max of 100, progress 40 gives window
                // brightness 0.4.
                float brightness = progress / maxProgress;
                ScreenBrightness.setWindowBrightness(activity, brightness);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Only the font-size bar is forwarded; the brightness bar needs nothing when a touch
        // starts.
        if (seekBar.getId() == R.id.sb_read_fontsize && listener != null) {
            listener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.sb_read_fontsize:
                if (listener != null) {
                    listener.onStopTrackingTouch(seekBar);
                }
                break;
            case R.id.sb_read_luminance:
                // Intermediate values only touched the window; on release the final progress is
                // written system-wide after the brightness mode is set to 0.
                int progress = seekBar.getProgress();
                ScreenBrightness.setBrightnessMode(activity, 0);
                ScreenBrightness.setSystemBrightness(activity, progress);
                break;
        }
    }
}
