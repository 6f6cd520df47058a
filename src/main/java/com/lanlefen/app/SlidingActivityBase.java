package com.lanlefen.app;

import android.view.View;
import android.view.ViewGroup;

import com.lanlefen.SlidingMenu;

/**
 * Contract for activities that host a SlidingMenu; setBehindContentView takes an int, a View, or a
 * View with LayoutParams.
 */
public abstract interface SlidingActivityBase {
	public abstract void setBehindContentView(int paramInt);

	public abstract void setBehindContentView(View paramView);

	public abstract void setBehindContentView(View paramView,
			ViewGroup.LayoutParams paramLayoutParams);

	public abstract SlidingMenu getSlidingMenu();

	public abstract void toggle();

	public abstract void showContent();

	public abstract void showMenu();

	public abstract void showSecondaryMenu();

	public abstract void setSlidingActionBarEnabled(boolean paramBoolean);
}
