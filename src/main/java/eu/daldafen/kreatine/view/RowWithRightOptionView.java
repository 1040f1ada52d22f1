package eu.daldafen.kreatine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 *
 * Simple helper to put a row and an option in horizontall
 *
 * Generally used by a scollable view to display and hide options
 *
 */
public class RowWithRightOptionView extends LinearLayout {

    private View rowView, rightView;

    public RowWithRightOptionView(Context context) {
        super(context, null);
        init();
    }

    public RowWithRightOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RowWithRightOptionView(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Descendants never receive focus, so the row itself keeps it.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOrientation(HORIZONTAL);
        setBaselineAligned(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Expects two children in layout order, row first and option second; with fewer, a field
        // stays null and onMeasure fails.
        rowView = getChildAt(0);
        rightView = getChildAt(1);
    }

    /**
     * Define our new size based on internal children, but default behavior does not work well with row children
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The row is measured with the incoming spec; the option then gets at most the parent
        // width and exactly the row's height, so both share one height.
        rowView.measure(widthMeasureSpec, heightMeasureSpec);

        widthMeasureSpec = MeasureSpec.makeMeasureSpec(parentWidth,
                MeasureSpec.AT_MOST);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                rowView.getMeasuredHeight(), MeasureSpec.EXACTLY);
        rightView.measure(widthMeasureSpec, heightMeasureSpec);

        int myHeight = rowView.getMeasuredHeight();

        // Width exceeds the parent by the option width, which ListRowSwipeableView uses as its
        // scroll range. Example: row 400 plus option 120 gives 520.
        setMeasuredDimension(
                rowView.getMeasuredWidth() + rightView.getMeasuredWidth(),
                myHeight);
    }

    public View getRowView() {
        return rowView;
    }

    public View getRightOptionView() {
        return rightView;
    }
}
