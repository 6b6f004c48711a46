/*
 * Runs after ActivityNavigator's expert check passes and starts the stored user-page intent from
 * the span's context.
 */
package cn.albevex.util;

import android.content.Intent;

class StartIntentCallback implements ActivityNavigator.ExpertCheckCallback {
	final SpanLinkHelper.UrlClickSpan span;
	final Intent intent;
    
	StartIntentCallback(SpanLinkHelper.UrlClickSpan span, Intent intent) {
		this.span = span;
		this.intent = intent;
	}
	
	@Override
	public void onChecked() {
		span.context.startActivity(intent);
	}

}
