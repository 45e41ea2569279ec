/*
 * Builds the About tab shown inside the app's bottom navigation bar, with its view binding, setup
 * and listeners supplied through the BaseFragment hooks. The header shows the About title and a
 * Feedback action, and the version row is filled from the package manager. Footer tabs move
 * between sibling destinations through the Navigation component, while the page's buttons each
 * start a separate activity. The agreement buttons pass a "type" extra of 1 or 2, which
 * AgreementActivity reads to pick its title and the document it requests.
 */
package com.brinovia.feasybeacon.ui.about

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.Spannable
import android.text.TextPaint
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.FragmentAboutBinding
import com.brinovia.feasybeacon.ui.about.suota.activities.ScanActivity
import com.brinovia.feasybeacon.ui.base.BaseFragment

class AboutFragment : BaseFragment<FragmentAboutBinding>() {
    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentAboutBinding.inflate(inflater, container, false)

    override fun initView() {
        initializeUI()
    }

    override fun initEvent() {
        initializeEvents()
    }

    override fun onResume() {
        super.onResume()
        // Re-checks the About tab on every resume so the footer highlight matches this screen
        // after returning from another destination or activity.
        binding.foot.navigationBar.check(R.id.about_nav)
    }

    /**
     * Keeps link-coloured text but drops the underline; because it is an UnderlineSpan subclass,
     * the paint changes apply across whatever range the span covers.
     */
    class NoUnderlineSpan : UnderlineSpan() {
        override fun updateDrawState(ds: TextPaint) {
            // linkColor is the paint's link colour, so the text still looks like a link after the
            // underline is removed.
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }
    }

    private fun initializeUI() {
        with(binding) {
            foot.navigationBar.check(R.id.about_nav)
            header.headerTitle.text = getString(R.string.about)
            header.headerRight.text = getString(R.string.feedback)
            // A failed lookup in getAppVersionName yields null, which leaves the version field
            // empty.
            ver.text = getAppVersionName(requireContext())

            header.headerRight.setOnClickListener { navigateToFeedbackActivity() }
            setupButtonListeners()
            removeUnderlineSpans()
        }
    }

    private fun initializeEvents() {
        with(binding) {
            // Each footer tab navigates by destination id, so these ids must exist in the
            // navigation graph this fragment is hosted in.
            foot.beaconNav.setOnClickListener { navigateToFragment(R.id.beaconFragment) }
            foot.sensorNav.setOnClickListener { navigateToFragment(R.id.sensorFragment) }
            foot.settingNav.setOnClickListener { navigateToFragment(R.id.settingFragment) }
            foot.storeNav.setOnClickListener { navigateToFragment(R.id.storeFragment) }
        }
    }

    private fun setupButtonListeners() {
        with(binding) {
            wx.setOnClickListener { navigateToQRCodeActivity() }
            more.setOnClickListener { navigateToMoreActivity() }
            details.setOnClickListener { navigateToPdfActivity() }
            // 1 selects the user agreement; AgreementActivity treats any other value, including 2,
            // as the privacy agreement.
            userAgreement.setOnClickListener { navigateToAgreementActivity(1) }
            privacyAgreement.setOnClickListener { navigateToAgreementActivity(2) }
        }
    }

    private fun removeUnderlineSpans() {
        // Only texts that are already Spannable are restyled; the safe cast skips plain strings
        // without error.
        arrayOf(binding.phone, binding.email, binding.web).forEach { textView ->
            (textView.text as? Spannable)?.let { spannable ->
                spannable.setSpan(
                    NoUnderlineSpan(),
                    0,
                    spannable.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    /**
     * Reads this app's own version name; flags of 0 are enough because only versionName is needed.
     */
    private fun getAppVersionName(context: Context): String? {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // On NameNotFoundException the stack trace is printed and null is returned instead of
            // throwing.
            e.printStackTrace()
            null
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Shows or hides the whole root view to follow menu visibility; before the view exists,
        // view is null and the change is skipped.
        view?.visibility = if (menuVisible) View.VISIBLE else View.GONE
    }

    private fun navigateToScanActivity() {
        startActivity(Intent(requireContext(), ScanActivity::class.java))
    }

    private fun navigateToFeedbackActivity() {
        startActivity(Intent(requireContext(), FeedbackActivity::class.java))
    }

    private fun navigateToQRCodeActivity() {
        startActivity(Intent(requireContext(), QRCodeActivity::class.java))
    }

    private fun navigateToMoreActivity() {
        startActivity(Intent(requireContext(), AboutMoreActivity::class.java))
    }

    private fun navigateToPdfActivity() {
        startActivity(Intent(requireContext(), PdfActivity::class.java))
    }

    private fun navigateToAgreementActivity(type: Int) {
        val intent = Intent(requireContext(), AgreementActivity::class.java)
        // The extra key "type" must match the key AgreementActivity reads with getIntExtra.
        intent.putExtra("type", type)
        startActivity(intent)
    }

    private fun navigateToFragment(fragmentId: Int) {
        findNavController().navigate(fragmentId)
    }
}
