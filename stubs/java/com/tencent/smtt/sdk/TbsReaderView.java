/*
 * Plain stand-in for the Tencent X5 engine's document reader view (TbsReaderView): the engine is
 * not loaded here, so the view names the opened document and its size instead of rendering it.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer action, Object args, Object result);
    }

    private final TextView text;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Whether a document of this type can be opened: documents, not archives. */
    public boolean preOpen(String extension, boolean download) {
        return Arrays.asList("doc", "docx", "ppt", "pptx", "pdf").contains(extension.toLowerCase());
    }

    public void openFile(Bundle bundle) {
        File file = new File(bundle.getString("filePath"));
        text.setText(file.getName() + "\n" + file.length() / 1024 + " KB");
    }

    public void onStop() {
        text.setText("");
    }
}
