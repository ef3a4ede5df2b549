/*
 * Lets a linear RecyclerView size itself to its items when width and height are not both EXACTLY.
 * onMeasure seeds measuredSizes with defaults. measureChild then measures items one by one through
 * the recycler, and their sizes are summed along the orientation until the given size is used up;
 * padding is added and the total clamped. The companion holds the array indices, a default size
 * and a reflective setter that marks layout insets dirty. Managers built from a RecyclerView
 * toggle its over-scroll depending on whether content fills the space.
 */
package com.briveto.selfservice.recyclerview

import android.content.Context
import android.graphics.Rect
import android.support.v4.view.ViewCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import java.lang.reflect.Field

class FullyLinearLayoutManager : LinearLayoutManager {

    constructor(context: Context) : super(context) {
        hostView = null
    }

    constructor(
            context: Context,
            orientation: Int,
            reverseLayout: Boolean) : super(context, orientation, reverseLayout) {
        hostView = null
    }

    private var measureDisabled: Boolean = false
    /**
     * Last measured item size: initialOffset indexes width and defaultSpanCount height. It is
     * reused when an item can't be measured.
     */
    private val measuredSizes: IntArray = IntArray(2)

    /**
     * Seeded into the scroll-axis slot before any item is measured.
     */
    private var defaultDimension = LIMIT

    private val decorRect: Rect = Rect()

    /**
     * Null unless built from a RecyclerView; only then is over-scroll adjusted.
     */
    private val hostView: RecyclerView?

    private var overScrollMode: Int = 0

    constructor(view: RecyclerView) : super(view.context) {
        hostView = view;
        // The mode at construction is kept, and later measures test it rather than the view's
        // current mode.
        this.overScrollMode = ViewCompat.getOverScrollMode(view)
    }

    constructor(view: RecyclerView, orientation: Int, reverseLayout: Boolean) : super(view.context, orientation, reverseLayout) {
        hostView = view;
        this.overScrollMode = ViewCompat.getOverScrollMode(view)
    }

    override fun onMeasure(recycler: RecyclerView.Recycler?, state: RecyclerView.State?, widthSpec: Int, heightSpec: Int) {
        val widthMode = View.MeasureSpec.getMode(widthSpec)
        val heightMode = View.MeasureSpec.getMode(heightSpec)
        val widthSize = View.MeasureSpec.getSize(widthSpec)
        val heightSize = View.MeasureSpec.getSize(heightSpec)


        val isExactlyWidth = widthMode == View.MeasureSpec.EXACTLY
        val isExactlyHeight = heightMode == View.MeasureSpec.EXACTLY

        val unspecified = getUnspecifiedSpec()

        // With both sizes fixed, normal LinearLayoutManager measuring applies.
        if (isExactlyWidth && isExactlyHeight) {
            super.onMeasure(recycler, state, widthSpec, heightSpec)
        } else {
            val vertical = orientation == LinearLayoutManager.VERTICAL
            fillDefaultSizes(widthSize, heightSize, vertical)

            var width = 0
            var height = 0


            // Clears the recycler's scrap before items are fetched below.
            recycler!!.clear()

            val stateItemCount = state!!.itemCount;

            for (i in 0 until getItemCount()) {
                if (vertical) {
                    if (!measureDisabled) {
                        if (i < stateItemCount) {
                            // Positions at or past state.itemCount are not measured, but the loop
                            // still adds the last stored size for them.
                            measureChild(recycler, i, widthSize, unspecified, measuredSizes)
                        } else {
                            onItemOutOfRange(i)
                        }
                    }
                    height += measuredSizes[defaultSpanCount]
                    if (i == 0) {
                        width = measuredSizes[initialOffset]
                    }

                    // Example: AT_MOST 1920 with 300 px items stops after seven items at 2100,
                    // clamped to 1920 below.
                    if (heightMode != View.MeasureSpec.UNSPECIFIED && height >= heightSize) {
                        break
                    }
                } else {
                    if (!measureDisabled) {
                        if (i < stateItemCount) {
                            measureChild(recycler, i, unspecified, heightSize, measuredSizes)
                        } else {
                            onItemOutOfRange(i)
                        }
                    }
                    width += measuredSizes[initialOffset]
                    if (i == 0) {
                        height = measuredSizes[defaultSpanCount]
                    }
                    if (widthMode != View.MeasureSpec.UNSPECIFIED && width >= widthSize) {
                        break
                    }
                }
            }

            // Padding is added only when not EXACTLY, then capped by the given size unless the
            // mode is UNSPECIFIED.
            if (isExactlyWidth) {
                width = widthSize
            } else {
                width += paddingLeft + paddingRight
                if (widthMode != View.MeasureSpec.UNSPECIFIED) {
                    width = Math.min(width, widthSize)
                }
            }
            if (isExactlyHeight) {
                height = heightSize
            } else {
                height += paddingTop + paddingBottom
                if (heightMode != View.MeasureSpec.UNSPECIFIED) {
                    height = Math.min(height, heightSize)
                }
            }
            setMeasuredDimension(width, height)
            if (hostView != null && overScrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS) {
                // n is true when content fits, meaning the mode is unspecified or the total is
                // below the given size. For example, 900 < 1920 turns over-scroll off.
                val n = if (vertical)
                    heightMode == View.MeasureSpec.UNSPECIFIED || height < heightSize
                else
                    widthMode == View.MeasureSpec.UNSPECIFIED || width < widthSize
                ViewCompat.setOverScrollMode(hostView, if (n) View.OVER_SCROLL_NEVER else View.OVER_SCROLL_ALWAYS)
            }
        }
    }

