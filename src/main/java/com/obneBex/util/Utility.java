package com.obneBex.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Layout helpers.
 */
public class Utility {

	/**
	 * Sets the ListView's height to fit all its rows (rows, dividers and the list's padding), so a
	 * list inside a dialog or a scroll view shows every row without scrolling of its own, but at
	 * most maxHeight pixels: a longer list gets maxHeight and scrolls inside it. maxHeight 0 or
	 * less means no limit. A list without an adapter is left as it is.
	 */
	public static void setListViewHeight(ListView listView, int maxHeight) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int listWidth = listView.getWidth() - listView.getPaddingLeft()
				- listView.getPaddingRight();
		int widthSpec = listWidth > 0
				? View.MeasureSpec.makeMeasureSpec(listWidth, View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int total = 0;
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View row = adapter.getView(i, null, listView);
			ViewGroup.LayoutParams rowParams = row.getLayoutParams();
			if (rowParams == null) {
				rowParams = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				row.setLayoutParams(rowParams);
			}
			// a row with a fixed height keeps it; others take the height of their content
			int heightSpec = rowParams.height > 0
					? View.MeasureSpec.makeMeasureSpec(rowParams.height, View.MeasureSpec.EXACTLY)
					: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			row.measure(widthSpec, heightSpec);
			total += row.getMeasuredHeight();
		}
		if (count > 1) {
			total += listView.getDividerHeight() * (count - 1);
		}
		total += listView.getPaddingTop() + listView.getPaddingBottom();
		if (maxHeight > 0 && total > maxHeight) {
			total = maxHeight;
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, total);
		} else {
			params.height = total;
		}
		listView.setLayoutParams(params);
	}
}
