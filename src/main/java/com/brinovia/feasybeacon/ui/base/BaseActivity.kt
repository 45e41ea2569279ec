/*
 * Gives activities one creation sequence: a subclass-supplied binding's root becomes the content
 * view, then initView and initEvent run in order.
 */
package com.brinovia.feasybeacon.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class BaseActivity<T : ViewBinding> : AppCompatActivity() {
    
    private lateinit var _binding: T
    /**
     * Throws if read before onCreate sets the lateinit field.
     */
    val binding: T get() = _binding
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = getViewBinding()
        setContentView(binding.root)
        initView()
        initEvent()
    }
    
    abstract fun getViewBinding(): T
    
    open fun initView() {}
    
    open fun initEvent() {}
}
