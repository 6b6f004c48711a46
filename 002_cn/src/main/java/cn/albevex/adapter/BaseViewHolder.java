/*
 * Holds a row view, the context taken from that view, and a position that the caller sets on each
 * bind.
 */
package cn.albevex.adapter;

import android.content.Context;
import android.view.View;

public abstract class BaseViewHolder {

    private View view;

    private Context context;

    /**
     * Stays zero until setPosition is called; nothing here updates it.
     */
    private int position;

    public BaseViewHolder(View view) {
        this.view = view;
        this.context = view.getContext();
    }

    public Context getContext() {
        return context;
    }

    public View getView() {
        return view;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
