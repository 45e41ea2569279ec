/*
 * Shows a compound view with three numeric fields (advin, duration, and a sensitivity field that
 * can be hidden) and sends their values to the beacon API as a G-sensor config while the user
 * edits. Text watchers send a value once it falls inside its range. If a value exceeds the
 * maximum, the watcher replaces it with the maximum and sends that. Focus-loss handlers write the
 * minimum into a field that is empty or too small. Whether two or three values are sent depends on
 * sensitivityEdit's visibility, and only setSensitivityEdit turns it on here. Call setRange before
 * editing, because every bound starts at 0.
 */
package com.brinovia.feasybeacon.ui.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.brinovia.controler.FscBeaconApi
import com.brinovia.controler.FscBeaconApiImp
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.GsensoSpinnerViewBinding
import com.brinovia.feasybeacon.logic.model.DeviceInfo

class GsensorEditView @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0 // 没有进行属性定义的view
) : LinearLayout(mContext, attrs, defStyleAttr) {

    /**
     * Assigned at the start of init, before any listener is attached.
     */
    private lateinit var mBinding: GsensoSpinnerViewBinding

    /**
     * Bounds for each field, filled by setRange from "min~max" strings. Each stays 0 until then.
     */
    var advinMin = 0
    var advinMax = 0
    var durationMin = 0
    var durationMax = 0
    var sensitivityMin = 0
    var sensitivityMax = 0

    companion object{
        /**
         * Shared by every instance through the companion object. It is set true when advinEdit
         * loses focus holding 2000 or more, and nothing in this view resets it.
         */
        var gsensorSend = false
    }

    /**
     * Obtained once per view from the API singleton, and used for every send below.
     */
    private val fscBeaconApi: FscBeaconApi = FscBeaconApiImp.getInstance()

    init {
        // Passing this as the parent attaches the inflated layout directly to this LinearLayout.
        mBinding = GsensoSpinnerViewBinding.inflate(LayoutInflater.from(mContext), this)

        // The typed array stays open while the listeners are set up and is recycled at the end of
        // init.
        val array = mContext.obtainStyledAttributes(attrs, R.styleable.LabelEditView)

        // Reads the first attribute of the LabelEditView styleable, which is null when the XML
        // does not set it.
        mBinding.intervalLabel.text = array.getString(0)

        mBinding.advinEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // A value is accepted when advinMin <= v <= advinMax, or when it is exactly 0
                // whatever advinMin is. With range 100~10000, typing "150" sends nothing for "1"
                // or "15" and sends 150 on the third digit, while "0" is sent at once.
                if (s.toString().isNotEmpty() && (s.toString().toInt() >= advinMin || s.toString().toInt() == 0) && s.toString().toInt() <= advinMax){
                    if (mBinding.sensitivityEdit.visibility == GONE){
                        setGSensorConfig(s.toString(), mBinding.durationEdit.text.toString())
                    }else{
                        setGSensorConfig(mBinding.advinEdit.text.toString(), mBinding.durationEdit.text.toString(), mBinding.sensitivityEdit.text.toString())
                    }
                }else if (s.toString().isNotEmpty() && s.toString().toInt() > advinMax){
                    mBinding.advinEdit.setText("$advinMax")
                    if (mBinding.sensitivityEdit.visibility == GONE){
                        setGSensorConfig(mBinding.advinEdit.text.toString(), mBinding.durationEdit.text.toString())
                    }else{
                        setGSensorConfig(mBinding.advinEdit.text.toString(), mBinding.durationEdit.text.toString(), mBinding.sensitivityEdit.text.toString())
                    }
                    // Moves the cursor to the end so typing continues after the last digit.
                    mBinding.advinEdit.setSelection(mBinding.advinEdit.text.toString().length)
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        // On focus gain the current values are sent again. On focus loss the field is corrected
        // instead.
        mBinding.advinEdit.setOnFocusChangeListener { _: View?, isFocus: Boolean ->
            if (!isFocus){
                val length = mBinding.advinEdit.text.toString().length
                if (length != 0 && mBinding.advinEdit.text.toString().toInt() >= 2000){
                    gsensorSend = true
                }
                // An empty field, or a nonzero value below advinMin, is replaced by advinMin. The
                // watcher then sends it if it is within range.
                if (length == 0 || (mBinding.advinEdit.text.toString().toInt() < advinMin && mBinding.advinEdit.text.toString().toInt() != 0)){
                    mBinding.advinEdit.setText("$advinMin")
                    mBinding.advinEdit.setSelection(mBinding.advinEdit.text.toString().length)
                }
            } else {
                if (mBinding.sensitivityEdit.visibility == GONE){
                    setGSensorConfig(mBinding.advinEdit.text.toString(), mBinding.durationEdit.text.toString())
                }else{
                    setGSensorConfig(mBinding.advinEdit.text.toString(), mBinding.durationEdit.text.toString(), mBinding.sensitivityEdit.text.toString())
                }

            }
        }

        mBinding.durationEdit.addTextChangedListener(object : TextWatcher {
               override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

               override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                   // Unlike advin, duration has no exemption for 0: only durationMin..durationMax
                   // is sent.
                   if ((s.toString().isNotEmpty() && s.toString().toInt() >= durationMin && (s.toString().toInt() <= durationMax))){
                       if (mBinding.sensitivityEdit.visibility == GONE){
                           setGSensorConfig(mBinding.advinEdit.text.toString(), s.toString())
                       }else{
                           setGSensorConfig(mBinding.advinEdit.text.toString(), mBinding.durationEdit.text.toString(), mBinding.sensitivityEdit.text.toString())
                       }
                   }else if (mBinding.durationEdit.text.toString().isNotEmpty() && s.toString().toInt() > durationMax){
                       mBinding.durationEdit.setText("$durationMax")
                       if (mBinding.sensitivityEdit.visibility == GONE){
                           setGSensorConfig(mBinding.advinEdit.text.toString(), mBinding.durationEdit.text.toString())
                       }else{
                           setGSensorConfig(mBinding.advinEdit.text.toString(), mBinding.durationEdit.text.toString(), mBinding.sensitivityEdit.text.toString())
                       }
                       mBinding.durationEdit.setSelection(mBinding.durationEdit.text.toString().length)
                   }
               }

               override fun afterTextChanged(s: Editable) {
               }
           })

           // Duration only reacts to focus loss. A value at or above durationMin is sent again,
           // and anything else is replaced by durationMin.
           mBinding.durationEdit.setOnFocusChangeListener { _: View?, isFocus: Boolean ->
               if (!isFocus){
                   if (mBinding.durationEdit.text.toString().isNotEmpty() && (mBinding.durationEdit.text.toString().toInt() >= durationMin)){
                       if (mBinding.sensitivityEdit.visibility == GONE){
                           setGSensorConfig(mBinding.advinEdit.text.toString(), mBinding.durationEdit.text.toString())
                       }else{
                           setGSensorConfig(mBinding.advinEdit.text.toString(), mBinding.durationEdit.text.toString(), mBinding.sensitivityEdit.text.toString())
                       }
                   }else{
                       mBinding.durationEdit.setText("$durationMin")
                       mBinding.durationEdit.setSelection(mBinding.durationEdit.text.toString().length)
                   }
               }
           }

        mBinding.sensitivityEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString().isNotEmpty() && s.toString().toInt() >= sensitivityMin && (s.toString().toInt() <= sensitivityMax)){
                    // This branch always sends three values without checking visibility, because
                    // an edit to this field sends sensitivity too.
                    setGSensorConfig(mBinding.advinEdit.text.toString(), mBinding.durationEdit.text.toString(), s.toString())
                }else if (mBinding.sensitivityEdit.text.toString().isNotEmpty() && s.toString().toInt() > sensitivityMin){
                    mBinding.sensitivityEdit.setText("$sensitivityMax")
                    if (mBinding.sensitivityEdit.visibility == GONE){
                        setGSensorConfig(mBinding.advinEdit.text.toString(), mBinding.durationEdit.text.toString())
                    }else{
                        setGSensorConfig(mBinding.advinEdit.text.toString(), mBinding.durationEdit.text.toString(), mBinding.sensitivityEdit.text.toString())
                    }
                    mBinding.sensitivityEdit.setSelection(mBinding.sensitivityEdit.text.toString().length)
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        // Same focus-loss pattern as duration, using sensitivityMin.
        mBinding.sensitivityEdit.setOnFocusChangeListener { _: View?, isFocus: Boolean ->
            if (!isFocus){
                if (mBinding.sensitivityEdit.text.toString().isNotEmpty() && (mBinding.sensitivityEdit.text.toString().toInt() >= sensitivityMin)){
                    if (mBinding.sensitivityEdit.visibility == GONE){
                        setGSensorConfig(mBinding.advinEdit.text.toString(), mBinding.durationEdit.text.toString())
                    }else{
                        setGSensorConfig(mBinding.advinEdit.text.toString(), mBinding.durationEdit.text.toString(), mBinding.sensitivityEdit.text.toString())
                    }
                }else{
                    mBinding.sensitivityEdit.setText("$sensitivityMin")
                    mBinding.sensitivityEdit.setSelection(mBinding.sensitivityEdit.text.toString().length)
                }
            }
        }

        // Released only after every listener is in place, since the label was read from it first.
        array.recycle()

    }

    /**
     * Each non-empty string must hold two integers joined by "~"; for example "100~10000" gives
     * min 100 and max 10000. An empty string keeps that field's previous bounds.
     */
    fun setRange(deviceInfo: DeviceInfo){
        if (deviceInfo.gsensorInterval.isNotEmpty()){
            val intervalRange = deviceInfo.gsensorInterval.split("~")
            advinMin = intervalRange[0].toInt()
            advinMax = intervalRange[1].toInt()
        }

        if (deviceInfo.gsensorDuration.isNotEmpty()){
            val durationRange = deviceInfo.gsensorDuration.split("~")
            durationMin = durationRange[0].toInt()
            durationMax = durationRange[1].toInt()
        }

        if (deviceInfo.gsensorSensitivity.isNotEmpty()){
            val sensitivityRange = deviceInfo.gsensorSensitivity.split("~")
            sensitivityMin = sensitivityRange[0].toInt()
            sensitivityMax = sensitivityRange[1].toInt()
        }
    }

    fun setAdvin(advin: Int){
        // setText fires the watcher, so a value loaded into the field is also sent back through
        // the API if it is within range.
        mBinding.advinEdit.setText("$advin")
    }

    /**
     * An empty field is written as "0" and 0 is returned. The write fires the watcher, which sends
     * 0 because advin always accepts 0.
     */
    val advin: Int get(){
        if (mBinding.advinEdit.text.toString().isEmpty()){
            mBinding.advinEdit.setText("0")
            return 0
        }
        return mBinding.advinEdit.text.toString().toInt()
    }

    fun setDuration(duration: Int){
        Log.e("TAG", "duration => $duration")
        mBinding.durationEdit.setText("$duration")
    }

    /**
     * An empty field is refilled with durationMin, while the value returned is 0.
     */
    val duration: Int get(){
        if (mBinding.durationEdit.text.toString().isEmpty()){
            mBinding.durationEdit.setText("$durationMin")
            return 0
        }
        return mBinding.durationEdit.text.toString().toInt()
    }

    /**
     * As with duration, an empty field is refilled with sensitivityMin and 0 is returned.
     */
    fun getSensitivityEdit(): Int {
        if (mBinding.sensitivityEdit.text.toString().isEmpty()){
            mBinding.sensitivityEdit.setText("$sensitivityMin")
            return 0
        }
        return mBinding.sensitivityEdit.text.toString().toInt()
    }

    fun setSensitivityEdit(sensitivity: Int) {
        mBinding.sensitivityEdit.setText("${sensitivity}")
        // The only place visibility is set to VISIBLE, which switches the two-value sends to
        // three-value sends. setText runs before this line, so its watcher already sends three
        // values.
        mBinding.sensitivityEdit.visibility = View.VISIBLE
    }

    /**
     * Each overload forwards to the matching FscBeaconApi overload; the three-argument form adds
     * threshold.
     */
    private fun setGSensorConfig(broadcastInterval: String, broadcastDuration: String){
        fscBeaconApi.setGSensorConfig(broadcastInterval, broadcastDuration)
    }

    private fun setGSensorConfig(broadcastInterval: String, broadcastDuration: String, threshold: String){
        fscBeaconApi.setGSensorConfig(broadcastInterval, broadcastDuration, threshold)
    }

}
