/*
 * A dialog that shows a check-in image loaded from a URL. Tapping the image opens the check-in
 * home screen from the host activity and then dismisses, while the delete icon only dismisses.
 */
package com.briveto.msiplan.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.briveto.msiplan.R;
import com.briveto.msiplan.activity.sign.SginHomePageActivity;

/**
 * 签到图片弹框
 */
public class ShowSignDialog extends Dialog implements View.OnClickListener {
    /**
     * The host activity serves both as the Glide context and as the starter of the next screen.
     */
    private Activity activity;
    private String imageUrl;

    private ImageView signImage;
    private ImageView deleteButton;

    public ShowSignDialog(Activity activity, int themeResId, String imageUrl) {
        super(activity, themeResId);
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_sign);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        initViews();
    }

    public void initViews() {
        signImage = (ImageView) findViewById(R.id.iv_show_sign);
        signImage.setOnClickListener(this);
        deleteButton = (ImageView) findViewById(R.id.iv_delete);
        deleteButton.setOnClickListener(this);

        // Glide shows the placeholder until the image at the URL loads into the view.
        Glide.with(activity).load(imageUrl)
                .placeholder(R.mipmap.place_holder_big)
                .into(signImage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_show_sign:
                Intent intent = new Intent(activity, SginHomePageActivity.class);
                // The activity starts before dismiss, so the dialog closes as the new screen
                // opens.
                activity.startActivity(intent);
                dismiss();
                break;

            case R.id.iv_delete:
                dismiss();
                break;
        }
    }
}
