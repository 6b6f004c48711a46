/*
 * Receives trade-process results for the application; both the payment-success and failure
 * callbacks have empty bodies, so neither the result nor the error code and message are acted on.
 */
package cn.albevex.util;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;

class MMApplicationTradeCallback implements TradeProcessCallback {
	final MMApplication application;
    
    MMApplicationTradeCallback(MMApplication application) {
		this.application = application;
	}

	@Override
    public void onPaySuccess(TradeResult tradeResult) {
    }
    
    @Override
    public void onFailure(int code, String msg) {
    }
}
