/*
 * A label next to a SwitchButton toggle, with the label taken from index 0 of the LabelEditView
 * styleable. The toggle's checked state can be set, read through isOpen, and observed through a
 * listener passed straight to the button.
 */
package com.brinovia.feasybeacon.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.LableButtonViewBinding

class LabelButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr){

    private val mBinding = LableButtonViewBinding.inflate(LayoutInflater.from(context),this)

    init {

        val typeArray = context.obtainStyledAttributes(attrs,R.styleable.LabelEditView)
        val label = typeArray.getString(0)
        mBinding.parameterLabel.text = label

        typeArray.recycle()
    }


    /**
     * Sets the button's checked state directly.
     */
    fun setCheck(enable:Boolean){
        mBinding.button.isChecked = enable
    }

    /**
     * Passes the listener to the button, replacing any listener set earlier.
     */
    fun setOnToggleChanged(listener : SwitchButton.OnCheckedChangeListener){
        mBinding.button.setOnCheckedChangeListener(listener)
    }

    fun isOpen() = mBinding.button.isChecked
}
