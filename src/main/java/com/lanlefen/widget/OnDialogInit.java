/*
 * Callback that create runs on the custom content view.
 */
package com.lanlefen.widget;

import android.view.View;

public interface OnDialogInit {
    public void onInit(View v, CustomerDialog dialog);
}
