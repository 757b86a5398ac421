/*
 * Places adapter views side by side starting at scrollOffset, rebuilding every child on each
 * layout pass. Drags and flings only change the offset and request a layout; onLayout clamps it,
 * lays out the visible items and records where the content ends. Taps are mapped back to adapter
 * positions through firstPosition.
 */
package silent.casephotocover.com.AppContent.Utilities;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayDeque;

/**
 * A list laid out left to right: a drag or fling scrolls it, a tap clicks the item under it.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * scrollOffset is how many pixels of content lie left of the view; maxOffset is its largest
     * valid value, Integer.MAX_VALUE until a pass reaches the last item; firstPosition is the
     * adapter position of child 0.
     */
    private int scrollOffset, maxOffset = Integer.MAX_VALUE, firstPosition;
    private final ArrayDeque<View> recycled = new ArrayDeque<>();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling where it is; returning true lets the detector go on to
                // report this gesture's scrolls, flings and taps.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, which brings later items into
                // view; bounds are applied in onLayout.
                scrollOffset += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Negated because a leftward fling has negative velocityX but must raise the
                // offset.
                scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxOffset, 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        int position = firstPosition + i;
                        // Only x is tested, as children fill the height; children are added in
                        // adapter order, so index plus firstPosition is the position.
                        return performItemClick(child, position, adapter.getItemId(position));
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        removeAllViewsInLayout();
        recycled.clear();
        scrollOffset = 0;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /** Lays out the items that show at the current offset, reusing the views that left. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrX();
        }
        // Drag and fling both feed scrollOffset, so it is clamped here to 0..maxOffset.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxOffset));
        for (int i = 0; i < getChildCount(); i++) {
            recycled.add(getChildAt(i));
        }
        // Every child is parked in recycled first, so the loop below can hand any of them back as
        // convertView.
        removeAllViewsInLayout();
        int width = right - left, height = bottom - top, x = -scrollOffset, count = adapter.getCount();
        // Reset so the bound comes from this pass; if the loop stops at the right edge before the
        // last item, it stays unbounded.
        maxOffset = Integer.MAX_VALUE;
        firstPosition = -1;
        for (int position = 0; position < count && x < width; position++) {
            // Views are reused only when the adapter has one view type, so no view reaches a
            // position expecting another type.
            View child = adapter.getView(position, adapter.getViewTypeCount() == 1 ? recycled.poll() : null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // A positive width in the params is used exactly; otherwise the child picks its own
            // width. Every child gets the full height.
            child.measure(params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            int childWidth = child.getMeasuredWidth();
            // A child is shown if its right edge passes 0; one wholly left of the view goes back
            // to recycled.
            if (x + childWidth > 0) {
                if (firstPosition < 0) {
                    firstPosition = position;
                }
                addViewInLayout(child, -1, params, true);
                child.layout(x, 0, x + childWidth, height);
            } else {
                recycled.add(child);
            }
            x += childWidth;
            if (position == count - 1) {
                // Example: three items 100 wide in a view 250 wide end at x 300 with offset 0, so
                // maxOffset is 50; at offset 30, x ends at 270, and 270 + 30 − 250 is again 50.
                // Content narrower than the view gives 0.
                maxOffset = Math.max(0, x + scrollOffset - width);
            }
        }
        // A fling still running, or a drag past the end to pull back: lay out again.
        if (!scroller.isFinished() || scrollOffset > maxOffset) {
            // Posted so the next pass runs after this one returns, moving a fling forward one
            // frame at a time.
            post(this::requestLayout);
        }
    }
}
