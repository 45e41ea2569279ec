package com.brinovia.feasybeacon.ui.parameter

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.host.BeaconLink
import com.brinovia.feasybeacon.host.BeaconStandIn
import com.brinovia.feasybeacon.logic.utils.putBoolean
import com.brinovia.feasybeacon.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ParameterSettingActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val hall = BeaconStandIn.devices[0]

    @Before
    fun beacons() {
        app.putBoolean("firstTime", true)
        BeaconStandIn.start(app)
    }

    @After
    fun stopBeacons() = BeaconStandIn.stop()

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Setting tab -> the beacon's row -> its PIN: the parameter screen, once it has read the beacon. */
    private fun open(pin: String = BeaconLink.PIN): ParameterSettingActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(8)
        main.findViewById<View>(R.id.setting_nav).performClick()
        idle(3)
        val rows = main.findViewById<RecyclerView>(R.id.recycler)
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { row -> row.findViewById<TextView?>(R.id.tv_addr)?.text == hall.address }.performClick()
        idle(1)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.input_pin).setText(pin)
        dialog.findViewById<View>(R.id.yes).performClick()
        val intent = shadowOf(app).nextStartedActivity
        val screen = Robolectric.buildActivity(ParameterSettingActivity::class.java, intent).setup().get()
        idle(5)
        return screen
    }

    @Test
    fun theRightPinShowsTheBeaconsParameters() {
        val screen = open()
        assertEquals("BP104EL-Hall", screen.binding.nameLabelEdit.getText())
    }
}
