package com.allevan.zxing.qrcode;

/**
 * The enumeration parameter passed when creating Intent
 */
enum IntentSource {
	/**
	 * NONE marks the absence of the other three sources.
	 */
	NATIVE_APP_INTENT, PRODUCT_SEARCH_LINK, ZXING_LINK, NONE
}
