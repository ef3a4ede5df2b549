/*
 * Click listener whose onClick does nothing, filling a required dialog builder button slot.
 */
package com.briveto.msiplan.activity.gift.newgift.neworder

import android.view.View

internal object NoOpClickListenerW : View.OnClickListener {
    override fun onClick(v: View) {}
}
