/*
 * Checks the main screen's beacon list under Robolectric against BeaconStandIn: first that the
 * nearby beacons are listed, then that a name and RSSI set on FilterActivity are stored and
 * applied when the main screen comes back. Each test stores the "firstTime" flag and starts the
 * beacons itself before it builds MainActivity, and stopBeacons() stops them after each test.
 */
package com.brinovia.feasybeacon.ui.beacon

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.host.BeaconStandIn
import com.brinovia.feasybeacon.logic.utils.putBoolean
import com.brinovia.feasybeacon.ui.MainActivity
import com.brinovia.feasybeacon.ui.filter.FilterActivity
import android.widget.SeekBar
import com.brinovia.feasybeacon.logic.utils.getInt
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BeaconFragmentTest {

    @After
    fun stopBeacons() = BeaconStandIn.stop()

    /**
     * Gathers the text of every TextView under the view, depth first, so a whole list can be
     * searched with one containsAll.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    @Test
    fun listsTheBeaconsAround() {
        val app = RuntimeEnvironment.getApplication()
        // Stored before the activity is built, so MainActivity reads it from its first start.
        app.putBoolean("firstTime", true)
        BeaconStandIn.start(app)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Eight simulated seconds let the scan report the beacons and the list bind them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        val texts = texts(activity.findViewById(R.id.recycler))
        // Names and addresses appear as separate texts in the rows, so both are checked.
        assertTrue(texts.containsAll(listOf("BP104EL-Hall", "DC:0D:30:00:00:01", "BP671-Door", "DC:0D:30:00:00:02", "BP106Q-Desk")))
    }

    @Test
    fun filterStoresNameAndRssiAndTheListHonoursThem() {
        val app = RuntimeEnvironment.getApplication()
        app.putBoolean("firstTime", true)
        BeaconStandIn.start(app)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        main.get().findViewById<View>(R.id.header_right).performClick()
        // The main screen is paused and stopped as it would be behind the filter screen, which
        // lets restart() and resume() be called on it later.
        main.pause().stop()
        val filter = Robolectric.buildActivity(FilterActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        filter.findViewById<TextView>(R.id.device_name_et).text = "bp"
        // A progress of 20 is stored as -80 under "device_BEACON_rssi", with no separate save
        // step.
        filter.findViewById<SeekBar>(R.id.device_rssi_seek_bar).progress = 20
        assertEquals(-80, app.getInt("device_BEACON_rssi"))
        // Restarting and resuming the main screen makes it apply the stored filter to the scan.
        main.restart().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val texts = texts(main.get().findViewById(R.id.recycler))
        assertTrue(texts.containsAll(listOf("BP104EL-Hall", "BP671-Door")))
        // With the name filter and the -80 RSSI floor in place, BP106Q-Desk must be missing while
        // Hall and Door remain.
        assertFalse(texts.contains("BP106Q-Desk"))
    }
}
