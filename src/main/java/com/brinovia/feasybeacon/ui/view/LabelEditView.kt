/*
 * A labelled text field whose label comes from index 0 of the LabelEditView styleable. Besides
 * setting and reading text, it tracks a simple valid or invalid mark through colours: setRed
 * colours the label red, setBlock applies fixed colours, and check compares the label's colours
 * against red. setText with a flag also switches the field's colour and its enabled state.
 */
package com.brinovia.feasybeacon.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.LableEditViewBinding

class LabelEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val mBinding = LableEditViewBinding.inflate(LayoutInflater.from(context),this)

    init {

        val typeArray = context.obtainStyledAttributes(attrs,R.styleable.LabelEditView)
        val label = typeArray.getString(0)
        mBinding.parameterLabel.text = label
        // The field is hidden only when the label is exactly "Extend: ", so only the label shows.
        if("Extend: " == label) mBinding.parameter.visibility = View.GONE
        typeArray.recycle()
    }

    fun setText(temp:String?){
        mBinding.parameter.setText(temp)
    }

    /**
     * When enable is false, the field uses the text_disable colour and cannot be edited.
     */
    fun setText(temp:String?,enable:Boolean){
        mBinding.parameter.setText(temp)
        if(enable) mBinding.parameter.setTextColor(resources.getColor(R.color.text_enable))
        else mBinding.parameter.setTextColor(resources.getColor(R.color.text_disable))
        mBinding.parameter.isEnabled = enable
    }

    fun getText():String = mBinding.parameter.text.toString()

    fun setRed(){
        mBinding.parameter.setTextColor(resources.getColor(R.color.red))
        mBinding.parameterLabel.setTextColor(resources.getColor(R.color.red))
    }

    fun setInputType(type:Int){
        mBinding.parameter.inputType = type
    }

    /**
     * Applies fixed colour constants to the field and the label. This takes the label off red,
     * which check depends on.
     */
    fun setBlock(){
        mBinding.parameter.setTextColor(0xFF7B7B7B.toInt())
        mBinding.parameterLabel.setTextColor(0xFF1D1D1D.toInt())
    }

    /**
     * Adds a watcher without removing earlier ones, so repeated calls stack watchers.
     */
    fun setTextWatcher(textWatcher:TextWatcher){
        mBinding.parameter.addTextChangedListener(textWatcher)
    }

    /**
     * Returns false when the label's colour list equals ColorStateList.valueOf of red, which is
     * the colour setRed applies.
     */
    fun check():Boolean{
        return mBinding.parameterLabel.textColors != ColorStateList.valueOf(resources.getColor(R.color.red))
    }
}
