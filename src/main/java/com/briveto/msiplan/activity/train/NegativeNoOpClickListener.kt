package com.briveto.msiplan.activity.train

import android.view.View

/**
 * Given to a dialog whose builder buttons are hidden, so it is not expected to fire.
 */
internal object NegativeNoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) { //No-op for negative button

    }
}
