/*
 * Abstract SeekBar.OnSeekBarChangeListener whose three callbacks all do nothing, so subclasses
 * override only the ones they need.
 */
package f.a.p.seekbar;

import android.widget.SeekBar;

public abstract  class SimpleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
