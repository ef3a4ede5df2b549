/*
 * Stateless singleton click listener; its onClick handler takes no action.
 */
package com.briveto.msiplan.activity.sign

import android.view.View

object DialogNegativeClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
