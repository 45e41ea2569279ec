/*
 * Implements a suspend (CoroutineScope) -> Unit so a coroutine builder can run it; it waits 100
 * ms, then focuses the held EditText.
 */
package com.brinovia.feasybeacon.ui.setting

import android.widget.EditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class FocusKeyInputLater(
    private val etDialogContent: EditText
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Wait briefly, then request focus on the main thread
        delay(100)
        // Android views may only be touched on the UI thread, whichever dispatcher ran the delay.
        withContext<Unit>(Dispatchers.Main) {
            etDialogContent.requestFocus()
        }
    }
}
