/*
 * Stand-in for the ViewFlow pager widget that the bundled viewflow package (FlowIndicator,
 * TitleProvider) was written against; not that widget's code. A small horizontal pager: it shows the
 * adapter's view for the current position, follows a horizontal drag, and on release moves to the
 * next (drag to the left) or previous (drag to the right) item when the drag went past a third of its
 * width or was a fling; it stops at the first and last item. setSelection(int) moves directly. Each
 * move tells the FlowIndicator onSwitched(view, position); scroll offsets while dragging go to its
 * onScrolled.
 */
package com.lanlefen.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Shows one adapter view at a time and, on release or setSelection, switches to the new item at
 * once, with no scroll animation and no neighbouring views kept as children; the library's
 * ViewFlow keeps views loaded on each side and scrolls across to the new one.
 */
public class ViewFlow extends AdapterView<Adapter> {

	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	private final int touchSlop;
	private final int minFlingVelocity;
	private Adapter adapter;
	private FlowIndicator indicator;
	private View current;
	private int position;
	private float downX;
	private long downTime;
	private boolean dragging;

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewConfiguration vc = ViewConfiguration.get(context);
		touchSlop = vc.getScaledTouchSlop();
		minFlingVelocity = vc.getScaledMinimumFlingVelocity();
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		current = null;
		show(0);
	}

	public void setFlowIndicator(FlowIndicator flowIndicator) {
		indicator = flowIndicator;
		indicator.setViewFlow(this);
		if (current != null) {
			indicator.onSwitched(current, position);
		}
	}

	@Override
	public View getSelectedView() {
		return current;
	}

	@Override
	public int getSelectedItemPosition() {
		return current == null ? INVALID_POSITION : position;
	}

	@Override
	public void setSelection(int newPosition) {
		show(newPosition);
	}

	private int count() {
		return adapter == null ? 0 : adapter.getCount();
	}

	private void show(int newPosition) {
		View old = current;
		removeAllViewsInLayout();
		current = null;
		scrollTo(0, 0);
		if (count() > 0) {
			position = Math.max(0, Math.min(newPosition, count() - 1));
			current = adapter.getView(position, old, this);
			LayoutParams lp = current.getLayoutParams();
			if (lp == null) {
				lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(current, 0, lp, true);
		}
		requestLayout();
		invalidate();
		if (indicator != null && current != null) {
			indicator.onSwitched(current, position);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		int childW = 0, childH = 0;
		if (current != null) {
			current.measure(getChildMeasureSpec(widthMeasureSpec, 0, LayoutParams.MATCH_PARENT),
					getChildMeasureSpec(heightMeasureSpec, 0, current.getLayoutParams().height));
			childW = current.getMeasuredWidth();
			childH = current.getMeasuredHeight();
		}
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) w = childW;
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) h = resolveSize(childH, heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (current != null) {
			current.layout(0, 0, r - l, b - t);
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (indicator != null) {
			// The offset passed on is only the drag distance from the current item: it is negative
			// while dragging right and back to 0 after each release or switch. The library's
			// ViewFlow instead adds the current item's index times the child width, so an
			// indicator there sees a position across all items.
			indicator.onScrolled(h, v, oldh, oldv);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downTime = ev.getEventTime();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			dragging = dragging || Math.abs(ev.getX() - downX) > touchSlop;
			break;
		default:
			dragging = false;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (current == null) {
			return false;
		}
		float dx = ev.getX() - downX;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downTime = ev.getEventTime();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			dragging = dragging || Math.abs(dx) > touchSlop;
			if (dragging) scrollTo((int) -dx, 0);
			break;
		case MotionEvent.ACTION_UP:
			dragging = dragging || Math.abs(dx) > touchSlop;
			float velocity = dx * 1000f / Math.max(1, ev.getEventTime() - downTime);
			boolean far = dragging && (Math.abs(dx) > getWidth() / 3f || Math.abs(velocity) > minFlingVelocity);
			int next = position + (dx < 0 ? 1 : -1);
			if (far && next >= 0 && next < count()) {
				show(next);
			}
			dragging = false;
			scrollTo(0, 0);
			break;
		default:
			dragging = false;
			scrollTo(0, 0);
		}
		return true;
	}
}
