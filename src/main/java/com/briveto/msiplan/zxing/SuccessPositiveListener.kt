/*
 * A View click listener that does nothing, used for the success dialog's hidden confirm button.
 */
package com.briveto.msiplan.zxing

import android.view.View

/**
 * 校验成功弹窗确定按钮事件，无操作
 */
internal class SuccessPositiveListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }

    companion object {
        val instance = SuccessPositiveListener()
    }
}
