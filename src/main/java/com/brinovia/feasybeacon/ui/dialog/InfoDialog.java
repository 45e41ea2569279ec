/*
 * A progress dialog that reuses the loading layout. The status TextView is looked up once in the
 * constructor, and setInfo and getInfo write and read its text in place while the dialog shows.
 */
package com.brinovia.feasybeacon.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.brinovia.feasybeacon.R;
import com.brinovia.feasybeacon.databinding.LoadingDialogLayoutBinding;

/**
 * 进度对话框：转圈和一行状态信息（连接中、保存中……），状态变化时改 info
 */
public class InfoDialog extends BaseDialog {

    private final TextView infoText;

    public InfoDialog(Context context, String info) {
        super(context);
        LoadingDialogLayoutBinding binding = LoadingDialogLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // the message line has no binding field (as in LoadDialogFragment)
        infoText = binding.getRoot().findViewById(R.id.loading_text);
        // A null info shows an empty line, since TextView.setText treats null as empty.
        setInfo(info);
    }

    public String getInfo() {
        return infoText.getText().toString();
    }

    public void setInfo(String info) {
        infoText.setText(info);
    }
}
