/*
 * Contract for an indicator bound to a ViewFlow or ViewFlow2 that follows view switches and scroll
 * offsets.
 */
package com.allevan.controls.viewflow;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

    public void setViewFlow(ViewFlow view);

    public void setViewFlow(ViewFlow2 view);

    public void onScrolled(int scrollX, int scrollY, int oldX, int oldY);

}
