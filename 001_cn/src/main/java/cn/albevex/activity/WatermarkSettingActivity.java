/*
 * Settings screen with one watermark toggle: the int stored under WatermarkSetting is read on
 * create, flipped between 0 and 1 on each tap, written back, and shown as an on or off icon.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.albevex.preferences.GuidePreferences;
import cn.albevex.util.EventUtil;

public class WatermarkSettingActivity extends SwipeBackActivity{

    private ImageView watermarkIcon;
    private int watermarkState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watermark_setting);
        watermarkIcon = (ImageView) findViewById(R.id.watermarkImg);
        watermarkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleWatermark();
            }
        });
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadWatermarkSetting();
    }

    /**
     * Any state other than 1 shows the off icon; the set_printset event is logged each time the on
     * icon is shown, including on load.
     */
    private void updateWatermarkIcon() {
        if (1 == watermarkState)
        {
            watermarkIcon.setImageResource(R.drawable.ic_wm_on);
            EventUtil.onEvent(WatermarkSettingActivity.this, "set_printset");
        }
        else
        {
            watermarkIcon.setImageResource(R.drawable.ic_wm_off);
        }
    }

    private void loadWatermarkSetting() {
        watermarkState = GuidePreferences.getInstance(this).getInt("WatermarkSetting");
        updateWatermarkIcon();
    }

    private void toggleWatermark() {

        // Any value other than 1, including an unexpected stored one, toggles to 1.
        if (watermarkState == 1)
            watermarkState = 0;
        else watermarkState = 1;

        // Saved before the icon is updated, so the stored value and the icon agree after each tap.
        GuidePreferences.getInstance(this).putInt("WatermarkSetting", watermarkState);
        updateWatermarkIcon();
    }
}
