/*
 * One tick of AutoTextSwitcher's rotation: it reschedules itself on the switcher's handler, then
 * advances currentIndex and shows that text.
 */
package cn.albevex.view;

class AutoSwitchRunnable implements Runnable {
    final AutoTextSwitcher switcher;

    AutoSwitchRunnable(AutoTextSwitcher autoTextSwitcher) {
        switcher = autoTextSwitcher;
    }

    @Override
    public void run() {
        // Posting first keeps the loop running every intervalMillis, until the handler's callbacks
        // are removed.
        switcher.handler.postDelayed(this, switcher.intervalMillis);
        switcher.currentIndex++;
        // Wraps back to the start; with 3 texts the index runs 0, 1, 2, 0.
        if (switcher.currentIndex >= switcher.texts.size()) {
            switcher.currentIndex = 0;
        }
        switcher.setText((CharSequence) switcher.texts.get(switcher.currentIndex));
    }
}
