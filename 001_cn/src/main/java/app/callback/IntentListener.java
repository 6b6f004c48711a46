/*
 * Callback contract that receives an Intent carrying result data.
 */
package app.callback;

import android.content.Intent;

public interface IntentListener {
    void onIntentResult(Intent data);
}
