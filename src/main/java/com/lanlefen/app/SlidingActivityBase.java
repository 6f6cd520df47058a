/*
 * A contract for activities that host a SlidingMenu: set the view behind the content by layout id
 * or by view, and show, hide or toggle the menus.
 */
package com.lanlefen.app;

import android.view.View;
import android.view.ViewGroup;

import com.lanlefen.SlidingMenu;

public interface SlidingActivityBase {
	public void setBehindContentView(int layoutResID);

	public void setBehindContentView(View view);

	public void setBehindContentView(View view,
			ViewGroup.LayoutParams layoutParams);

	public SlidingMenu getSlidingMenu();

	public void toggle();

	public void showContent();

	public void showMenu();

	public void showSecondaryMenu();

	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);
}
