/*
 * Initializes the I2WAPI SDK with the static MMApplication instance, not the stored field, then
 * marks MMApplication as initialized.
 */
package cn.albevex.util;

import com.torrobex.sdk.I2WAPI;

class I2WInitTask implements Runnable {
	final MMApplication application;
    
	I2WInitTask(MMApplication application) {
		this.application = application;
	}

	@Override
    public void run() {
    	I2WAPI.init(MMApplication.instance);
    	MMApplication.initialized = true;
    }
}
