/*
 * A started Service. onStartCommand reads the "url" extra and downloads it on a new thread, or
 * stops at once when the extra is missing or empty. download streams the file into msi/<last path
 * segment> on external storage and posts each progress step, in kilobytes, through the main-thread
 * handler to DownloadProgressDialog. finish then posts the dialog's close, a toast and
 * stopSelf(startId). Because stopSelf takes the start id, an earlier download that finishes does
 * not stop the service while a later start is still running.
 */
package com.briveto.msiplan.view.dialog;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本：把"url"指向的安装包下载到外部存储的msi目录，进度（KB）报给DownloadProgressDialog，
 * 完成或失败后关闭进度框并停止服务。
 */
public class DownLoadNewAppSer extends Service {

    /**
     * Bound to the main looper because dialog updates and toasts must run on the UI thread, while
     * download runs on a worker thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Guards against a null intent as well as a missing extra.
        final String url = intent == null ? null : intent.getStringExtra("url");
        if (url == null || url.isEmpty()) {
            stopSelf(startId);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download(url, startId);
                }
            }).start();
        }
        // START_NOT_STICKY means a service killed by the system is not recreated just to redeliver
        // a null intent.
        return START_NOT_STICKY;
    }

    private void download(String url, int startId) {
        File file = new File(Environment.getExternalStorageDirectory(), "msi/" + Uri.parse(url).getLastPathSegment());
        String message = "下载完成";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Rounds the byte length up to whole KB with a floor of 1. 2049 bytes gives
            // (2049+1023)/1024 = 3. An unknown length of -1 gives 1022/1024 = 0, which is raised
            // to 1, so the dialog's total stays positive.
            final int totalKB = Math.max(1, (connection.getContentLength() + 1023) / 1024);
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Capped at totalKB, because when the length is unknown or wrong the bytes
                    // read can exceed it.
                    final int doneKB = (int) Math.min(totalKB, done / 1024);
                    // One update is posted per buffer read. doneKB and totalKB are final copies,
                    // so the runnable sees the values from this step.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            DownloadProgressDialog.getInstance().updateProgress(doneKB, totalKB);
                        }
                    });
                }
            }
        } catch (IOException e) {
            // A failed connection or read deletes the partial package and switches the toast to
            // the failure text.
            file.delete();
            message = "下载失败";
        }
        // Reached after a completed download and after an IOException alike.
        finish(message, startId);
    }

    private void finish(final String message, final int startId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The dialog is reached through its shared instance, so the service needs no
                // reference to the screen that opened it.
                DownloadProgressDialog.getInstance().closeDialog();
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                stopSelf(startId);
            }
        });
    }
}
