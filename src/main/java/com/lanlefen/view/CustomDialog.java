package com.lanlefen.view;

import android.app.Activity;
import android.app.Dialog;

/**
 * A Dialog with the given theme whose content is the given layout, set at construction, so its
 * views can be looked up (findViewById) before show().
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Activity activity, int layout, int theme) {
		super(activity, theme);
		setContentView(layout);
	}
}
