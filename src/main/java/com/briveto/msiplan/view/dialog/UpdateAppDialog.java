/*
 * A dialog that offers an app update, showing the new version number and an optional image from
 * the update model. onCreate fills the views from updateInfo, which must be non-null by then. The
 * upgrade button calls the listener with "btnUp" and dismisses. Cancel dismisses without calling
 * the listener, so the caller learns only when the user accepts.
 */
package com.briveto.msiplan.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briveto.msiplan.R;
import com.briveto.msiplan.model.update.UpdateAppBodyModel;
import com.briveto.msiplan.util.MetricsUtil;
import com.briveto.msiplan.util.StringUtil;

/**
 * 版本检测的dialog
 */
public class UpdateAppDialog extends AlertDialog
        implements View.OnClickListener {
    private Activity activity;
    private UpdateAppBodyModel updateInfo;
    private UpdateListener listener;

    private ImageView picImage;
    private Button cancelButton;
    private Button upButton;
    private TextView versionText;

    public UpdateAppDialog(Activity activity, int themeResId, UpdateListener listener,
                           UpdateAppBodyModel updateInfo) {
        super(activity, themeResId);
        this.activity = activity;
        this.updateInfo = updateInfo;
        this.listener = listener;
        MetricsUtil.init(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        initViews();
    }

    private void initViews() {
        versionText = (TextView) findViewById(R.id.vCode);
        picImage = (ImageView) findViewById(R.id.image);

        // The version is shown with a V prefix, so a version of 2.1 appears as V2.1.
        versionText.setText("V" + updateInfo.getVersion());

        // The image view is shown only when a picture path exists; otherwise it is GONE and takes
        // no layout space.
        if (!StringUtil.isEmpty(updateInfo.getPicPath())) {
            // override asks Glide to decode the image at 400 by 600 pixels regardless of the
            // view's size.
            Glide.with(activity).load(updateInfo.getPicPath())
                    .override(400, 600)
                    .into(picImage);
            picImage.setVisibility(View.VISIBLE);
        } else {
            picImage.setVisibility(View.GONE);
        }
        upButton = (Button) findViewById(R.id.btnUp);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        upButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnUp:
                // The listener must be non-null and is notified before the dialog closes.
                listener.onActionClicked("btnUp");
                dismiss();
                break;

            case R.id.btnCancel:
                dismiss();
                break;
        }
    }

    public interface UpdateListener {
        void onActionClicked(String msg);
    }

}
