/*
 * A View click listener that does nothing, shared through one instance for the explain button.
 */
package com.briveto.msiplan.zxing

import android.view.View

/**
 * 说明按钮点击事件，无操作
 */
internal class ExplainClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }

    companion object {
        val instance = ExplainClickListener()
    }
}
