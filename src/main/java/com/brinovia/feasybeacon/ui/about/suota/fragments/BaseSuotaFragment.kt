package com.brinovia.feasybeacon.ui.about.suota.fragments

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Base of the SUOTA screens: each reports its identifier to the host activity (which titles the
 * header with it) and hands over its state when its view goes.
 */
abstract class BaseSuotaFragment : Fragment() {

    protected var baseListener: OnBaseSuotaFragmentInteractionListener? = null

    abstract fun saveState(): Bundle?

    abstract fun restoreState(savedInstanceState: Bundle?)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnBaseSuotaFragmentInteractionListener) {
            baseListener = context
        } else {
            throw RuntimeException("$context must implement OnBaseSuotaFragmentInteractionListener")
        }
    }

    override fun onDestroyView() {
        baseListener?.onSuotaFragmentDestroy(saveState())
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        baseListener = null
    }

    interface OnBaseSuotaFragmentInteractionListener {
        fun onSuotaFragmentIdentifierUpdate(identifier: Int)

        fun onSuotaFragmentDestroy(outState: Bundle?)
    }
}
