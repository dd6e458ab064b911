package com.allevan.widget.time;

/**
* With wheelview scroll listeners
 */
public interface OnWheelScrollListener {
	
	/**
	 * The start of the scroll callback
	 * @param wheel
	 */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Scroll callback at the end
     * @param wheel
     */
    void onScrollingFinished(WheelView wheel);
}
