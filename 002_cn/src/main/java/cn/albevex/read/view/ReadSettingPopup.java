/*
 * Full-screen popup with a brightness bar and a text-size bar. Brightness moves apply to the
 * activity window at once. On release, the system is switched to manual mode and the level is
 * stored. Text-size events go only to the listener set through setExternalSeekListener, and
 * getTextSizeLevel turns the bar position back into a level. Tapping the v_space view dismisses
 * the popup.
 */
package cn.albevex.read.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import cn.albevex.activity.R;
import cn.albevex.read.util.ScreenBrightness;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 阅读设置弹窗
 */
public class ReadSettingPopup extends PopupWindow implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private Activity activity;
    private SeekBar.OnSeekBarChangeListener externalSeekListener;
    private SeekBar textSizeBar;
    private float brightnessMax;

    public ReadSettingPopup(Activity context, int textSizeLevel) {
        super(context);
        this.activity = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.read_setting_popup_window, null);
        SeekBar seekBar = (SeekBar) contentView.findViewById(R.id.sb_brightness);
        seekBar.setOnSeekBarChangeListener(this);
        textSizeBar = (SeekBar) contentView.findViewById(R.id.sb_text_size);
        textSizeBar.setOnSeekBarChangeListener(this);
        // Text size levels sit 25 progress units apart, so level 2 starts the bar at 50. The
        // external listener is still null here, so this first move is not forwarded.
        textSizeBar.setProgress(25 * textSizeLevel);
        contentView.findViewById(R.id.v_space).setOnClickListener(this);
        setContentView(contentView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setFocusable(true);//设置弹窗的聚焦属性（可以响应屏幕点击事件等）
        setTouchable(true); //设置弹窗的响应屏幕点击事件
        setOutsideTouchable(true); //设置弹窗外区域可触发的点击事件
        // Older Android versions do not dismiss a PopupWindow on outside touches unless it has a
        // background drawable.
        setBackgroundDrawable(new BitmapDrawable()); //设置弹窗的背景
        // Starts the bar at the current brightness level, passing 50 as the default.
        seekBar.setProgress(ScreenBrightness.getBrightnessLevel(this.activity, 50));
        brightnessMax = seekBar.getMax();
    }

    public void setExternalSeekListener(SeekBar.OnSeekBarChangeListener listener) {
        externalSeekListener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.sb_brightness:
                // Float division gives a fraction of the bar's range; with a max of 100, progress
                // 40 gives 0.4 for the window.
                float index = progress / brightnessMax;
                ScreenBrightness.setWindowBrightness(activity, index);
                break;
            case R.id.sb_text_size:
                if (externalSeekListener != null) externalSeekListener.onProgressChanged(seekBar, progress, fromUser);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seek){
        switch (seek.getId()) {
            case R.id.sb_text_size:
                if (externalSeekListener != null) externalSeekListener.onStartTrackingTouch(seek);
                break;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seek) {
        switch (seek.getId()) {
            case R.id.sb_text_size:
                if (externalSeekListener != null) externalSeekListener.onStopTrackingTouch(seek);
                break;
            case R.id.sb_brightness:
                // The level is stored only on release, after the system is switched to manual
                // brightness mode.
                int level = seek.getProgress();
                ScreenBrightness.setBrightnessMode(activity, android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                ScreenBrightness.setBrightnessLevel(activity, level);
                break;
        }
    }

    public int getTextSizeLevel() {
        // Integer division maps positions back to levels: progress 60 gives 2, so positions
        // between steps round down.
        return textSizeBar.getProgress() / 25;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()){
            case R.id.v_space:
                dismiss();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
