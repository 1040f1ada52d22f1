package eu.daldafen.kreatine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 *
 * An HorizontalScrollView wrapper to handle gracelly fly animation ( fling ) ended and manage end of scroll.
 * Scrolling wasn't designed for handle it and the only good way seems to post a check runnable each DELAY_MILLIS
 * until the scroll isn't stopped.
 *
 */
public class HorizontalScrollViewImproved extends HorizontalScrollView {

    public HorizontalScrollViewImproved(Context context, AttributeSet attrs,
                                        int defStyle) {
        super(context, attrs, defStyle);
    }

    public HorizontalScrollViewImproved(Context context) {
        this(context, null);
    }

    public HorizontalScrollViewImproved(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Interval between polls of mScrollChecker while a fling is running.
     */
    private static final int DELAY_MILLIS = 200;
    private boolean scrollEnabled = true;

    /**
     * Enable or disable the scroll
     *
     * @param enabled
     */
    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    /**
     * Retrieve the current status of the scroll view
     *
     * @return
     */
    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    private boolean mIsFling;
    private boolean mIsScrollStared;

    /**
     * Handle some fling animation with one time scrolling (no pre scrolling, straight to fling animation)
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The fling counts as finished once the position stops changing or reaches 0 or the
        // end of the scroll range (child width minus this view's width).
        if (mIsFling && (l == oldl || l >= getChildAt(0).getMeasuredWidth() - getMeasuredWidth() || l == 0))
            onFlyEnd();
    }

    /**
     * Adapt scroller for checking ended fling animation
     *
     */
    private int mPreviousPosition;
    /**
     * Reschedules itself every DELAY_MILLIS until two consecutive reads are equal during a fling;
     * only onFlyEnd removes it.
     */
    private Runnable mScrollChecker = () -> {
            int scrollX = getScrollX();
            if (mPreviousPosition - scrollX == 0 && mIsFling)
                onFlyEnd();
            else {
                mPreviousPosition = getScrollX();
                HorizontalScrollViewImproved.this.postDelayed(HorizontalScrollViewImproved.this.mScrollChecker, DELAY_MILLIS);
            }
    };

    /**
     * Handle start fly animation
     *
     */
    @Override
    public void fling(int velocity) {
        super.fling(velocity);
        // Guard so repeated fling calls during one fling neither post a second checker nor raise
        // onScrollStart twice.
        if (!mIsFling) {
            mIsFling = true;
            post(mScrollChecker);
            if (!mIsScrollStared) {
                mIsScrollStared = true;
                onScrollStart();
            }
        }
    }

    /**
     * Manage scrolling start and end
     *
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While disabled, touches are not consumed and never reach the scrolling logic.
        if(!scrollEnabled)
            return false;

        boolean res = super.onTouchEvent(ev);

        if (res && ev.getAction() == MotionEvent.ACTION_MOVE && !mIsScrollStared) {
            mIsScrollStared = true;
            onScrollStart();
        }
        if (res && ev.getAction() == MotionEvent.ACTION_UP) {
            if (!mIsScrollStared)
                onScrollStart();
            // If a fling is running, onFlyEnd reports the end and resets the flags instead.
            if (!mIsFling) {
                onScrollEnd();
                mIsScrollStared = false;
            }
        }
        return res;
    }

    /**
     * Reset scrolling stats and call onScrollEnd hook.
     */
    private void onFlyEnd() {
        // The pending check is removed first so it cannot fire onScrollEnd a second time.
        HorizontalScrollViewImproved.this.removeCallbacks(mScrollChecker);
        mIsFling = false;
        mIsScrollStared = false;
        onScrollEnd();
    }

    /**
     * Scrolling and/or fly animation ended hook
     *
     */
    protected void onScrollEnd() {

    }

    /**
     * Scrolling and/or fly animation started hook
     *
     */
    protected void onScrollStart() {

    }
}
