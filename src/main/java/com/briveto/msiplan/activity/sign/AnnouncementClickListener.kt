/*
 * Stateless singleton click listener; its onClick handler takes no action.
 */
package com.briveto.msiplan.activity.sign

import android.view.View

object AnnouncementClickListener : View.OnClickListener {
    override fun onClick(p0: View?) {

    }
}
