/*
 * Follows the first-run path from the splash countdown through the consent dialog. The tests
 * advance the main looper in steps: the countdown label shows early, and the FirstDialogFragment
 * tagged "firstTime" appears after about six seconds. Refusing finishes the activity, while
 * agreeing stores firstTime and opens the beacon tab. One test stops the activity mid-countdown to
 * check that the dialog waits until the activity returns.
 */
package com.brinovia.feasybeacon.ui.splash

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.host.BeaconStandIn
import com.brinovia.feasybeacon.logic.utils.getBoolean
import com.brinovia.feasybeacon.ui.MainActivity
import com.brinovia.feasybeacon.ui.dialog.FirstDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashFragmentTest {

    @Test
    fun firstRunShowsConsentAfterCountdownAndRefuseFinishes() {
        // Nothing has stored firstTime in this test, so the app treats the launch as a first run.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Two seconds in, the countdown is still running and its label ends with the seconds unit
        // "s".
        assertTrue(activity.findViewById<TextView>(R.id.to_main).text.endsWith("s"))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val dialog = activity.supportFragmentManager.findFragmentByTag("firstTime") as FirstDialogFragment
        assertTrue(dialog.isAdded)
        // Showing the dialog alone does not store firstTime; only an answer does.
        assertFalse(activity.getBoolean("firstTime", false))

        dialog.requireView().findViewById<TextView>(R.id.disagree_button).performClick()
        assertTrue(activity.isFinishing)
        // Refusing leaves firstTime false, so the next launch asks again.
        assertEquals(false, activity.getBoolean("firstTime", false))
    }

    @Test
    fun countdownEndingInTheBackgroundShowsConsentOnReturn() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Saving the instance state makes fragment transactions illegal until the activity
        // restarts, so the countdown ends while no dialog can be committed.
        controller.pause().stop().saveInstanceState(Bundle())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // No dialog is added while the activity is stopped.
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("firstTime"))

        // Once the activity starts and resumes again, the pending consent dialog is shown; idle()
        // runs what was posted.
        controller.start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue((controller.get().supportFragmentManager.findFragmentByTag("firstTime") as FirstDialogFragment).isAdded)
    }

    @Test
    fun agreeStoresFirstTimeAndShowsTheBeaconTab() {
        // Agreeing leads to the beacon tab, which needs the beacon simulation to be running.
        BeaconStandIn.start(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        val dialog = activity.supportFragmentManager.findFragmentByTag("firstTime") as FirstDialogFragment
        dialog.requireView().findViewById<TextView>(R.id.confirm_button).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(activity.getBoolean("firstTime", false))
        // The header shows the beacon string once the beacon tab is displayed.
        assertEquals(activity.getString(R.string.beacon), activity.findViewById<TextView>(R.id.header_title).text)
        BeaconStandIn.stop()
    }
}
