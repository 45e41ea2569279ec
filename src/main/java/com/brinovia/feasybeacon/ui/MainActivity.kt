/*
 * Main screen, which only supplies its view binding to the shared base activity.
 */
package com.brinovia.feasybeacon.ui

import com.brinovia.feasybeacon.databinding.ActivityMainBinding
import com.brinovia.feasybeacon.ui.base.BaseActivity

class MainActivity : BaseActivity<ActivityMainBinding>() {
    override fun getViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

}
