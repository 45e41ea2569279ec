/*
 * Loads a user or privacy agreement into a WebView, choosing between them by the "type" extra it
 * was started with. A coroutine on the IO dispatcher asks BeaconNetwork for the document's URL in
 * English or Chinese, then switches to the main thread to load the page or show an error dialog.
 * The progress bar follows page loading and disappears when loading completes.
 */
package com.brinovia.feasybeacon.ui.about

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.ActivityAgreementBinding
import com.brinovia.feasybeacon.logic.model.ProtocolParams
import com.brinovia.feasybeacon.logic.network.BeaconNetwork
import com.brinovia.feasybeacon.ui.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AgreementActivity : BaseActivity<ActivityAgreementBinding>() {

    /**
     * Read once on first use; when the extra is absent it defaults to 0, which gets the privacy
     * title and a request for type 0.
     */
    private val agreementType by lazy { intent.getIntExtra("type", 0) }

    override fun getViewBinding() = ActivityAgreementBinding.inflate(layoutInflater)

    override fun initView() {
        // The request runs asynchronously, so the header text below is set before any response
        // arrives.
        requestAgreement(agreementType)

        binding.header.headerTitle.text = if (agreementType == 1) {
            getString(R.string.userAgreement)
        } else {
            getString(R.string.privacyAgreement)
        }

        binding.header.headerLeft.text = getString(R.string.back)
    }

    override fun initEvent() {
        binding.header.headerLeft.setOnClickListener {
            finish()
        }
    }

    private fun requestAgreement(type: Int) {
        val params = ProtocolParams("beacon",type)

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Older platforms lack Configuration.getLocales(), fall back to the deprecated locale field
                val language = try {
                    // A language code ending in "zh" maps to "cn" and any other maps to "en"; for
                    // example "zh" gives "cn" and "fr" gives "en".
                    if (resources.configuration.locales[0].language.endsWith("zh")) "cn" else "en"
                } catch (e: NoSuchMethodError) {
                    if (resources.configuration.locale.language.endsWith("zh")) "cn" else "en"
                }

                val response = BeaconNetwork.getProtocol(params, language)
                // Only response code 200 counts as success; any other code goes to the error
                // dialog.
                if (response.code == 200){
                    // View work has to run on the main thread; as a child of lifecycleScope, this
                    // coroutine is cancelled if the activity is destroyed first.
                    launch(Dispatchers.Main) {
                        configureWebView(response.data.url)
                    }
                }else{
                    launch(Dispatchers.Main) {
                        showErrorDialog()
                    }
                }

            } catch (e: Exception) {
                // Any exception from the lookup or the request also ends in the same error dialog.
                launch(Dispatchers.Main) {
                    showErrorDialog()
                }
            }

        }
    }

    private fun configureWebView(url: String) {
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                binding.progressBar.progress = newProgress
                // Hides the bar once progress reaches 100 and shows it again if a later load
                // reports less.
                binding.progressBar.visibility = if (newProgress == 100) View.GONE else View.VISIBLE
            }
        }
        binding.webView.loadUrl(url)
    }

    private fun showErrorDialog() {
        AlertDialog.Builder(this).apply {
            setTitle(R.string.error)
            setMessage(getString(R.string.network_error))
            setIcon(R.mipmap.ic_launcher)
            // The cancel button only closes the dialog; the activity stays open with an empty web
            // view.
            setNegativeButton(R.string.cancel, null)
            create().show()
        }
    }
}
