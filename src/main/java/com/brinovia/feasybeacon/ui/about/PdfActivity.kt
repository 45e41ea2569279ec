/*
 * Shows a header with a back button and renders the manual PDF bundled in the app assets in a
 * vertically scrolling viewer.
 */
package com.brinovia.feasybeacon.ui.about

import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.ActivityPdfBinding
import com.brinovia.feasybeacon.ui.base.BaseActivity

class PdfActivity : BaseActivity<ActivityPdfBinding>() {
    override fun getViewBinding() = ActivityPdfBinding.inflate(layoutInflater)

    override fun initView() {
        binding.header.apply {
            headerTitle.text = resources.getString(R.string.manual)
            headerLeft.text = resources.getString(R.string.back)
            headerLeft.setOnClickListener {
                finish()
            }
        }
        // Swipe scrolling is vertical, and double-tap zoom and annotation rendering are off. No
        // password or scroll handle is set, and pages have no gap between them; load() comes last
        // so these settings apply.
        binding.pdfView.fromAsset("FeasyBeaconAPP.pdf")
            .enableSwipe(true)
            .swipeHorizontal(false)
            .enableDoubletap(false)
            .enableAnnotationRendering(false)
            .password(null)
            .scrollHandle(null)
            .enableAntialiasing(true)
            .spacing(0).load()
    }
}
