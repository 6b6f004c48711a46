/*
 * Callbacks for an ad view being closed or clicked.
 */
package cn.albevex.ads;

import android.view.View;

public interface AdClickListener
{
    void onAdClose(View v);
    void onAdClick(View v);
}
