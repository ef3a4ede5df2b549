/*
 * A confirmation dialog that tells the user how many points they still lack for free shipping and
 * asks whether to place the order now. The constructor sets the shortfall, and onCreate renders it
 * as HTML with the number in red when it builds the views. Confirm calls the listener with
 * "btn_confirm" and dismisses, while cancel only dismisses without calling the listener.
 */
package com.briveto.msiplan.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.briveto.msiplan.R;

/**
 * 邮费弹框
 */
public class FreightDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private FreightListener listener;
    private int pointsShort;

    private TextView infoText;
    private TextView confirmButton;
    private TextView cancelButton;

    public FreightDialog(Activity activity, int themeResId,
                         int pointsShort, FreightListener listener) {
        super(activity, themeResId);
        this.activity = activity;
        this.pointsShort = pointsShort;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_freight);
        // An empty BitmapDrawable replaces the default window background, so only the layout's own
        // background shows.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        initViews();
    }

    public void initViews() {
        infoText = (TextView) findViewById(R.id.info);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        confirmButton = (TextView) findViewById(R.id.btn_confirm);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Html.fromHtml turns the font tag into a colour span, and pointsShort is inserted as a
        // plain decimal number.
        infoText.setText(Html.fromHtml("您还差<font color='#d0111b'>" + pointsShort + "</font>" +
                "分，就可以享受免邮，确定现在下单吗？"));


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // The listener must be non-null and is called before the dialog closes.
                listener.onActionClicked("btn_confirm");
                dismiss();
                break;

            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    public interface FreightListener {
        void onActionClicked(String msg);
    }


}
