/*
 * Binds R.layout.dialog_stop_batch_modify_info to a final object holding its LinearLayout root,
 * two buttons and two text views. Both inflate overloads route the inflated root through bind.
 * bind looks up cancel_bt, confirm_bt, download_file_tv and tvDialogTitle in that order and
 * constructs the binding only if all four exist; the first missing one ends the search and raises
 * an exception naming it.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;

public final class DialogStopBatchModifyInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelBt;

  @NonNull
  public final Button confirmBt;

  @NonNull
  public final TextView downloadFileTv;

  /**
   * tvDialogTitle uses the same id as the title in DialogPinInputBinding; each lookup searches
   * only under this binding's own root, so the two do not clash.
   */
  @NonNull
  public final TextView tvDialogTitle;

  private DialogStopBatchModifyInfoBinding(@NonNull LinearLayout rootView, @NonNull Button cancelBt,
      @NonNull Button confirmBt, @NonNull TextView downloadFileTv,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.cancelBt = cancelBt;
    this.confirmBt = confirmBt;
    this.downloadFileTv = downloadFileTv;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStopBatchModifyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so default layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStopBatchModifyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; attaching waits for the check below.
    View root = inflater.inflate(R.layout.dialog_stop_batch_modify_info, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStopBatchModifyInfoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancel_bt;
      Button cancelBt = ViewBindings.findChildViewById(rootView, id);
      if (cancelBt == null) {
        break missingId;
      }

      id = R.id.confirm_bt;
      Button confirmBt = ViewBindings.findChildViewById(rootView, id);
      if (confirmBt == null) {
        break missingId;
      }

      id = R.id.download_file_tv;
      TextView downloadFileTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadFileTv == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root, throwing ClassCastException otherwise.
      return new DialogStopBatchModifyInfoBinding((LinearLayout) rootView, cancelBt, confirmBt,
          downloadFileTv, tvDialogTitle);
    }
    // Converts the failing id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
