/*
 * A View click listener that does nothing, used for the edit dialog's hidden confirm button.
 */
package com.briveto.msiplan.zxing

import android.view.View

/**
 * 编辑弹窗确定按钮事件，无操作
 */
internal class EditPositiveListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }

    companion object {
        val instance = EditPositiveListener()
    }
}
