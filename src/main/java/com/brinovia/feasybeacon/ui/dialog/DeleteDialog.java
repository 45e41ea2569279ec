/*
 * A confirmation dialog that reuses the stop-batch-modify layout with delete texts. Confirm passes
 * the bean given to setBeaconBean to BluetoothRepository.deleteBeaconInfo and then dismisses;
 * Cancel only dismisses. setBeaconBean must be called before Confirm is tapped, or null is passed.
 */
package com.brinovia.feasybeacon.ui.dialog;

import android.content.Context;

import com.brinovia.bean.BeaconBean;
import com.brinovia.feasybeacon.R;
import com.brinovia.feasybeacon.databinding.DialogStopBatchModifyInfoBinding;
import com.brinovia.feasybeacon.logic.BluetoothRepository;

/**
 * Asks before a broadcast slot is deleted; Confirm deletes it from the connected device.
 */
public class DeleteDialog extends BaseDialog {

    private BeaconBean beaconBean;

    public DeleteDialog(Context context) {
        super(context);
        DialogStopBatchModifyInfoBinding binding = DialogStopBatchModifyInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvDialogTitle.setText(R.string.delete_broadcast);
        binding.downloadFileTv.setText(R.string.delete_broadcast_info);
        binding.cancelBt.setOnClickListener(v -> dismiss());
        binding.confirmBt.setOnClickListener(v -> {
            // The bean is read at click time, so the latest setBeaconBean call wins.
            BluetoothRepository.INSTANCE.deleteBeaconInfo(beaconBean);
            dismiss();
        });
    }

    public void setBeaconBean(BeaconBean beaconBean) {
        this.beaconBean = beaconBean;
    }
}
