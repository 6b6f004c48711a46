package cn.albevex.util;

/**
 * Holder of the key of the goods-id cipher (MustBuyHelper.decrypt). The key is kept out of the
 * sources, so there is none here: value() answers null, decrypt gives null and an item whose goods
 * id is enciphered is not opened in the trade page.
 */
class SUT {
	static String value() {
		return null;
	}
}
