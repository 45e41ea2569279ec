/*
 * Checks that the settings tab lists the configurable beacons. It uses the same launch as the
 * other tab tests: firstTime is stored so consent is skipped, the beacon simulation starts, and
 * eight seconds pass on the main looper. The test then taps the tab, confirms the fragment, and
 * compares the list's rows.
 */
package com.brinovia.feasybeacon.ui.setting

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.host.BeaconStandIn
import com.brinovia.feasybeacon.logic.utils.putBoolean
import com.brinovia.feasybeacon.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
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
class SettingFragmentTest {

    private lateinit var activity: MainActivity

    @Before
    fun startAtBeaconTab() {
        val app = RuntimeEnvironment.getApplication()
        // With firstTime already true, the app goes straight from the splash to the tabs without
        // showing the consent dialog.
        app.putBoolean("firstTime", true)
        BeaconStandIn.start(app)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
    }

    @After
    fun stopBeacons() = BeaconStandIn.stop()

    /**
     * Collects the text of every TextView under the view, depth first; any view that is neither a
     * group nor a TextView adds nothing.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    /**
     * Returns the fragment the nav host is showing, found as the primary navigation fragment of
     * its child manager.
     */
    private fun current() =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    @Test
    fun settingTabListsTheConfigurableBeacons() {
        activity.findViewById<View>(R.id.setting_nav).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(current() is SettingFragment)
        // Keeps only the texts that contain "-0000", which in the simulated beacons' names marks
        // the name rows; other labels in the rows are dropped.
        val rows = texts(activity.findViewById(R.id.recycler)).filter { it.contains("-0000") }
        // Compares the rows as sets, so the test does not depend on list order, but a missing or
        // extra beacon fails it.
        assertEquals(rows.toString(), setOf("BP104EL-Hall-000001", "BP671-Door-000002", "BP106Q-Desk-000003"), rows.toSet())
    }
}
