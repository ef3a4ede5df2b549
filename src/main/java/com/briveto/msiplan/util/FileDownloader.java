/*
 * An AsyncTask run with one URL. doInBackground streams the download on a worker thread into a
 * ".part" file beside the target and publishes (totalSize, progress) after each buffer.
 * onProgressUpdate and onPostExecute then hand those values, and the final path or a failure, to
 * the callback on the main thread. setCallback must come before execute, because every callback
 * use reads the field without a null check.
 */
package com.briveto.msiplan.util;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a course document into <external storage>/download/msiplan/document/, under the last
 * segment of its url, reporting the bytes read as it goes.
 */
public class FileDownloader extends AsyncTask<String, Long, String> {

    public interface DownloadCallback {
        void onProgress(long totalSize, long progress);

        void onFailure();

        void onSuccess(String filePath);
    }

    private DownloadCallback callback;

    public FileDownloader setCallback(DownloadCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected String doInBackground(String... urls) {
        File dir = new File(Environment.getExternalStorageDirectory(), "download/msiplan/document");
        // The name is everything after the last '/', so any query string stays in it:
        // ".../a.pdf?v=2" is saved as "a.pdf?v=2".
        File file = new File(dir, urls[0].substring(urls[0].lastIndexOf('/') + 1));
        File part = new File(dir, file.getName() + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // A non-200 reply, or a folder that neither exists nor can be created, fails before
            // any file is opened.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK || !(dir.isDirectory() || dir.mkdirs())) {
                return null;
            }
            // getContentLength gives -1 when the server sends no length, and that -1 is passed on
            // unchanged as totalSize.
            long totalSize = connection.getContentLength();
            long progress = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    progress += n;
                    publishProgress(totalSize, progress);
                }
            }
            // Only a whole download takes the name that TrainInfoActivity looks for.
            return part.renameTo(file) ? file.getPath() : null;
        } catch (Exception e) {
            // An exception while connecting or streaming removes the partial file, so no half
            // download stays behind under the .part name.
            part.delete();
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Long... sizes) {
        // sizes[0] is the total and sizes[1] the bytes read so far, in the order publishProgress
        // received them.
        callback.onProgress(sizes[0], sizes[1]);
    }

    @Override
    protected void onPostExecute(String filePath) {
        // null is the single result that every failing path in doInBackground returns.
        if (filePath == null) {
            callback.onFailure();
        } else {
            callback.onSuccess(filePath);
        }
    }
}
