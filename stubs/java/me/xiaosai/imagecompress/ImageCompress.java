/*
 * Stand-in for the ImageCompress library (a working replacement written from the app's callers):
 * on a worker thread, an image larger than ignoreBy kilobytes is scaled down and written as a JPEG
 * into the target folder; a smaller one is handed back as it is. The listener hears on the main
 * thread.
 */
package me.xiaosai.imagecompress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageCompress {

    public interface OnCompressListener {
        void onStart();

        void onSuccess(String filePath);

        void onError(Throwable e);
    }

    /** The longer side of a compressed image is brought down to at most this many pixels. */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Handler main = new Handler(Looper.getMainLooper());
    private String path;
    private String targetDir;
    private int ignoreKb = 100;
    private OnCompressListener listener;

    private ImageCompress() {
    }

    public static ImageCompress with(Context context) {
        return new ImageCompress();
    }

    public ImageCompress load(String path) {
        this.path = path;
        return this;
    }

    public ImageCompress setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public ImageCompress ignoreBy(int kb) {
        ignoreKb = kb;
        return this;
    }

    public ImageCompress setOnCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String result = compress();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    private String compress() throws IOException {
        File source = new File(path == null ? "" : path);
        if (!source.isFile()) {
            throw new FileNotFoundException(path);
        }
        if (source.length() <= ignoreKb * 1024L) {
            return source.getPath();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        File dir = new File(targetDir == null ? source.getParent() : targetDir);
        dir.mkdirs();
        File target = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            bitmap.recycle();
        }
        return target.getPath();
    }
}
