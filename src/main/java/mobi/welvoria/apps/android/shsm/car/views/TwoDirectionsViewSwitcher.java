/*
 * Lays out child views as full-size pages in a grid and lets the user drag between them
 * horizontally or vertically, then snaps to a page. onMeasure gives every child the switcher's
 * exact size and applies a one-time scroll to currentPage, and onLayout places the children side
 * by side. onTouchEvent locks a drag to one axis and follows the finger within bounds. On release
 * it starts a Scroller animation toward a target kept in pendingPage. computeScroll drives that
 * animation and, once it ends, commits pendingPage as currentPage and calls the IndexListener. A
 * touch whose distance from its down point stays under 5 pixels reports currentPage to the
 * PositionListener.
 */
package mobi.welvoria.apps.android.shsm.car.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class TwoDirectionsViewSwitcher extends ViewGroup {
    private Scroller scroller;

    /**
     * Axis lock for one gesture: directionPending is set on ACTION_DOWN, the first drag step that
     * moves more on one axis picks horizontal or vertical, and UP or CANCEL clears all three.
     */
    private boolean isHorizontalScroll = false;
    private boolean isVerticalScroll = false;
    private boolean directionPending = false;
    /**
     * Both constructors leave rows at 1 (the XML one also leaves columns at 1); page index is row
     * * columns + column, and columns is used as a divisor, so it must not be 0.
     */
    private int rows = 1;
    private int columns = 1;

    /**
     * Used to decide when you've scrolled far enough for it to count as dragging the page.
     */
    private int touchSlop;

    /**
     * Maximum velocity for a fling.
     */
    private int maxFlingVelocity;

    // 1 while the content follows the finger, 0 otherwise
    private int touchState = 0;

    // last x/y coordinate of the touch event
    private float lastTouchX;
    private float lastTouchY;
    // last horizontal/vertival distance between the touch events and last x/y
    private int touchDeltaX;
    private int touchDeltaY;

    /**
     * Obtained on the first event and released only at the end of a drag.
     */
    private VelocityTracker velocityTracker;

    /**
     * Index of the settled page; it changes only when a snap animation finishes in computeScroll.
     */
    private int currentPage;
    /**
     * Target of the running or last started snap, or -1 when nothing is waiting to be committed.
     */
    private int pendingPage = -1;
    private boolean needsInitialScroll = true;

    private IndexListener pageChangeListener;
    private PositionListener pageClickListener;

    /**
     * Copy of the gesture's ACTION_DOWN, used to measure how far the finger has strayed from it.
     */
    private MotionEvent downEvent;
    /**
     * Largest squared distance from the down point in this gesture; below 25, i.e. under 5 pixels,
     * the release counts as a tap.
     */
    private float maxTouchMoveSquared;

    public TwoDirectionsViewSwitcher(final Context context, final int cols) {
        super(context);
        rows = 1;
        columns = cols;
        currentPage = 0;
        init();
    }

    public TwoDirectionsViewSwitcher(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Initializes the view.
     */
    private void init() {
        // Set up the scroller
        scroller = new Scroller(getContext());

        // Figure out touch slop
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Sets the page change listener
     * 
     * @param pageChangeListener The page change listener
     */
    public final void setOnPageChangeListener(final IndexListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public final void setOnPageClickListener(final PositionListener pageClickListener) {
        this.pageClickListener = pageClickListener;
    }

    @Override
    public void computeScroll() {
        // True while a snap animation runs; postInvalidate schedules the next frame, which calls
        // computeScroll again until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (pendingPage != -1) {
            // Clamped to the children: a target of 5 with 3 children becomes 2; with no children
            // it becomes 0.
            currentPage = Math.max(0, Math.min(pendingPage, getChildCount() - 1));
            if (pageChangeListener != null) {
                pageChangeListener.onIndexChanged(currentPage);
            }
            pendingPage = -1;
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        // childWidth carries over between cells, so a gone child advances the next child by the
        // previous child's width.
        int childWidth = 0;
        int childHeight = 0;
        int childIndex = 0;

        // Walks rows * columns cells; past the last child getChildAt returns null, the exception
        // is caught and printed, and children beyond the grid are not laid out.
        for (int i = 0; i < rows; i++) {
            int childLeft = 0;
            for (int j = 0; j < columns; j++) {
                try {
                    View child = getChildAt(childIndex);
                    // A gone child keeps its cell, so the next child is laid out in the next one.
                    childIndex++;
                    if (child.getVisibility() != View.GONE) {
                        childWidth = child.getMeasuredWidth();
                        childHeight = child.getMeasuredHeight();
                        child.layout(childLeft, i * childHeight, childLeft + childWidth, i * childHeight + child.getMeasuredHeight());
                    }
                    childLeft += childWidth;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        // The children are given the same width and height as the workspace
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) { throw new IllegalStateException(); }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) { throw new IllegalStateException(); }

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Measure the my children
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }

        // Example with 3 columns and currentPage 4: row 1, column 1, so the view scrolls to
        // (width, height).
        if (needsInitialScroll) {
            int childRow = currentPage / columns;
            int childColumn = currentPage % columns;
            scrollTo(childColumn * width, childRow * height);
            needsInitialScroll = false;
        }
    }

    // Events
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();
        // This chain only tracks tap distance; the switch below handles scrolling for the same
        // events.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Save the down event
            downEvent = MotionEvent.obtain(event);
            // Reset the distance we've moved this touch sequence
            maxTouchMoveSquared = 0f;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (downEvent != null) {
                final float diffX = Math.abs(event.getX() - downEvent.getX());
                final float diffY = Math.abs(event.getY() - downEvent.getY());
                final float touchMoveSquared = diffX * diffX + diffY * diffY;
                if (touchMoveSquared > maxTouchMoveSquared) {
                    maxTouchMoveSquared = touchMoveSquared;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP && maxTouchMoveSquared < 25f) {
            if (pageClickListener != null) {
                pageClickListener.onPositionClicked(currentPage);
            }
        }

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            directionPending = true;
            // A touch during a snap stops the animation where it is.
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            lastTouchX = x;
            lastTouchY = y;
            touchState = (scroller.isFinished() ? 0 : 1);
            break;

        case MotionEvent.ACTION_MOVE:
            // Scroll to follow the motion event
            final int currentDeltaX = (int) Math.abs(x - lastTouchX);
            final int currentDeltaY = (int) Math.abs(y - lastTouchY);
            touchDeltaX = currentDeltaX;
            touchDeltaY = currentDeltaY;

            final boolean xMoved = currentDeltaX > touchSlop;
            final boolean yMoved = currentDeltaY > touchSlop;

            if (xMoved || yMoved) {
                touchState = 1;
            }

            if (touchState == 1) {
                // Scroll to follow the motion event
                final int deltaX = (int) (lastTouchX - x);
                final int deltaY = (int) (lastTouchY - y);
                lastTouchX = x;
                lastTouchY = y;

                final int scrollX = getScrollX();
                final int scrollY = getScrollY();

                // Only the first step decides the axis; a step with equal x and y movement leaves
                // it pending.
                if (Math.abs(deltaX) > Math.abs(deltaY) && directionPending) {
                    directionPending = false;
                    isHorizontalScroll = true;
                    isVerticalScroll = false;
                } else if (Math.abs(deltaX) < Math.abs(deltaY) && directionPending) {
                    directionPending = false;
                    isHorizontalScroll = false;
                    isVerticalScroll = true;
                }

                if (isHorizontalScroll) {
                    if (deltaX < 0) {
                        // Scroll to the left, but make sure you don't scroll past the first page
                        if (scrollX > 0) {
                            // Clamped at the left edge: with scrollX 30 and deltaX -50 the view
                            // scrolls by -30.
                            scrollBy(Math.max(-scrollX, deltaX), 0);
                        }
                    } else if (deltaX > 0) {
                        // Scroll to the right, but make sure you don't scroll past the last page
                        int limit;
                        // limit is how far the right edge of the bounding child lies past the
                        // visible right edge. That child is the current page when it is the last
                        // child, otherwise the last child of a short first row or the child ending
                        // the first row. Example: width 1080, three children in three columns,
                        // scrollX 0, current page 0: child 2 ends at 3240, so limit is 2160.
                        if (currentPage == getChildCount() - 1) {
                            limit = getChildAt(currentPage).getRight() - scrollX - getWidth();
                        } else {
                            if (getChildCount() < columns) {
                                limit = getChildAt(getChildCount() - 1).getRight() - scrollX - getWidth();
                            } else {
                                limit = getChildAt(columns - 1).getRight() - scrollX - getWidth();
                            }
                        }
                        if (limit > 0) {
                            scrollBy(Math.min(limit, deltaX), 0);
                        }
                    }
                } else if (isVerticalScroll) {
                    if (deltaY < 0) {
                        // Scroll up, but make sure you don't scroll past the first row
                        if (scrollY > 0) {
                            scrollBy(0, Math.max(-scrollY, deltaY));
                        }
                    } else if (deltaY > 0) {
                        // Scroll down, but make sure you don't scroll past the last row
                        int limit;
                        // When no child lies one full row below the current page, the current
                        // page's bottom is the limit; otherwise the last child's bottom.
                        if (currentPage + columns > getChildCount() - 1) {
                            limit = getChildAt(currentPage).getBottom() - scrollY - getHeight();
                        } else {
                            limit = getChildAt(getChildCount() - 1).getBottom() - scrollY - getHeight();
                        }
                        if (limit > 0) {
                            scrollBy(0, Math.min(limit, deltaY));
                        }
                    }
                }
            }
            break;

        // A cancelled drag snaps to a page as a released one does.
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            directionPending = false;
            if (touchState == 1) {
                final VelocityTracker velocityTracker = this.velocityTracker;
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

                final int xVelocity = (int) velocityTracker.getXVelocity();
                final int yVelocity = (int) velocityTracker.getYVelocity();

                if (isHorizontalScroll) {
                    final int height = getHeight();
                    final int width = getWidth();
                    // Row nearest the view's middle, since half a height is added before dividing.
                    final int currentPageY = (getScrollY() + height / 2) / height;

                    int targetPage = currentPage;

                    // Check if they had dragged to the right screen
                    final int rightScreen = (getScrollX() + (width * 7 / 8)) / width;
                    if (currentPageY * columns + rightScreen > currentPage) {
                        targetPage = currentPageY * columns + rightScreen;
                    }

                    // Check if they had dragged to the left screen
                    final int leftScreen = (getScrollX() + (width * 1 / 8)) / width;
                    // Mirror rule to the left: from column 1 (scrollX 800), scrollX 690 gives (690
                    // + 100) / 800 = 0, so the target becomes column 0 of the same row.
                    if (currentPageY * columns + leftScreen < currentPage) {
                        targetPage = currentPageY * columns + leftScreen;
                    }

                    // A new snap starts only if no animation is running.
                    if (scroller.isFinished()) {
                        // Check if they want to go to a new page
                        int newX = 0;
                        pendingPage = targetPage;
                        // Horizontal distance to the target column; the animation takes 1 ms per
                        // pixel, so 400 pixels take 400 ms, and its start y is the target row, so
                        // the row snaps at once.
                        newX = (targetPage % columns) * getWidth() - getScrollX();
                        final int duration = 1 * Math.abs(newX);
                        scroller.startScroll(getScrollX(), (targetPage / columns) * getHeight(), newX, 0, duration);
                        postInvalidate();
                    }
                } else if (isVerticalScroll) {
                    final int height = getHeight();
                    final int width = getWidth();
                    final int currentPageX = (getScrollX() + width / 2) / width;

                    int targetPage = currentPage;
                    // Check if they had dragged to the lower screen
                    final int rightScreen = (getScrollY() + (height * 7 / 8)) / height;
                    // Same one-eighth rule per row, where each row step moves by columns pages.
                    if (currentPageX + columns * rightScreen > currentPage) {
                        targetPage = currentPageX + columns * rightScreen;
                    }

                    // Check if they had dragged to the upper screen
                    final int leftScreen = (getScrollY() + (height * 1 / 8)) / height;
                    if (currentPageX + columns * leftScreen < currentPage) {
                        targetPage = currentPageX + columns * leftScreen;
                    }

                    if (scroller.isFinished()) {
                        // Check if they want to go to a new page
                        int newX = 0;
                        int newY = 0;
                        final int newPageX = targetPage % columns;
                        final int newPageY = targetPage / columns;
                        pendingPage = targetPage;
                        newY = newPageY * getHeight() - getScrollY();

                        final int duration = 1 * Math.abs(newY);
                        // The start x is the target column and dx is 0, so the column snaps at
                        // once while y animates at 1 ms per pixel.
                        scroller.startScroll(newPageX * getWidth(), getScrollY(), newX, newY, duration);
                        postInvalidate();
                    }
                }
                // Released only after a drag; other touches keep using the same tracker.
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
            }
            isHorizontalScroll = false;
            isVerticalScroll = false;
            touchState = 0;
            break;
        }

        // Every event is consumed, so the switcher receives the whole gesture once it gets the
        // down event.
        return true;
    }

}
