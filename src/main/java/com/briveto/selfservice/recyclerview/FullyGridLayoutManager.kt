/*
 * Lets a grid RecyclerView report a size that fits all of its items. onMeasure has
 * measureScrapChild measure every adapter item through the recycler into the shared
 * mMeasuredDimension array. It adds the first item of each row or column along the orientation
 * axis and takes the cross-axis size from item 0. An EXACTLY spec replaces the summed size.
 */
package com.briveto.selfservice.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

class FullyGridLayoutManager : GridLayoutManager {

    constructor(context: Context, spanCount: Int) : super(context, spanCount) {
    }

    constructor(
            context: Context,
            spanCount: Int,
            /*设置成GridView里的item排列方式*/ orientation: Int,
            reverseLayout: Boolean) : super(context, spanCount, orientation, reverseLayout) {
    }

    private val mMeasuredDimension = IntArray(2)
    private var mMeasuredWidth: Int = 0
    private var mMeasuredHeight: Int = 0

    //测量
    @SuppressLint("SwitchIntDef")
    override fun onMeasure(recycler: RecyclerView.Recycler?, state: RecyclerView.State?, widthSpec: Int, heightSpec: Int) {
        val widthMode = View.MeasureSpec.getMode(widthSpec)
        val heightMode = View.MeasureSpec.getMode(heightSpec)
        val widthSize = View.MeasureSpec.getSize(widthSpec)
        val heightSize = View.MeasureSpec.getSize(heightSpec)
        var width = 0
        var height = 0
        val count = getItemCount()
        // Example: vertical, spanCount 3, seven items 200 px tall. Rows start at items 0, 3 and 6,
        // so the height is 600; padding is not added.
        for (i in 0 until count) {
            measureScrapChild(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    mMeasuredDimension)
            /*解决GridView高度不正确的核心问题源码*/
            if (orientation === GridLayoutManager.VERTICAL) {
                //每个Item的高度相加，得到总高度
                if (i % spanCount === 0) {
                    height += mMeasuredDimension[1]
                }
                if (i === 0) {
                    width = mMeasuredDimension[0]
                }
            } else {
                if (i % spanCount === 0) {
                    width += mMeasuredDimension[0]
                }
                if (i === 0) {
                    height = mMeasuredDimension[1]
                }
            }

        }
        // EXACTLY wins, while AT_MOST and UNSPECIFIED keep the summed size even when it exceeds
        // the given size.
        when (widthMode) {
            View.MeasureSpec.EXACTLY -> width = widthSize
            View.MeasureSpec.AT_MOST, View.MeasureSpec.UNSPECIFIED -> {
            }
        }
        when (heightMode) {
            View.MeasureSpec.EXACTLY -> height = heightSize
            View.MeasureSpec.AT_MOST, View.MeasureSpec.UNSPECIFIED -> {
            }
        }
        mMeasuredHeight = height
        mMeasuredWidth = width
        setMeasuredDimension(width, height)
    }

    //Item的measure方法
    private fun measureScrapChild(recycler: RecyclerView.Recycler?, position: Int, widthSpec: Int, heightSpec: Int, measuredDimension: IntArray) {
        try {
            // If the view is null or measuring throws, measuredDimension keeps the previous item's
            // values, and the caller adds them again.
            if (position < getItemCount()) {
                var view: View? = null;
                if (recycler != null) {
                    view = recycler.getViewForPosition(position)
                }//fix 动态添加时报IndexOutOfBoundsException
                if (view != null) {
                    val p = view.layoutParams as RecyclerView.LayoutParams

                    val childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            paddingLeft + paddingRight, p.width)
                    val childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            paddingTop + paddingBottom, p.height)
                    // Child specs subtract this manager's padding, and margins are added into the
                    // stored size.
                    view.measure(childWidthSpec, childHeightSpec)

                    measuredDimension[0] = view.measuredWidth + p.leftMargin + p.rightMargin
                    measuredDimension[1] = view.measuredHeight + p.bottomMargin + p.topMargin
                    if (recycler != null) {
                        // The measured view is handed back to the recycler.
                        recycler.recycleView(view)
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception is printed and swallowed, so the loop goes on with the next item.
            e.printStackTrace()
        }
    }
}
