/*
 * Serves a fixed array of drawable resource ids as adapter items, one filling ImageView per id,
 * and reuses a recycled ImageView when the list supplies one.
 */
package com.obneBex.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The home banner's pages: one ImageView per drawable, filling the page, in the array's order.
 */
public class ImageAdapter extends BaseAdapter {

	private final Context context;
	private final int[] drawables;

	public ImageAdapter(Context context, int[] drawables) {
		this.context = context;
		// A null array becomes empty, so getCount is 0 and no page is built.
		this.drawables = drawables != null ? drawables : new int[0];
	}

	@Override
	public int getCount() {
		return drawables.length;
	}

	/**
	 * The drawable's resource id at position, as an Integer.
	 */
	@Override
	public Object getItem(int position) {
		// Autoboxed; a position outside 0..length-1 throws ArrayIndexOutOfBoundsException.
		return drawables[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// A reused ImageView keeps the scale type and size set when it was first made.
		if (convertView instanceof ImageView) {
			imageView = (ImageView) convertView;
		} else {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// Always set, so a reused view never keeps the previous position's picture.
		imageView.setImageResource(drawables[position]);
		return imageView;
	}
}
