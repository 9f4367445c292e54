/*
 * Lays its children side by side in a row as wide as the first child, so the later ones sit beyond
 * its right edge; opening means scrolling the view by the menu width, and scrollX is the only
 * open/closed state. The nested touch listener turns sideways drags on a RecyclerView into dragBy
 * calls, snaps on release and remembers the row left open in mOpened.
 */
package com.sc.jianlitea.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 侧滑菜单的列表项：第一个子 View 是内容，其余子 View（如删除按钮）排在它右边，向左滑出。
 * 把 OnSwipeItemTouchListener 加到 RecyclerView 上即可拖动；同一时间只开一个。
 */
public class SwipeItemLayout extends ViewGroup {

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Precondition: at least one child, the content.
        View main = getChildAt(0);
        measureChild(main, widthMeasureSpec, heightMeasureSpec);
        int height = main.getMeasuredHeight();
        // Menu children are forced to the content's height and measured against an unspecified
        // width, so wrap_content takes its natural width and an exact width stays as given.
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                    menu.getLayoutParams().width), menuHeightSpec);
        }
        // The menus add nothing to the measured width, so they lie outside the bounds until
        // scrolled in.
        setMeasuredDimension(main.getMeasuredWidth(), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Example: content 1080 px and two 200 px buttons are placed at 0–1080, 1080–1280 and
        // 1280–1480.
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    /** 菜单的总宽度 */
    public int getMenuWidth() {
        // Sums measured widths, so it is 0 before the first measure pass; two 200 px buttons give
        // 400.
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    public boolean isOpen() {
        // Any partial drag also counts as open.
        return getScrollX() > 0;
    }

    public void open() {
        scrollTo(getMenuWidth(), 0);
    }

    public void close() {
        scrollTo(0, 0);
    }

    private void dragBy(float dx) {
        // Clamped to [0, menu width]: with a 400 px menu at scrollX 350, dx 100 stops at 400 and
        // dx −500 stops at 0; positive dx opens.
        scrollTo((int) Math.max(0, Math.min(getMenuWidth(), getScrollX() + dx)), 0);
    }

    /** x in this item's own coordinates (not scrolled): true on the visible part of the menu. */
    private boolean isOnMenu(float x) {
        // The menu shows in the rightmost scrollX pixels: at width 1080 and scrollX 400, x from
        // 680 on is on the menu.
        return isOpen() && x >= getWidth() - getScrollX();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A view detached while open is reset here, so it is closed if attached again.
        close();
        super.onDetachedFromWindow();
    }

    /**
     * Drags a SwipeItemLayout row sideways; on release the menu opens when more than half of it
     * shows. A touch anywhere but on the open row's menu only closes that row.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        /**
         * Distance a finger must move before a drag can start, scaled for the device.
         */
        private final int mTouchSlop;
        /**
         * mOpened is the row left open by the last release; mTouched is the row under this
         * gesture's down, null when that child is not a SwipeItemLayout.
         */
        private SwipeItemLayout mOpened;
        private SwipeItemLayout mTouched;
        private float mDownX;
        private float mDownY;
        private float mLastX;
        /**
         * mDragging is set once a move passes the slop; mDisallow mirrors the last disallow
         * request, so a child that claimed the gesture keeps it.
         */
        private boolean mDragging;
        private boolean mDisallow;

        public OnSwipeItemTouchListener(Context context) {
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                // Each gesture starts fresh: flags are reset and the down point is stored.
                case MotionEvent.ACTION_DOWN:
                    mDragging = false;
                    mDisallow = false;
                    mDownX = mLastX = e.getX();
                    mDownY = e.getY();
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    mTouched = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    // The down x is turned into the open row's own coordinates. A down anywhere
                    // but on its visible menu closes it and returns true, so this listener takes
                    // the whole gesture and no row receives it; since mDragging stays false,
                    // onTouchEvent then ignores the rest.
                    if (mOpened != null && mOpened.isOpen()
                            && (mOpened != mTouched || !mOpened.isOnMenu(e.getX() - mOpened.getLeft()))) {
                        mOpened.close();
                        mOpened = null;
                        mTouched = null;
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (mTouched == null || mDisallow) {
                        return false;
                    }
                    float dx = e.getX() - mDownX;
                    // A drag starts only past the slop and more sideways than vertical: with a
                    // slop of 24, dx 30 and dy 10 drags, while dx 30 and dy 40 leaves the list to
                    // scroll.
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(e.getY() - mDownY)) {
                        mDragging = true;
                        // mLastX restarts here, so the first dragBy measures from this point
                        // rather than from the down, and the slop distance is not applied.
                        mLastX = e.getX();
                        if (rv.getParent() != null) {
                            // Keeps the list's parents from taking this gesture for a scroll of
                            // their own.
                            rv.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                    // a tap on the open row's menu: the menu's click runs, the row closes
                    if (mOpened != null && mOpened == mTouched) {
                        mOpened.close();
                        mOpened = null;
                    }
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (!mDragging || mTouched == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // A finger moving left gives a positive difference and scrolls the menu
                    // further in.
                    mTouched.dragBy(mLastX - e.getX());
                    mLastX = e.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Snaps at half the menu: with a 400 px menu, scrollX 201 opens fully and 200
                    // closes; a cancel is treated like a release.
                    if (mTouched.getScrollX() * 2 > mTouched.getMenuWidth()) {
                        mTouched.open();
                        // A closed row leaves mOpened as it was; the down check also tests
                        // isOpen(), so a stale reference there does nothing.
                        mOpened = mTouched;
                    } else {
                        mTouched.close();
                    }
                    mDragging = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            mDisallow = disallowIntercept;
        }
    }
}
