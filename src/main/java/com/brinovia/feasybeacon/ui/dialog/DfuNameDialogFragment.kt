/*
 * Dialog fragment that asks for a DFU name. The view comes from view binding inside a transparent,
 * untitled dialog window, and cancelling by back press or outside touch is turned off. Confirm
 * passes the typed text to onClickComplete without dismissing, while close only dismisses.
 */
package com.brinovia.feasybeacon.ui.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.brinovia.feasybeacon.databinding.DfuNameFragmentBinding

class DfuNameDialogFragment : DialogFragment() {

    var onClickComplete: ((String) -> Unit)? = null
    private lateinit var mBinding: DfuNameFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DfuNameFragmentBinding.inflate(inflater, container, false)
        // The title feature is dropped here, while the dialog's content has not yet been set.
        dialog?.apply {
            window?.setBackgroundDrawable(ColorDrawable(0))
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        mBinding.confirm.setOnClickListener {
            // Confirm never closes the dialog itself, so the callback decides when to dismiss;
            // with no callback set, confirm does nothing.
            onClickComplete?.invoke(mBinding.dfuName.text.toString())
        }
        mBinding.close.setOnClickListener {
            dialog?.dismiss()
        }

    }

    override fun onResume() {
        // In onResume the dialog window exists, so it is sized here to the full screen width and
        // the height of its content.
        dialog?.window!!.apply {
            attributes = attributes?.apply {
                width = ConstraintLayout.LayoutParams.MATCH_PARENT
                height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            } as WindowManager.LayoutParams
        }
        super.onResume()
    }
}
