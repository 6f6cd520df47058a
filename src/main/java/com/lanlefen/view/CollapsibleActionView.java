package com.lanlefen.view;

/**
 * Interface for views that respond to expansion and collapse events of an action view.
 */
public interface CollapsibleActionView {
    /**
     * Called when the action view is being expanded and set to be active.
     * <p/>
     * To respond to the collapse event, use {@link #onActionViewCollapsed()}.
     */
    public void onActionViewExpanded();

    /**
     * Called when the action view is being collapsed.
     * <p/>
     * To respond to the expand event, use {@link #onActionViewExpanded()}.
     */
    public void onActionViewCollapsed();
}
