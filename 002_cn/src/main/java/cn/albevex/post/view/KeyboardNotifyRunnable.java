/*
 * Delivers a keyboard state change to the ResizeLayout's listener on a later pass of the UI queue,
 * outside the onSizeChanged call.
 */
package cn.albevex.post.view;

class KeyboardNotifyRunnable implements Runnable {
    final ResizeLayout layout;
    final boolean keyboardShown;

    KeyboardNotifyRunnable(ResizeLayout layout, boolean keyboardShown) {
        this.layout = layout;
        this.keyboardShown = keyboardShown;
    }

    @Override
    public void run() {
        layout.keyboardListener.onKeyboardChanged(keyboardShown);
    }
}
