/*
 * Dialog with a PIN field whose confirm button is enabled only while exactly six characters are
 * entered. The constructor adds the layout, looks up the views, attaches a length watcher and asks
 * for the keyboard to show with the window resized. Cancel clears the field and then closes the
 * dialog. Confirm hides the keyboard, closes the dialog and then clears the field.
 */
package com.brinovia.feasybeacon.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.Context.INPUT_METHOD_SERVICE
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import com.brinovia.feasybeacon.R

/**
 * 自定义密码框Dialog
 */
@SuppressLint("InflateParams")
class PinDialog internal constructor(context: Context) : BaseDialog(context),
    View.OnClickListener {
    var position = 0
    lateinit var inputPin: EditText
    lateinit var yes: Button
    lateinit var no: Button
    /**
     * Holds the entered text only while it is exactly six characters long; otherwise it is null.
     */
    private var pinString: String? = null

    init {
        initUI()
    }

    override fun show() {
        super.show()
    }

    @SuppressLint("InflateParams")
    private fun initUI() {
        val dialogView: View =
            layoutInflater.inflate(R.layout.dialog_pin_input, null, false)
        addContentView(
            dialogView,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        )
        no = findViewById(R.id.cancel)!!
        yes = findViewById(R.id.yes)!!

        inputPin = findViewById(R.id.input_pin)!!

        inputPin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // 监听password输入长度
                pinString = null
                val pin = s.toString()
                // For example, typing a sixth character gives length 6 and enables yes. Deleting
                // back to 5 characters disables yes and leaves pinString null.
                if (pin.length == 6) {
                    pinString = pin
                    yes.isEnabled = true
                } else {
                    yes.isEnabled = false
                }
            }
        })
        no.setOnClickListener(this)
        yes.setOnClickListener(this)
        setCanceledOnTouchOutside(false)
        // The button starts disabled because the watcher runs only after the text changes.
        yes.isEnabled = false
        // STATE_VISIBLE opens the keyboard when the dialog is shown, and ADJUST_RESIZE shrinks the
        // window so the buttons stay above the keyboard.
        window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }



    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.cancel) {
            // Clearing the field also fires the watcher, which disables yes for the next showing.
            inputPin.setText("")
            dismiss()
        } else if (id == R.id.yes) {
            // 隐藏软键盘
            val imm = context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // The keyboard is hidden using the field's window token while the dialog is still
            // showing.
            imm.hideSoftInputFromWindow(inputPin.windowToken, 0)
            this.dismiss()
            // Clearing after dismiss resets the field, and the watcher disables yes again.
            inputPin.setText("")
        }
    }

}
