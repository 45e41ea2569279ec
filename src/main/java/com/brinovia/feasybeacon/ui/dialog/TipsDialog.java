/*
 * A tips dialog whose title and message are read and written straight on the binding's views. The
 * two-argument setInfo also keeps an EditText, which the Got button clears before dismissing. The
 * one-argument form leaves any earlier EditText in place, so that one is still cleared.
 */
package com.brinovia.feasybeacon.ui.dialog;

import android.content.Context;
import android.widget.EditText;

import com.brinovia.feasybeacon.databinding.DialogTipsBinding;

/**
 * 提示对话框：标题、提示信息和“知道了”按钮
 */
public class TipsDialog extends BaseDialog {

    private final DialogTipsBinding binding;
    private EditText editText;

    public TipsDialog(Context context) {
        super(context);
        binding = DialogTipsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tipsGot.setOnClickListener(v -> {
            // 提示已读后清空对应的输入框
            if (editText != null) {
                editText.setText("");
            }
            dismiss();
        });
    }

    public CharSequence getTitle() {
        return binding.dialogTitle.getText();
    }

    /**
     * Overrides Dialog.setTitle to write the layout's own title view instead.
     */
    @Override
    public void setTitle(CharSequence title) {
        binding.dialogTitle.setText(title);
    }

    public String getInfo() {
        return binding.dialogTips.getText().toString();
    }

    public void setInfo(String info) {
        binding.dialogTips.setText(info);
    }

    public void setInfo(String info, EditText editText) {
        setInfo(info);
        this.editText = editText;
    }
}
