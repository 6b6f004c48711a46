// Stand-in for the Alibaba trade SDK (com.alibaba.sdk.android.trade), which no registry serves:
// the payment callback.
package com.alibaba.sdk.android.trade.callback;

import com.alibaba.sdk.android.trade.model.TradeResult;

public interface TradeProcessCallback {
    void onPaySuccess(TradeResult tradeResult);

    void onFailure(int code, String msg);
}
