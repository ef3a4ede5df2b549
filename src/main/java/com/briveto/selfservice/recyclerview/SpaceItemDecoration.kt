/*
 * Adds space at each item's bottom and left. Even layout positions get left 0, e.g. position 0
 * gets left 0 and position 1 gets left space.
 */
package com.briveto.selfservice.recyclerview

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
        outRect.left = space
        outRect.bottom = space

        if (parent.getChildLayoutPosition(view) % 2 == 0) {
            outRect.left = 0
        }
    }
}
