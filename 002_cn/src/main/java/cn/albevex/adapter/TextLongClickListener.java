/*
 * Long-press handler for message text; it does nothing and returns false, so the press is not
 * consumed.
 */
package cn.albevex.adapter;

import android.view.View;

class TextLongClickListener implements View.OnLongClickListener {

    final MessageAdapter adapter;

    TextLongClickListener(MessageAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

}
