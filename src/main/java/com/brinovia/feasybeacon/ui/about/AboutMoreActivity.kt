/*
 * Shows a static page of About text with a header whose left action acts as a back button. All
 * content comes from string resources, so there is no loading or error state.
 */
package com.brinovia.feasybeacon.ui.about

import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.ActivityAboutMoreBinding
import com.brinovia.feasybeacon.ui.base.BaseActivity

class AboutMoreActivity : BaseActivity<ActivityAboutMoreBinding>() {
    override fun getViewBinding() = ActivityAboutMoreBinding.inflate(layoutInflater)

    override fun initView() {
        setupUI()
    }

    override fun initEvent() {
        setupEvents()
    }

    private fun setupUI() {
        with(binding) {
            header.headerTitle.text = getString(R.string.about_title)
            header.headerLeft.text = getString(R.string.back)
            aboutText.text = getString(R.string.about_1)
        }
    }

    private fun setupEvents() {
        // finish() closes this activity and returns to whichever screen started it.
        binding.header.headerLeft.setOnClickListener { finish() }
    }
}
