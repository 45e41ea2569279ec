/*
 * A labelled pair of fields for key interval and key duration. Every send goes through
 * setKeyConfig with both values as text. Each field has a watcher that passes values in range,
 * clamps values above the maximum, and passes anything else through raw. Each field also has a
 * focus listener that resets values below the minimum when the field loses focus, and sends as-is
 * when it gains focus. setRange must run before editing: with all bounds still 0, typing "5" is
 * clamped to "0".
 */
package com.brinovia.feasybeacon.ui.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.brinovia.controler.FscBeaconApi
import com.brinovia.controler.FscBeaconApiImp
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.KeycfgEditViewBinding
import com.brinovia.feasybeacon.logic.model.DeviceInfo

class KeycfgEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {


    private val fscBeaconApi: FscBeaconApi = FscBeaconApiImp.getInstance()
    private var mBinding: KeycfgEditViewBinding = KeycfgEditViewBinding.inflate(LayoutInflater.from(context),this)
    /**
     * The interval and duration bounds are filled only by setRange, and both watchers and both
     * focus listeners read them.
     */
    var intervalMin = 0
    var intervalMax = 0
    var durationMin = 0
    var durationMax = 0

    init {

        val typeArray = context.obtainStyledAttributes(attrs,R.styleable.LabelEditView)
        val label = typeArray.getString(0)
        mBinding.intervalLabel.text = label

        mBinding.interval.setOnFocusChangeListener { v, hasFocus ->
            if(!hasFocus)
            {
                if(mBinding.interval.text.toString().length == 0)
                    return@setOnFocusChangeListener
                // Zero is always allowed. With intervalMin 100, leaving the field on "40" rewrites
                // it to "100", and that rewrite runs the watcher, which sends the value.
                if(mBinding.interval.text.toString().toInt() >= intervalMin ||
                    mBinding.interval.text.toString().toInt() == 0)
                    fscBeaconApi.setKeyConfig(mBinding.interval.text.toString(),
                                                mBinding.duration.text.toString())
                else mBinding.interval.setText(intervalMin.toString())
            }else{

                // On focus gain both texts are sent unchecked, including empty strings.
                fscBeaconApi.setKeyConfig(
                    mBinding.interval.text.toString(),
                    mBinding.duration.text.toString()
                )
            }
        }
        mBinding.interval.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Accepts values between intervalMin and intervalMax, or exactly 0. For example,
                // with 100~5000, "300" is sent together with the current duration text.
                if(s.toString().length > 0 && (s.toString().toInt() >= intervalMin || s.toString().toInt() == 0)
                    && s.toString().toInt() <= intervalMax){
                    fscBeaconApi.setKeyConfig(
                        s.toString(),
                        mBinding.duration.text.toString()
                    )
                }else if(s.toString().length > 0 && s.toString().toInt() > intervalMax){
                    // setText re-enters onTextChanged with the clamped value, which sends it. The
                    // outer call then sends the same pair again, so "6000" produces two
                    // setKeyConfig calls carrying "5000".
                    mBinding.interval.setText(intervalMax.toString())
                    fscBeaconApi.setKeyConfig(
                        mBinding.interval.text.toString(),
                        mBinding.duration.text.toString()
                    )
                }else fscBeaconApi.setKeyConfig(
                    s.toString(),
                    mBinding.duration.text.toString()
                )
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        mBinding.duration.setOnFocusChangeListener { v, hasFocus ->
            if(!hasFocus) {
                if(mBinding.duration.text.toString().length == 0)
                    return@setOnFocusChangeListener
                // This mirrors the interval check using durationMin. A rewrite to durationMin runs
                // the duration watcher, which performs the send.
                if(mBinding.duration.text.toString().toInt() >= durationMin ||
                    mBinding.duration.text.toString().toInt() == 0)
                    fscBeaconApi.setKeyConfig(
                        mBinding.interval.text.toString(),
                        mBinding.duration.text.toString()
                    )
                else  mBinding.duration.setText(durationMin.toString())
            }else{

                fscBeaconApi.setKeyConfig(
                    mBinding.interval.text.toString(),
                    mBinding.duration.text.toString()
                )
            }
        }
        mBinding.duration.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Mirrors the interval watcher using durationMin and durationMax. The duration
                // text here is the same text as s.
                if(s.toString().length > 0 && (s.toString().toInt() >= durationMin || s.toString().toInt() == 0)
                    && s.toString().toInt() <= durationMax){
                    fscBeaconApi.setKeyConfig(
                        mBinding.interval.text.toString(),
                        mBinding.duration.text.toString()
                    )
                }else if(s.toString().length > 0 && s.toString().toInt() > durationMax){
                    // Clamps to durationMax. The nested watcher call sends the pair, and the outer
                    // call then sends it a second time.
                    mBinding.duration.setText(durationMax.toString())
                    fscBeaconApi.setKeyConfig(
                        mBinding.interval.text.toString(),
                        mBinding.duration.text.toString()
                    )
                }else fscBeaconApi.setKeyConfig(
                    mBinding.interval.text.toString(),
                    s.toString()
                )
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // Recycled only after all listeners are registered. The label was read earlier.
        typeArray.recycle()
    }

    /**
     * Both strings must have the form "min~max". For example, "100~5000" gives min 100 and max
     * 5000. Text without "~" throws when index 1 is read.
     */
    fun setRange(info: DeviceInfo){
        val intervalRange = info.keyInterval.split("~")
        intervalMin = intervalRange[0].toInt()
        intervalMax = intervalRange[1].toInt()
        val durationRange = info.keyDuration.split("~")
        durationMin = durationRange[0].toInt()
        durationMax = durationRange[1].toInt()
    }
    /**
     * Setting text here runs the interval watcher, so loading a value also sends it.
     */
    fun setInterval(interval:String?){
        mBinding.interval.setText(interval)
    }

    fun setDuration(duration:String?){
        mBinding.duration.setText(duration)
    }

    /**
     * Logs the view object itself, not its text. toInt throws on empty text.
     */
    val interval: Int get(){
        Log.e("TAG", "interval => ${mBinding.interval}", )
        return mBinding.interval.text.toString().toInt()
    }
    val duration: Int get(){
        return mBinding.duration.text.toString().toInt()
    }
}
