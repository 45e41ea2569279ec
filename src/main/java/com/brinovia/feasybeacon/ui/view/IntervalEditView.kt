/*
 * A labelled input for a broadcast interval that sends accepted values through the shared
 * FscBeaconApi instance. The text watcher colours the field and accepts 0 or intervalMin..intervalMax,
 * but it skips sending the first accepted value. The focus listener checks the value against the
 * range when the field loses focus, and sends the current text when the field gains focus and the
 * text is such a value.
 * setRange, setInterval and getInterval are the outside hooks for bounds and value.
 */
package com.brinovia.feasybeacon.ui.view

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.brinovia.controler.FscBeaconApi
import com.brinovia.controler.FscBeaconApiImp
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.IntervalEditViewBinding

class IntervalEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the root attaches the inflated layout directly to this LinearLayout.
     */
    private val mBinding = IntervalEditViewBinding.inflate(LayoutInflater.from(context),this)
    var intervalMin = 100
    var intervalMax = 10000
    /**
     * Stays true until the watcher sees its first accepted value, which is why a value loaded
     * through setInterval is coloured but not sent.
     */
    private var first = true
    private val fscBeaconApi: FscBeaconApi = FscBeaconApiImp.getInstance()

    init {
        // Reuses the LabelEditView styleable, and index 0 supplies the label text.
        val typeArray = context.obtainStyledAttributes(attrs,R.styleable.LabelEditView)
        val label = typeArray.getString(0)
        mBinding.intervalLabel.text = label
        typeArray.recycle()

        mBinding.intervalEdit.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Empty or non-numeric text parses to null, so nothing happens. For example, with
                // the range 100..10000, "250" turns black and is sent once first is false, while
                // "50" or "20000" turns red and is not sent.
                s.toString().toIntOrNull()?.let {
                    when(it) {
                        0 -> {
                            mBinding.intervalEdit.setTextColor(Color.BLACK)
                            // the first valid value is not sent to the device
                            if (!first)
                                fscBeaconApi.setBroadcastInterval(it.toString())
                            else first = false
                        }
                        in intervalMin..intervalMax -> {
                            mBinding.intervalEdit.setTextColor(Color.BLACK)
                            if (!first)
                                fscBeaconApi.setBroadcastInterval(it.toString())
                            else first = false
                        }
                        else -> {
                            if (it > 10000) mBinding.intervalEdit.setTextColor(Color.RED)
                            else mBinding.intervalEdit.setTextColor(Color.RED)
                        }
                    }
                    return
                }
            }

            override fun afterTextChanged(s: Editable) {
            }

        })

        mBinding.intervalEdit.setOnFocusChangeListener { v, hasFocus ->
            if(!hasFocus){
                val interval = mBinding.intervalEdit.text.toString()
                val length = interval.length
                if(length == 0)
                    return@setOnFocusChangeListener
                // With intervalMin 100, blurring on "50" resets the text to "100", and that reset
                // runs the watcher again. "0" and "150" are sent as typed; above intervalMax
                // nothing is sent.
                if(length != 0 && (mBinding.intervalEdit.text.toString().toInt() in intervalMin..intervalMax ||
                            mBinding.intervalEdit.text.toString().toInt() == 0))
                    fscBeaconApi.setBroadcastInterval(mBinding.intervalEdit.text.toString())
                else if (mBinding.intervalEdit.text.toString().toInt() < intervalMin)
                    mBinding.intervalEdit.setText(intervalMin.toString())
            }else if (mBinding.intervalEdit.text.toString().toIntOrNull().let { it == 0 || it in intervalMin..intervalMax }){
                fscBeaconApi.setBroadcastInterval(mBinding.intervalEdit.text.toString())
            }
        }
    }

    /**
     * Needs at least two numeric entries: index 0 becomes intervalMin and index 1 becomes
     * intervalMax.
     */
    fun setRange(intervalRange:Array<String>){
        intervalMin = intervalRange[0].toInt()
        intervalMax = intervalRange[1].toInt()
    }

    /**
     * setText triggers the watcher, so the first valid value set here uses up the first flag.
     */
    fun setInterval(interval:String?){
        mBinding.intervalEdit.setText(interval)
    }

    /**
     * toInt throws NumberFormatException when the field is empty or not numeric.
     */
    val interval: Int get(){
        return mBinding.intervalEdit.text.toString().toInt()
    }
}
