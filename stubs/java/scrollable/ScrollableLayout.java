// Stand-in for the Scrollable library's ScrollableLayout: its content is laid out maxScrollY taller than the
// layout; a drag upwards first scrolls the header away (up to maxScrollY), a drag downwards brings it back once
// the inner list (asked through the delegate) is at its top. A drag that starts on the draggable view always
// moves the layout.
package scrollable;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class ScrollableLayout extends FrameLayout {

    private final int touchSlop;
    private int maxScrollY;
    private View draggableView;
    private CanScrollVerticallyDelegate canScrollVerticallyDelegate;
    private float downY;
    private float lastY;
    private boolean downOnDraggable;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDraggableView(View view) {
        draggableView = view;
    }

    public void setCanScrollVerticallyDelegate(CanScrollVerticallyDelegate delegate) {
        canScrollVerticallyDelegate = delegate;
    }

    public void setMaxScrollY(int maxScrollY) {
        this.maxScrollY = maxScrollY;
        scrollTo(0, Math.min(getScrollY(), maxScrollY));
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxScrollY, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                downOnDraggable = isOnDraggableView(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) < touchSlop) {
                    return false;
                }
                if (dy < 0) {
                    return getScrollY() < maxScrollY;
                }
                return getScrollY() > 0 && (downOnDraggable || canScrollVerticallyDelegate == null
                        || !canScrollVerticallyDelegate.canScrollVertically(-1));
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int y = getScrollY() - (int) (event.getY() - lastY);
                scrollTo(0, Math.max(0, Math.min(maxScrollY, y)));
                lastY = event.getY();
                return true;
            // On release the layout stays where it is, with no fling, unlike the library's
            // ScrollableLayout, which keeps scrolling after the finger lifts.
            default:
                return true;
        }
    }

    private boolean isOnDraggableView(MotionEvent ev) {
        if (draggableView == null) {
            return false;
        }
        Rect rect = new Rect();
        return draggableView.getGlobalVisibleRect(rect) && rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }
}
