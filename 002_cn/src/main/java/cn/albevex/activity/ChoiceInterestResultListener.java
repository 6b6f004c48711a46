/*
 * Error-view retry callback that reloads interests with loadInterests(interest, false), just as
 * the pull-to-refresh listener does.
 */
package cn.albevex.activity;

import cn.albevex.util.ErrorViewHelper;

class ChoiceInterestResultListener implements ErrorViewHelper.ResultCallback {
    final ChoiceInterest interest;

    ChoiceInterestResultListener(ChoiceInterest interest) {
        this.interest = interest;
    }

    @Override
    public void Result() {
        ChoiceInterest.loadInterests(interest, false);
    }
}
