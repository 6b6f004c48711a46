// Stand-in for the ad SDK's (com.torrobex.sdk) ad error, which no registry serves: an error code and message.
// The core stand-ins answer every request with NO_FILL_ERROR ("no ad").
package com.torrobex.sdk;

public class AdError {
    public static final AdError SDK_INIT_NOT_READY_ERROR = new AdError(1, "SDK init not ready");
    public static final AdError NO_FILL_ERROR = new AdError(2, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
