// Stand-in for the Alibaba trade SDK (com.alibaba.sdk.android.trade), which no registry serves:
// the result of a payment.
package com.alibaba.sdk.android.trade.model;

public class TradeResult {
}
