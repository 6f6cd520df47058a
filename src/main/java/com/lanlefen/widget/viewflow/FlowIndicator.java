/*
 * Receives its ViewFlow, view switches and scroll offset changes.
 */
package com.lanlefen.widget.viewflow;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	public void setViewFlow(ViewFlow view);

	public void onScrolled(int h, int v, int oldh, int oldv);

}
