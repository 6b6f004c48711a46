/*
 * Keeps ChoiceInterest.selectedInterests in step with one checkbox: checking adds its label and
 * unchecking removes it. Whether a label can appear twice depends on the collection type of
 * selectedInterests.
 */
package cn.albevex.activity;

import android.widget.CompoundButton;

class InterestCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ChoiceInterest interest;
    final String label;

    InterestCheckListener(ChoiceInterest interest, String label) {
        this.interest = interest;
        this.label = label;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            interest.selectedInterests.add(label);
        } else {
            interest.selectedInterests.remove(label);
        }
    }
}
