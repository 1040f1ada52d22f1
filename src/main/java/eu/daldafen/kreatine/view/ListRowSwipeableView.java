package eu.daldafen.kreatine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import eu.daldafen.kreatine.R;

/**
 *
 * Swipeable list row to handle taps, swipe and touch events and display hidden options such (Remove, Make Favorite, etc)
 *
 */
public class ListRowSwipeableView extends HorizontalScrollViewImproved {

    /**
     * optionBoxWidth is the scroll range that reveals the option view; both values are recomputed
     * on every measure.
     */
    private int optionBoxWidth;
    private int magneticThreshold;
    private RowWithRightOptionView innerContainer;

    public ListRowSwipeableView(Context context) {
        super(context);
        init(context, null);
    }

    public ListRowSwipeableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ListRowSwipeableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Scrollbar, fading edges and overscroll glow are turned off so the row looks static while
        // swiping.
        setHorizontalScrollBarEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        setFadingEdgeLength(0);
        setOverScrollMode(OVER_SCROLL_NEVER);

        if(attrs != null) {
            // The only attribute read is kreatine_swipeEnabled, defaulting to true.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.KreatineListRowSwipeableView);

            setScrollEnabled(ta.getBoolean(R.styleable.KreatineListRowSwipeableView_kreatine_swipeEnabled, true));

            ta.recycle();
        }
    }

    /**
     * Enable or disable row swipeable
     *
     * @param enabled
     */
    public void setSwipeEnabled(boolean enabled) {
        setScrollEnabled(enabled);
    }

    /**
     * Retrieve if swipe it currently enabled
     * @return
     */
    public boolean isSwipeEnabled() {
        return isScrollEnabled();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child must be a RowWithRightOptionView, or this cast throws
        // ClassCastException. Its width comes from onMeasure below, not from these params.
        innerContainer = (RowWithRightOptionView) getChildAt(0);

        //setup of RowWithRightOptionView
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, FrameLayout.LayoutParams.WRAP_CONTENT);
        innerContainer.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //measure and position itself
        int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        // The child gets this view's own specs; its width is row plus option, so the excess over
        // parentWidth is the hidden part. Example: parent 400, child 520 gives optionBoxWidth 120
        // and magneticThreshold 60.
        innerContainer.measure(widthMeasureSpec, heightMeasureSpec);

        int rowHeight = innerContainer.getMeasuredHeight();
        optionBoxWidth = innerContainer.getMeasuredWidth() - parentWidth;
        magneticThreshold = optionBoxWidth / 2;

        // Width is held to the parent so the option stays off-screen until scrolled.
        setMeasuredDimension(parentWidth, rowHeight);
    }

    /**
     * Show the option to manage this row
     * @param animated
     */
    public void showOption(boolean animated) {
        // smoothScrollBy moves relative to the current scroll, while setScrollX jumps to an
        // absolute position.
        if (animated)
            smoothScrollBy(optionBoxWidth, 0);
        else
            setScrollX(optionBoxWidth);
    }

    /**
     * Hide the option to manage this row
     * @param animated
     */
    public void hideOption(boolean animated) {
        if (animated)
            smoothScrollBy(-optionBoxWidth, 0);
        else
            setScrollX(0);
    }

    /**
     * Handle magnetic effect when scrolling stopped ( based on threshold )
     */
    @Override
    protected void onScrollEnd() {
        // Snap: at or below half the option width the row closes and reports a right swipe,
        // otherwise it opens and reports a left swipe. The listener fires even when the row was
        // already in place.
        if (getScrollX() <= magneticThreshold) {
            hideOption(true);
            if(onSwipeListener != null)
                onSwipeListener.onSwipeRight();
        } else {
            showOption(true);
            if(onSwipeListener != null)
                onSwipeListener.onSwipeLeft();
        }
    }

    private OnSwipeListener onSwipeListener;

    /**
     * Set custom listener on end of left and right swipe
     *
     * @param onSwipeListener
     */
    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    public interface OnSwipeListener {
        /**
         * Called when row is swiped to left
         */
        void onSwipeLeft();
        /**
         * Called when row is swiped to right
         */
        void onSwipeRight();
    }
}
