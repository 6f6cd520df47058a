/*
 * Builds toasts from a custom layout that shows an icon and a text; the static makeText returns a
 * plain Toast, not a UIToast.
 */
package com.obneBex.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obneBex.R;

public class UIToast extends Toast {

	public UIToast(Context context) {
		super(context);
	}

	public static Toast makeText(Context context,int iconId, CharSequence text, int duration) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.toast_layout, null);
		ImageView imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
		TextView txtTitle = (TextView) view.findViewById(R.id.txtText);
		txtTitle.setText(text);
		imgIcon.setImageResource(iconId);
		Toast	toast = new Toast(context);
		toast.setView(view);
		toast.setDuration(duration);
		// Horizontal fill stretches the toast across the screen, and the y offset places it 28 dp
		// above the bottom, converted to pixels for the device.
		toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0, PxUtils.dip2px(context, 28.0F));
		return toast;
	}
}
