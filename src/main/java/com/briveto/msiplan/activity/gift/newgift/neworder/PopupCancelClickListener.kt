/*
 * Dismisses the popup window it was given when clicked; it serves as the payment popup's cancel
 * action.
 */
package com.briveto.msiplan.activity.gift.newgift.neworder

import android.view.View
import android.widget.PopupWindow

internal class PopupCancelClickListener(private val window: PopupWindow) : View.OnClickListener {
    override fun onClick(v: View) {
        window.dismiss()
    }
}
