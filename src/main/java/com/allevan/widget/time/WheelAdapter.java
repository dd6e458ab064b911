package com.allevan.widget.time;

/**
* Adapter for wheel view
 */
public interface WheelAdapter {
	
	/**
	 * Wheel quantity
	 * @return the wheel quantity
	 */
    int getItemsCount();
    
    /**
     * Wheel specified index
     * @param index the item index
     * @return the wheel item text
     */
    String getItem(int index);
    
    /**
     * Return to wheel maximum length. text more than the maximum length will be truncated
     * @return the maximum length of wheel
    */
    int getMaximumLength();
}
