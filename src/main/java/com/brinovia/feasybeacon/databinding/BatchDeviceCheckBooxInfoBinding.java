/*
 * Binds the batch_device_check_boox_info layout, a ConstraintLayout, to typed fields for its eight
 * views: checkBox, chargePic, chargeValue, pbRssi, textView9, tvAddr, tvName and tvRssi. inflate
 * builds the tree detached, adds it to parent only when asked, and passes the new root to bind.
 * bind checks the views in a fixed order and either builds the binding or throws naming the first
 * missing one.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;

public final class BatchDeviceCheckBooxInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chargePic;

  @NonNull
  public final TextView chargeValue;

  /**
   * This is the only view bound here that BatchDeviceInfoBinding does not also bind, so a layout
   * lacking checkBox fails here with the missing-view error.
   */
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ProgressBar pbRssi;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView tvAddr;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRssi;

  private BatchDeviceCheckBooxInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chargePic, @NonNull TextView chargeValue, @NonNull CheckBox checkBox,
      @NonNull ProgressBar pbRssi, @NonNull TextView textView9, @NonNull TextView tvAddr,
      @NonNull TextView tvName, @NonNull TextView tvRssi) {
    this.rootView = rootView;
    this.chargePic = chargePic;
    this.chargeValue = chargeValue;
    this.checkBox = checkBox;
    this.pbRssi = pbRssi;
    this.textView9 = textView9;
    this.tvAddr = tvAddr;
    this.tvName = tvName;
    this.tvRssi = tvRssi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatchDeviceCheckBooxInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the returned tree is not attached anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * Pass attachToParent as true only with a non-null parent, because addView is then called on it.
   */
  @NonNull
  public static BatchDeviceCheckBooxInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout parameters; attachment happens in the
    // explicit addView below.
    View root = inflater.inflate(R.layout.batch_device_check_boox_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatchDeviceCheckBooxInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // A failed check exits the block with id still naming that view. For example, if charge_pic is
    // found but charge_value is not, id is R.id.charge_value at the break, and the six later
    // lookups, checkBox included, are skipped.
    missingId: {
      id = R.id.charge_pic;
      ImageView chargePic = ViewBindings.findChildViewById(rootView, id);
      if (chargePic == null) {
        break missingId;
      }

      id = R.id.charge_value;
      TextView chargeValue = ViewBindings.findChildViewById(rootView, id);
      if (chargeValue == null) {
        break missingId;
      }

      id = R.id.checkBox;
      // Like every lookup here, a view with this id but of a different class throws
      // ClassCastException on assignment instead of reaching the missing-view message.
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.pb_rssi;
      ProgressBar pbRssi = ViewBindings.findChildViewById(rootView, id);
      if (pbRssi == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.tv_addr;
      TextView tvAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvAddr == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_rssi;
      TextView tvRssi = ViewBindings.findChildViewById(rootView, id);
      if (tvRssi == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; another root type throws
      // ClassCastException even after all eight lookups succeed.
      return new BatchDeviceCheckBooxInfoBinding((ConstraintLayout) rootView, chargePic,
          chargeValue, checkBox, pbRssi, textView9, tvAddr, tvName, tvRssi);
    }
    // Converts only the first missing id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
