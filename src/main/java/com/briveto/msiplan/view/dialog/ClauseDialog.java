/*
 * Shows a terms document as a PDF inside a dialog and reports when the user accepts it. The
 * constructor captures the asset path and listener, and onCreate inflates the layout and starts
 * loading the PDF from app assets, so the path must name an asset file before the dialog is first
 * shown. Tapping the confirm view calls the listener with "tv_confirm" and then dismisses the
 * dialog.
 */
package com.briveto.msiplan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.briveto.msiplan.R;
import com.briveto.msiplan.util.MetricsUtil;

/**
 * 用户协议弹框
 */
public class ClauseDialog extends Dialog
        implements View.OnClickListener, OnLoadCompleteListener, OnPageChangeListener {
    private Context context;
    private PDFView pdfView;
    private String assetPath;
    private ClauseListener listener;

    private TextView confirmButton;

    public ClauseDialog(Context context, int themeResId, String assetPath, ClauseListener listener) {
        super(context, themeResId);
        this.context = context;
        this.assetPath = assetPath;
        this.listener = listener;
        MetricsUtil.init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_clause);
        // An empty BitmapDrawable draws nothing, so the window's default background is replaced
        // and only the layout's own shapes show.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        initViews();
    }

    public void initViews() {
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        pdfView = (PDFView) findViewById(R.id.pdf_view);

        // Loading starts at the first page (index 0) with swiping enabled, and this dialog
        // receives the load and page-change callbacks.
        pdfView.fromAsset(assetPath)
                .defaultPage(0)
                .enableSwipe(true)
                .onLoad(this)
                .onPageChange(this)
                .load();
    }

    @Override
    public void onPageChanged(int currentPage, int pageCount) {

    }

    @Override
    public void loadComplete(int nbPages) {

    }

    public interface ClauseListener {
        void onActionClicked(String msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // The listener is called before dismiss and must be non-null, or the tap throws
                // NullPointerException.
                listener.onActionClicked("tv_confirm");
                dismiss();
                break;
        }
    }
}
