/*
 * Stores the application context on process start, reads a saved "hash" value, and starts a
 * background coroutine that fetches beacon data and stores it through a lazily opened database
 * DAO. It then installs a crash handler that shows a custom error screen and restarts into the
 * main screen.
 */
package com.brinovia.feasybeacon

import android.app.Application
import android.content.Context
import cat.ereza.customactivityoncrash.config.CaocConfig
import com.brinovia.feasybeacon.logic.dao.DeviceDatabase
import com.brinovia.feasybeacon.logic.utils.getStr
import com.brinovia.feasybeacon.ui.CrashActivity
import com.brinovia.feasybeacon.ui.MainActivity
import com.brinovia.feasybeacon.ui.utils.BeaconDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class App : Application() {

    companion object {

        lateinit var sContext: Context

        /**
         * The lazy block reads sContext, so touching this before onCreate assigns it throws
         * UninitializedPropertyAccessException.
         */
        val mBeaconItemDao by lazy {
            DeviceDatabase.getDatabase(sContext).deviceDao()
        }

        const val TAG = "BeaconAPP"

    }

    override fun onCreate() {
        super.onCreate()
        // Must run before the launch below, because the fetch receives sContext and the DAO built
        // from it.
        sContext = applicationContext
        val hash = getStr(this,"hash","")
        MainScope().launch(Dispatchers.IO) {
            BeaconDataManager.fetchAndStoreBeaconData(sContext, hash, mBeaconItemDao)
        }
        configureCrashHandling()
    }

    private fun configureCrashHandling() {
        CaocConfig.Builder.create()
            .backgroundMode(CaocConfig.BACKGROUND_MODE_SHOW_CUSTOM)
            .enabled(true)
            .trackActivities(true)
            .minTimeBetweenCrashesMs(2000)
            .restartActivity(MainActivity::class.java)
            .errorActivity(CrashActivity::class.java)
            .apply()
    }
}
