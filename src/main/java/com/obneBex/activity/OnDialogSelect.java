/*
 * Callback for a picked item, with the same arguments as an AdapterView item click.
 */
package com.obneBex.activity;

import android.view.View;
import android.widget.AdapterView;

public interface OnDialogSelect {
	void select(AdapterView<?> parent, View view, int position, long id);
}
