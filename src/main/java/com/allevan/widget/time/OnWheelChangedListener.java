package com.allevan.widget.time;

/**
* Interface for WheelView to change
 */
public interface OnWheelChangedListener {
	
	/**
	 * The new value of the call back
	 * @param wheel
	 * @param oldValue
	 * @param newValue
	 */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
