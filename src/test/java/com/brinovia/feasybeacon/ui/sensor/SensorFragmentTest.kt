/*
 * Drives the main screen's bottom tabs under Robolectric and checks which fragment the nav host
 * shows and what the sensor list displays. Each test launches MainActivity with the beacon
 * simulation running. Setup must run before a tab is tapped, and teardown stops the simulated
 * beacons. The helpers tap a view, advance the main looper, and read the visible text or the
 * current navigation fragment.
 */
package com.brinovia.feasybeacon.ui.sensor

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.host.BeaconStandIn
import com.brinovia.feasybeacon.logic.utils.putBoolean
import com.brinovia.feasybeacon.ui.MainActivity
import com.brinovia.feasybeacon.ui.store.StoreFragment
import androidx.navigation.fragment.NavHostFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SensorFragmentTest {

    private lateinit var activity: MainActivity

    @Before
    fun startAtBeaconTab() {
        val app = RuntimeEnvironment.getApplication()
        // Stores firstTime as true, which is what agreeing in the consent dialog does, so the
        // launch goes past the consent step to the tabs.
        app.putBoolean("firstTime", true)
        BeaconStandIn.start(app)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Eight seconds of main-looper time lets the splash countdown end and scan results arrive
        // before any test taps a tab.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
    }

    @After
    fun stopBeacons() = BeaconStandIn.stop()

    /**
     * Walks the view tree depth first and collects the text of every TextView in child order;
     * other views that are not groups add nothing.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    /**
     * Clicks the view, then advances the main looper by the given seconds so the navigation and
     * any posted work finish before the test asserts.
     */
    private fun tap(id: Int, seconds: Long) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }

    /**
     * Throws a ClassCastException if nav_host_container does not hold a NavHostFragment; otherwise
     * returns the child manager's primary navigation fragment, which is the destination on screen.
     */
    private fun current() =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    @Test
    fun sensorTabListsSensorsWithReadings() {
        tap(R.id.sensor_nav, 3)
        assertTrue(current() is SensorFragment)
        val texts = texts(activity.findViewById(R.id.recycler))
        // Passes the collected texts as the failure message, so a miss shows what the list
        // actually held.
        assertTrue(texts.toString(), texts.containsAll(listOf("TH-Sensor", "23.5℃", "45.2%", "G-Sensor", "1.002 g")))
        assertTrue(texts.none { it == "BP671-Door" })
    }

    @Test
    fun storeTabAndBackToAnotherTab() {
        tap(R.id.store_nav, 1)
        assertTrue(current() is StoreFragment)
        tap(R.id.sensor_nav, 1)
        assertTrue(current() is SensorFragment)
    }
}
