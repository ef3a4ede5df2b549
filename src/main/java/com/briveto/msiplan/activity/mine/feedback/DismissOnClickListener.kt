/*
 * Click listener that dismisses the given ActionSheetDialog when tapped, and does nothing if the
 * dialog is already hidden.
 */
package com.briveto.msiplan.activity.mine.feedback

import android.view.View

import com.briveto.msiplan.view.dialog.ActionSheetDialog

internal class DismissOnClickListener(private val dialog: ActionSheetDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (dialog.isShowing)
            dialog.dismiss()
    }
}
