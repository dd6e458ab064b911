/*
 * Single callback receiving an activity result's request code, result code and Intent data.
 */
package com.allevan.interfaces;

import android.content.Intent;

public interface OnTabActivityResultListener {

	abstract void onTabActivityResult(final int requestCode, final int resultCode, final Intent data);
}
