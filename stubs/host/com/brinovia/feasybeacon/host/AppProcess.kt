// Stand-in for what Android does around the app's process: it creates the content providers that the manifest
// declares (CustomActivityOnCrash installs itself from one), hands an exception that escapes the app's code to
// the thread's uncaught-exception handler, and ends the process when the app asks (here System.exit is refused,
// since it would end the JVM that hosts the phone; the activities the app started before still start).
package com.brinovia.feasybeacon.host

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric
import java.security.Permission

object AppProcess {

    private class ProcessEnded(status: Int) : SecurityException("process ended ($status)")

    fun createProviders(app: Application) {
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            Robolectric.setupContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java), it.authority)
        }
    }

    /** Runs app code as the phone would; returns what escaped it (after the uncaught-exception handler had it). */
    @Suppress("DEPRECATION", "removal")
    fun run(block: () -> Unit): Throwable? {
        val previous = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw ProcessEnded(status)
        })
        try {
            block()
            return null
        } catch (ended: ProcessEnded) {
            return null
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler() ?: throw e
            try {
                handler.uncaughtException(Thread.currentThread(), e)
            } catch (ended: ProcessEnded) {
            }
            return e
        } finally {
            System.setSecurityManager(previous)
        }
    }
}
