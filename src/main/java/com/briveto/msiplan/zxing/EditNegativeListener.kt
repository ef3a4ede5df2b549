/*
 * A View click listener that does nothing, used for the edit dialog's hidden cancel button.
 */
package com.briveto.msiplan.zxing

import android.view.View

/**
 * 编辑弹窗取消按钮事件，无操作
 */
internal class EditNegativeListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }

    companion object {
        val instance = EditNegativeListener()
    }
}
