/*
 * A Dialog whose setContentView(View) also pins the window to the bottom edge and makes it full
 * width, with its height wrapping the content.
 */
package com.briveto.msiplan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 底部弹出的选择框：内容视图铺满屏幕宽度，贴在窗口底部。
 */
public class ActionSheetDialog extends Dialog {

    public ActionSheetDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // The window is adjusted after the content is set. Only this overload does so;
        // setContentView with a layout id keeps the theme's placement.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
