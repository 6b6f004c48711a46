/*
 * Long-press handler for message images; it does nothing and returns false, leaving the event
 * unconsumed.
 */
package cn.albevex.adapter;

import android.view.View;

class ImageLongClickListener implements View.OnLongClickListener {

    final MessageAdapter adapter;

    ImageLongClickListener(MessageAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

}
