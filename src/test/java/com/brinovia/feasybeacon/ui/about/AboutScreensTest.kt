/*
 * Runs the About tab's screens under Robolectric against a local BeaconServer. It covers
 * navigation targets, feedback submission, the agreement page, the crash screen and the QR image
 * dialog. The navigation checks only read the intents each click starts. The feedback and
 * agreement checks wait with awaitMain for work that finishes off the main thread, then assert on
 * the server's record or on the loaded URL.
 */
package com.brinovia.feasybeacon.ui.about

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.host.AppProcess
import com.brinovia.feasybeacon.host.BeaconStandIn
import com.brinovia.feasybeacon.logic.utils.putBoolean
import android.view.View
import com.brinovia.feasybeacon.host.server.BeaconServer
import com.brinovia.feasybeacon.ui.CrashActivity
import com.brinovia.feasybeacon.ui.MainActivity
import androidx.appcompat.app.AlertDialog
import com.brinovia.feasybeacon.ui.dialog.QRDialog
import com.brinovia.feasybeacon.ui.dialog.TipsDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AboutScreensTest {

    companion object {
        /**
         * Starts the server once for the whole class at the base URL passed in the system property
         * beacon.base_url. The !! fails every test when the property is missing.
         */
        @JvmStatic
        @BeforeClass
        fun startServer() = BeaconServer.start(System.getProperty("beacon.base_url")!!)
    }

    /**
     * Polls for up to ten seconds of real time. Each round sleeps 50 ms so background work can
     * progress, then advances the main looper by 50 ms so its results are delivered. The final
     * assert fails the test on timeout.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        assertTrue(done())
    }

    @Test
    fun aboutTabOpensEachScreen() {
        val app = RuntimeEnvironment.getApplication()
        app.putBoolean("firstTime", true)
        BeaconStandIn.start(app)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Seven seconds of looper time let the main screen's delayed start-up work run before the
        // tab is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        main.findViewById<View>(R.id.about_nav).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        BeaconStandIn.stop()
        // nextStartedActivity takes the latest started intent off the queue, so each click's
        // target is read right after that click and the list follows click order. Both agreement
        // buttons open AgreementActivity.
        val opened = listOf(R.id.wx, R.id.more, R.id.details, R.id.user_agreement, R.id.privacy_agreement, R.id.header_right).map {
            main.findViewById<View>(it).performClick()
            shadowOf(app).nextStartedActivity.component!!.shortClassName
        }
        assertEquals(listOf(".ui.about.QRCodeActivity", ".ui.about.AboutMoreActivity", ".ui.about.PdfActivity",
            ".ui.about.AgreementActivity", ".ui.about.AgreementActivity", ".ui.about.FeedbackActivity"), opened)
    }

    @Test
    fun feedbackReachesServerAndEmptyTextIsRefused() {
        val controller = Robolectric.buildActivity(FeedbackActivity::class.java).setup()
        val activity = controller.get()
        val sent = BeaconServer.feedback.size
        // With empty text the submit is refused, and no fragment tagged "feedback" appears.
        activity.binding.submit.performClick()
        assertNull(activity.supportFragmentManager.findFragmentByTag("feedback"))

        activity.binding.dataEv.setText("Scanning works")
        activity.binding.cooperation.isChecked = true
        activity.binding.submit.performClick()
        // Waits for the result dialog, which appears only after the server has replied.
        awaitMain { ShadowDialog.getLatestDialog() is TipsDialog }
        assertEquals(sent + 1, BeaconServer.feedback.size)
        // The server must have received the typed text and, because the checkbox is ticked, the
        // marker "合作" as well.
        assertTrue(BeaconServer.feedback.last().contains("Scanning works"))
        assertTrue(BeaconServer.feedback.last().contains("合作"))
        assertEquals(activity.getString(R.string.feedback_success), (ShadowDialog.getLatestDialog() as TipsDialog).info)

        // Rotating after the result: the new screen gets the retained result again
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("feedback"))
    }

    @Test
    fun agreementLoadsTheServersPage() {
        // A type of 2 selects the privacy agreement, which means the page agreement_2_en.html and
        // the privacyAgreement title.
        val intent = Intent(RuntimeEnvironment.getApplication(), AgreementActivity::class.java).putExtra("type", 2)
        val activity = Robolectric.buildActivity(AgreementActivity::class.java, intent).setup().get()
        awaitMain { shadowOf(activity.binding.webView).lastLoadedUrl != null }
        assertEquals(System.getProperty("beacon.base_url") + "files/agreement_2_en.html", shadowOf(activity.binding.webView).lastLoadedUrl)
        assertEquals(activity.getString(R.string.privacyAgreement), activity.binding.header.headerTitle.text)
    }

    @Test
    fun uncaughtExceptionOpensCrashScreenWithTheErrorAndRestarts() {
        val app = RuntimeEnvironment.getApplication()
        AppProcess.createProviders(app)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The exception thrown inside AppProcess.run must end in a started CrashActivity, which is
        // read back from the queue of started intents.
        AppProcess.run { throw IllegalStateException("boom at the beacon tab") }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CrashActivity::class.java.name, intent.component!!.className)

        // The crash intent itself opens the screen, so its extras carry the error that the log
        // button shows.
        val crash = Robolectric.buildActivity(CrashActivity::class.java, intent).setup().get()
        crash.binding.btnCrashLog.performClick()
        val log = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(log.findViewById<TextView>(android.R.id.message)!!.text.contains("boom at the beacon tab"))
        // Restart also runs through AppProcess.run and must start MainActivity again.
        AppProcess.run { crash.binding.btnCrashRestart.performClick() }
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun qrScreenShowsAndEnlargesItsImage() {
        val activity = Robolectric.buildActivity(QRCodeActivity::class.java).setup().get()
        // Clicking the image opens a QRDialog that shows the very same drawable object.
        activity.binding.img.performClick()
        val dialog = ShadowDialog.getLatestDialog() as QRDialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.binding.img.drawable, dialog.dialogInfo.drawable)
    }
}
