/*
 * An activity whose only visible content is a non-cancellable dialog showing download progress.
 * onCreate stores the activity in the static instance. Other code then reaches the running screen
 * through getInstance, calls updateProgress, and finally calls closeDialog, which dismisses the
 * dialog and finishes the activity.
 */
package com.briveto.msiplan.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briveto.msiplan.R;

public class DownloadProgressDialog extends Activity {
    /**
     * Holds a directly constructed object until onCreate replaces it. Before that, updateProgress
     * does nothing because no dialog exists yet.
     */
    private static DownloadProgressDialog instance = new DownloadProgressDialog();

    private Context context;
    private Dialog dialog;

    private TextView percentText ;
    private TextView detailText ;
    private ProgressBar progressBar ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(new LinearLayout(this));
        instance = this ;
        this.context = this ;
        showDialog();
    }

    /**
     * 获取实例
     */
    public static DownloadProgressDialog getInstance() {
        return instance;
    }

    public void showDialog() {
        // Any dialog already showing is dismissed before a new one replaces it, so only one is on
        // screen.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.updateprogressdialog);
        dialog.setCancelable(false);

        percentText = (TextView)dialog.findViewById(R.id.progress_percent);
        detailText = (TextView)dialog.findViewById(R.id.progress_detail);
        progressBar = (ProgressBar)dialog.findViewById(R.id.progress_bar);

        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 更新下载进度条现实
     * @param progress (K)
     * @param total (K)
     */
    public void updateProgress(int progress, int total) {
        if (dialog != null && dialog.isShowing()) {
            // Values are in kilobytes and total must not be zero. Integer division truncates, so
            // 999 of 1000 shows 99%.
            percentText.setText(100 * progress / total + "%");
            progressBar.setProgress(100 * progress / total);
            detailText.setText("("+progress+"KB/"+total+"KB)");
        }
    }

    public void closeDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        finish();
    }
}