    //超出state条目数的位置不测量
    private fun onItemOutOfRange(i: Int) {
    }

    private fun fillDefaultSizes(widthSize: Int, heightSize: Int, vertical: Boolean) {
        // Seeds only when both slots are zero, on first use or after setOrientation cleared them.
        // Vertical takes the full width and defaultDimension height.
        if (measuredSizes[initialOffset] == 0 && measuredSizes[defaultSpanCount] == 0) {
            if (vertical) {
                measuredSizes[initialOffset] = widthSize;
                measuredSizes[defaultSpanCount] = defaultDimension;
            } else {
                measuredSizes[initialOffset] = defaultDimension;
                measuredSizes[defaultSpanCount] = heightSize;
            }
        }
    }

    override fun setOrientation(orientation: Int) {
        if (measuredSizes != null && getOrientation() != orientation) {
            // Clearing lets fillDefaultSizes reseed for the new axis.
            measuredSizes[initialOffset] = 0;
            measuredSizes[defaultSpanCount] = 0;
        }
        super.setOrientation(orientation)
    }

    private fun measureChild(recycler: RecyclerView.Recycler?, position: Int, widthSize: Int, unspecified: Int, measuredSizes: IntArray) {
        val childView: View

        try {
            childView = recycler!!.getViewForPosition(position)
        } catch (ignore: IndexOutOfBoundsException) {
            // A missing position leaves measuredSizes as it was, so the caller reuses the previous
            // size.
            return
        }

        val p = childView.getLayoutParams() as RecyclerView.LayoutParams


        val hPadding = getPaddingLeft() + getPaddingRight()
        val vPadding = getPaddingTop() + getPaddingBottom()

        val hMargin = p.leftMargin + p.rightMargin
        val vMargin = p.topMargin + p.bottomMargin


        // Insets are marked dirty before the decorations are calculated, and again after
        // measuring, so the next layout computes them anew.
        setLayoutInsetsDirty(p)
        calculateItemDecorationsForChild(childView, decorRect)

        val hDecorQSpec = getRightDecorationWidth(childView) +
                getLeftDecorationWidth(childView)
        val vDecorQSpec = getTopDecorationHeight(childView) +
                getBottomDecorationHeight(childView)


        // The first size argument feeds the horizontal spec and the second the vertical one; each
        // subtracts padding, margins and decoration insets.
        childView.measure(
                RecyclerView.LayoutManager.getChildMeasureSpec(
                        widthSize,
                        hPadding + hMargin + hDecorQSpec,
                        p.width,
                        canScrollHorizontally()),
                RecyclerView.LayoutManager.getChildMeasureSpec(
                        unspecified,
                        vPadding + vMargin + vDecorQSpec,
                        p.height,
                        canScrollVertically()))

        // Stored sizes include decorations and margins.
        measuredSizes[initialOffset] = (getDecoratedMeasuredWidth(childView)
                + p.leftMargin + p.rightMargin)
        measuredSizes[defaultSpanCount] = (getDecoratedMeasuredHeight(childView)
                + p.bottomMargin + p.topMargin)
        setLayoutInsetsDirty(p)
        recycler.recycleView(childView);

    }

    companion object {
        //measuredSizes中宽度的下标
        private val initialOffset: Int = 0


        private var insetsDirtyField: Field? = null


        /**
         * Sets mInsetsDirty on the params by reflection; the Field is looked up once and cached
         * for all instances.
         */
        private fun setLayoutInsetsDirty(params: RecyclerView.LayoutParams) {
            if (insetsFixEnabled) {
                try {
                    if (insetsDirtyField == null) {
                        insetsDirtyField = RecyclerView.LayoutParams::class.java.getDeclaredField("mInsetsDirty")
                        insetsDirtyField!!.setAccessible(true)
                    }
                    insetsDirtyField!!.set(params, true)
                } catch (e: NoSuchFieldException) {
                    // If the field is missing or inaccessible, the fix turns off for every
                    // instance from then on.
                    disableInsetsFix()
                } catch (ignore: IllegalAccessException) {
                    disableInsetsFix()
                }

            }
        }

        private fun disableInsetsFix() {
            insetsFixEnabled = false
        }


        /**
         * Declared false, but the init block below runs after it and sets it true, so the fix
         * starts enabled.
         */
        private var insetsFixEnabled: Boolean = false

        //measuredSizes中高度的下标
        private var defaultSpanCount = 1

        //未测量时的默认尺寸
        private var LIMIT = 100


        fun getUnspecifiedSpec(): Int {
            return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        }

        init {
            insetsFixEnabled = true
        }
    }


}
