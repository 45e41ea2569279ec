// Replacement for KingKeyboard (not served by a registry), written from its callers: a digit pad that types into the registered field.
package com.king.keyboard

import android.app.Dialog
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

class KingKeyboard(private val dialog: Dialog, private val keyboardParent: ViewGroup) {

    fun register(editText: EditText, keyboardType: Int) {
        val context = dialog.context
        val pad = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        listOf("123", "456", "789", "<0").forEach { row ->
            val line = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
            row.forEach { key ->
                line.addView(Button(context).apply {
                    text = if (key == '<') "DEL" else key.toString()
                    setOnClickListener {
                        val text = editText.text
                        if (key == '<') { if (text.isNotEmpty()) text.delete(text.length - 1, text.length) }
                        else text.append(key)
                    }
                }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }
            pad.addView(line)
        }
        editText.showSoftInputOnFocus = false
        keyboardParent.addView(pad)
    }
}
