/*
 * A dialog announcing a successful check-in, showing the day text and message given to the
 * constructor. onCreate sets the texts when it builds the views. Tapping the confirm view passes
 * "tv_confirm" to the listener and then dismisses.
 */
package com.briveto.msiplan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.briveto.msiplan.R;

/**
 * 签到成功的对话框
 */
public class SignSuccessDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String message;
    private String day;
    private SignSuccessListener listener;

    private TextView dayText;
    private TextView messageText;
    private TextView confirmButton;

    public SignSuccessDialog(Context context, int themeResId, String message, String day,
                             SignSuccessListener listener) {
        super(context, themeResId);
        this.context = context;
        this.message = message;
        this.day = day;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_success);
        // An empty BitmapDrawable draws nothing, so only the layout's own background is visible.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        initViews();
    }

    public void initViews() {
        dayText = (TextView) findViewById(R.id.tv_day);
        messageText = (TextView) findViewById(R.id.tv_message);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);

        dayText.setText(day);
        messageText.setText(message);
    }

    public interface SignSuccessListener {
        void onActionClicked(String msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // The listener must be non-null here. It is called before dismiss, so it runs
                // while the dialog is still showing.
                listener.onActionClicked("tv_confirm");
                dismiss();
                break;
        }
    }
}
