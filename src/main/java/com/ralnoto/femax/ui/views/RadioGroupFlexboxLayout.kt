/*
 * Lays out the buttons of a radio group in wrapping rows. onViewAdded puts a click listener on
 * each added child, which routes taps through checkedChildView and then to onButtonClicked.
 * onMeasure and onLayout apply the same wrapping rule, so the rows that are drawn match the
 * measured height. Children carry MarginLayoutParams, and GONE children take no space.
 */
package com.ralnoto.femax.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.core.view.children
import kotlin.math.max

/**
 * A group of checkable buttons (e.g. CheckedTextView) laid out left to right and wrapped onto new
 * rows when the width runs out. At most one child is checked: a tap checks the tapped child,
 * unchecks the others and tells the listener set with [setOnButtonClicked].
 */
class RadioGroupFlexboxLayout(
    context: Context,
    attrs: AttributeSet?
) : ViewGroup(context, attrs) {

    /**
     * This stays null until setOnButtonClicked is called; a tap still checks the child.
     */
    private var onButtonClicked: ((View, Int) -> Unit)? = null

    /**
     * The checked child, or null when none is. Setting it checks that child and unchecks the
     * others.
     */
    var checkedChildView: View? = null
        set(value) {
            field = value
            // Children that are not Checkable are skipped. Passing null, or a view that is not a
            // child, unchecks them all.
            children.forEach { (it as? Checkable)?.isChecked = it === value }
        }

    fun setCheckedChildIndex(index: Int) {
        // getChildAt returns null for an index out of range, so such an index unchecks every
        // child.
        checkedChildView = getChildAt(index)
    }

    /**
     * [listener] gets the tapped child and its index, after the child has been checked.
     */
    fun setOnButtonClicked(listener: (View, Int) -> Unit) {
        onButtonClicked = listener
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        // This replaces any click listener the child already had. The index is looked up at click
        // time, so it stays right after earlier children are removed.
        child.setOnClickListener {
            checkedChildView = it
            onButtonClicked?.invoke(it, indexOfChild(it))
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With an UNSPECIFIED width nothing wraps, and every child goes on one row.
        val maxRowWidth = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
            else MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var rowWidth = 0
        var rowHeight = 0
        var width = 0
        var height = 0
        for (child in children) {
            if (child.visibility == View.GONE) continue
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // The rowWidth > 0 test gives a child wider than maxRowWidth a row of its own, instead
            // of leaving an empty row. For example, with maxRowWidth 100 and widths 60, 50 and 30,
            // the rows are [60] and [50, 30], and the content width is 80.
            if (rowWidth > 0 && rowWidth + childWidth > maxRowWidth) {
                width = max(width, rowWidth)
                height += rowHeight
                rowWidth = 0
                rowHeight = 0
            }
            rowWidth += childWidth
            rowHeight = max(rowHeight, childHeight)
        }
        // The last row is never closed inside the loop, so it is added here.
        width = max(width, rowWidth) + paddingLeft + paddingRight
        height += rowHeight + paddingTop + paddingBottom
        // resolveSize keeps an EXACTLY size and caps the size at an AT_MOST limit.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxRight = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var rowHeight = 0
        for (child in children) {
            if (child.visibility == View.GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            // x > paddingLeft means the row already holds a child. This matches the rowWidth > 0
            // test in onMeasure.
            if (x > paddingLeft && x + childWidth > maxRight) {
                x = paddingLeft
                y += rowHeight
                rowHeight = 0
            }
            val left = x + lp.leftMargin
            val top = y + lp.topMargin
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            x += childWidth
            rowHeight = max(rowHeight, child.measuredHeight + lp.topMargin + lp.bottomMargin)
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(p: LayoutParams): LayoutParams = MarginLayoutParams(p)

    /**
     * Returning false makes ViewGroup convert the params through generateLayoutParams(p), so the
     * MarginLayoutParams casts above hold.
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams
}
