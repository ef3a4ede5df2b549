package com.briveto.msiplan.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The free space on the external storage, where new versions are downloaded, and the file behind
 * a picked image's Uri.
 */
public class MemoryUtils {

    /**
     * 外部存储的可用空间（字节）
     */
    public static long getAvailableMemory() {
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }

    public static long getAvailableSize() {
        return getAvailableMemory();
    }

    public static long getAvailableMemorySize() {
        return getAvailableMemory();
    }

    /**
     * A file Uri gives its path; a content Uri gives the media file's path, or, when the provider
     * names no file, a copy of its content in the cache folder. Null when nothing can be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            return null;
        }
        return copy.getPath();
    }

    public static String getRealPathFromUri(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }
}
