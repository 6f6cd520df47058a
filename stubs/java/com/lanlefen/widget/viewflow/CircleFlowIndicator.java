/*
 * Stand-in for the CircleFlowIndicator widget that the bundled viewflow package was written against;
 * not that widget's code. A row of dots, one per adapter item of its ViewFlow, centred in the view;
 * the current item's dot is filled, the others are outlined.
 */
package com.lanlefen.widget.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleFlowIndicator extends View implements FlowIndicator {

	private final float radius;
	private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewFlow viewFlow;
	private int current;

	public CircleFlowIndicator(Context context) {
		this(context, null);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 4 * context.getResources().getDisplayMetrics().density;
		fill.setColor(Color.WHITE);
		outline.setColor(Color.WHITE);
		outline.setStyle(Paint.Style.STROKE);
		outline.setStrokeWidth(radius / 4);
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		viewFlow = view;
		current = Math.max(0, view.getSelectedItemPosition());
		requestLayout();
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position) {
		current = position;
		requestLayout();
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		// the dots mark whole items only; nothing moves while dragging
	}

	private int count() {
		return viewFlow == null || viewFlow.getAdapter() == null ? 0 : viewFlow.getAdapter().getCount();
	}

	private float rowWidth() {
		return count() == 0 ? 0 : (count() * 4 - 2) * radius; // diameter per dot, a diameter apart
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = (int) Math.ceil(rowWidth() + radius) + getPaddingLeft() + getPaddingRight();
		int h = (int) Math.ceil(3 * radius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float x = (getWidth() - rowWidth()) / 2 + radius;
		float y = getHeight() / 2f;
		for (int i = 0; i < count(); i++, x += 4 * radius) {
			canvas.drawCircle(x, y, radius, i == current ? fill : outline);
		}
	}
}
