/*
 * When confirm is clicked, writes the area chosen on AreaPicker's three wheels into the target
 * TextView. The area is written as full names joined by "-", the same form that AreaPicker.show
 * parses back.
 */
package cn.albevex.activityparts.utils;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import cn.albevex.util.StringUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ConfirmClickListener implements View.OnClickListener {
    final AreaPicker instance;
    final AlertDialog dialog;
    final TextView textView;
    /**
     * The text the TextView held when show ran; an empty value means there was no earlier area.
     */
    final String originalText;

    ConfirmClickListener(AreaPicker instance, AlertDialog dialog, TextView textView, String originalText) {
        this.instance = instance;
        this.dialog = dialog;
        this.textView = textView;
        this.originalText = originalText;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        dialog.dismiss();
        int pCurrent = instance.provinceWheel.getCurrentItem();
        int cCurrent = instance.cityWheel.getCurrentItem();
        int dCurrent = instance.districtWheel.getCurrentItem();
        // The wheel positions index the full-name lists, not the truncated labels, so the result
        // is never cut to five characters.
        String provinceString = "" + instance.provinces.get(pCurrent);
        String cityString = "" + instance.cities.get(cCurrent);
        // With no districts loaded the result has two parts, for example "A-B" instead of "A-B-C".
        if (StringUtil.isNotEmpty(instance.districts)) {
            String districtString = "" + instance.districts.get(dCurrent);
            textView.setText(provinceString + "-" + cityString + "-" + districtString);
        } else {
            textView.setText(provinceString + "-" + cityString);
        }
        // 地区变化时清空已选地址和坐标
        if (!StringUtil.isEmpty(originalText) && !originalText.equals(textView.getText().toString())) {
            // An empty original text means this is a first choice, so nothing is cleared.
            // Confirming the same area again also keeps the address and coordinates.
            instance.textView.setText("");
            instance.latitude = 0;
            instance.longitude = 0;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
