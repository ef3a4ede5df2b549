package com.briveto.msiplan.activity.train

import android.view.View

/**
 * Given to a dialog whose builder buttons are hidden, so it is not expected to fire.
 */
internal object PositiveNoOpClickListener: View.OnClickListener {
    override fun onClick(v: View?) { //No-op for positive button

    }
}
