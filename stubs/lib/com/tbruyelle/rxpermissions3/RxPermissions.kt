// Replacement for RxPermissions (not served by a registry), written from its callers: asks through a headless fragment.
package com.tbruyelle.rxpermissions3

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class RxPermissions(private val fragment: Fragment) {

    /** One Permission for all the names: granted when every one of them is. */
    fun requestEachCombined(vararg permissions: String): Observable<Permission> {
        val name = permissions.joinToString(", ")
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(fragment.requireContext(), it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) return Observable.just(Permission(name, true))
        val request = RequestFragment()
        request.subject = PublishSubject.create()
        request.name = name
        fragment.childFragmentManager.beginTransaction().add(request, "RxPermissions").commitNow()
        @Suppress("DEPRECATION")
        request.requestPermissions(missing.toTypedArray(), 42)
        return request.subject!!
    }

    class RequestFragment : Fragment() {
        var subject: PublishSubject<Permission>? = null
        var name = ""

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            subject?.onNext(Permission(name, grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }))
            subject?.onComplete()
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
    }
}
