/*
 * Displays a PDF bundled in the app's assets, named by the assetName extra, under a title taken
 * from the topTitle extra. The activity registers itself as the viewer's load and page-change
 * listener, and the back button finishes it.
 */
package com.briveto.msiplan.activity.activity

import android.os.Bundle
import android.view.View
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import kotlinx.android.synthetic.main.activity_pdf.*

class PDFActivity : BaseActivity(),OnLoadCompleteListener,OnPageChangeListener {

    override fun onPageChanged(page: Int, pageCount: Int) {
    }

    override fun loadComplete(nbPages: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf)
        initViews()
    }

    private fun initViews(){
        top_title.visibility= View.VISIBLE
        top_title.text= intent.getStringExtra("topTitle")
        // The viewer opens on the first page with swiping on; load() comes last because it starts
        // rendering with the options chained before it.
        pdfView.fromAsset(intent.getStringExtra("assetName")).defaultPage(0).enableSwipe(true)
                .onLoad(this)
                .onPageChange(this)
                .load()
        back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }
}
