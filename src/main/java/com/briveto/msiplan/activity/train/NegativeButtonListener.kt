/*
 * Does nothing on click; used for the exit dialog's hidden negative button.
 */
package com.briveto.msiplan.activity.train

import android.view.View

internal object NegativeButtonListener :View.OnClickListener{
    override fun onClick(v: View?) {
    }
}
