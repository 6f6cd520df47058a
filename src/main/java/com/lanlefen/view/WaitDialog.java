/*
 * Keeps at most one wait dialog in a static field. showDialog builds and shows a common_dialog
 * with the message only when no dialog exists, so a second call does not change the text.
 * hideDialog dismisses it only while the activity is still running, then always clears the field.
 */
package com.lanlefen.view;

import android.app.Activity;
import android.widget.TextView;

import com.lanlefen.R;

public class WaitDialog {
    public static CustomDialog dialog = null;

    public static void showDialog(Activity activity, String message, Boolean cancle) {
        if (dialog == null) {
            dialog = new CustomDialog(activity, R.layout.common_dialog, R.style.Theme_dialog);
            dialog.setCancelable(cancle);
            TextView text = (TextView) dialog.findViewById(R.id.message);
            text.setText(message);
            dialog.show();
        }
    }

    public static void hideDialog(Activity activity) {
        if (dialog != null) {
            if (activity != null && !activity.isFinishing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.hide();
                }
            }
            dialog = null;
        }
    }

}
