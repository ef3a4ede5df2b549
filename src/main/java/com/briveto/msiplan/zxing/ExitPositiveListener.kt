/*
 * A View click listener that does nothing, used for the exit dialog's hidden confirm button.
 */
package com.briveto.msiplan.zxing

import android.view.View

/**
 * 退出弹窗确定按钮事件，无操作
 */
internal class ExitPositiveListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }

    companion object {
        val instance = ExitPositiveListener()
    }
}
