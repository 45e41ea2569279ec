/*
 * Gives fragments one view lifecycle: the subclass inflates a binding in onCreateView, initView
 * then initEvent run once the view exists, and the binding is dropped when the view is destroyed.
 */
package com.brinovia.feasybeacon.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<T : ViewBinding> : Fragment() {
    
    private var _binding: T? = null
    /**
     * Throws a NullPointerException outside the span from onCreateView to onDestroyView, so only
     * touch it while the view exists.
     */
    val binding: T get() = _binding!!
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = getViewBinding(inflater, container)
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initEvent()
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    
    abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): T
    
    abstract fun initView()
    
    abstract fun initEvent()
}
