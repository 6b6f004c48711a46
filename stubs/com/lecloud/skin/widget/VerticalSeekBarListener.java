// Stand-in for the LeCloud player skin's (com.lecloud.skin) vertical seek bar listener, which no
// registry serves: VerticalSeekBar tells it when a touch drag starts and stops.
package com.lecloud.skin.widget;

public interface VerticalSeekBarListener {
    void onStartTrackingTouch(VerticalSeekBar seekBar);

    void onStopTrackingTouch(VerticalSeekBar seekBar);
}
