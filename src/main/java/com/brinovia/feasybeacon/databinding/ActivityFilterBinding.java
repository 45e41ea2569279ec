/*
 * Binds the activity_filter layout to typed fields: a name EditText, an RSSI SeekBar with its
 * labels, a divider, two guidelines and the shared header. Both inflate overloads end in bind.
 * bind checks nine children in order and builds the object only when all are present, so every
 * public field is non-null after construction. A missing child aborts with a NullPointerException
 * carrying that child's resource name. getRoot returns the ConstraintLayout root.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;

public final class ActivityFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText deviceNameEt;

  @NonNull
  public final SeekBar deviceRssiSeekBar;

  @NonNull
  public final TextView deviceRssiTv;

  /**
   * Typed as a plain View because the lookup below asks for no narrower class; it is still
   * required like the other children.
   */
  @NonNull
  public final View divider10;

  @NonNull
  public final Guideline guideline21;

  @NonNull
  public final Guideline guideline22;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final TextView minRssiText;

  @NonNull
  public final TextView textView8;

  /**
   * Reached only from bind, after each argument has been checked against null.
   */
  private ActivityFilterBinding(@NonNull ConstraintLayout rootView, @NonNull EditText deviceNameEt,
      @NonNull SeekBar deviceRssiSeekBar, @NonNull TextView deviceRssiTv, @NonNull View divider10,
      @NonNull Guideline guideline21, @NonNull Guideline guideline22, @NonNull HeaderBinding header,
      @NonNull TextView minRssiText, @NonNull TextView textView8) {
    this.rootView = rootView;
    this.deviceNameEt = deviceNameEt;
    this.deviceRssiSeekBar = deviceRssiSeekBar;
    this.deviceRssiTv = deviceRssiTv;
    this.divider10 = divider10;
    this.guideline21 = guideline21;
    this.guideline22 = guideline22;
    this.header = header;
    this.minRssiText = minRssiText;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; parent, when given, only shapes the layout
    // parameters, and the optional addView below needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterBinding bind(@NonNull View rootView) {
    // Set before every lookup so that a break leaves the failing id here for the error message.
    int id;
    // Breaking out of this labeled block skips the return and lands on the throw; there is no
    // other exit besides a successful return or an exception.
    missingId: {
      id = R.id.device_name_et;
      EditText deviceNameEt = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameEt == null) {
        break missingId;
      }

      id = R.id.device_rssi_seek_bar;
      SeekBar deviceRssiSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (deviceRssiSeekBar == null) {
        break missingId;
      }

      id = R.id.device_rssi_tv;
      TextView deviceRssiTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceRssiTv == null) {
        break missingId;
      }

      id = R.id.divider10;
      View divider10 = ViewBindings.findChildViewById(rootView, id);
      if (divider10 == null) {
        break missingId;
      }

      id = R.id.guideline21;
      Guideline guideline21 = ViewBindings.findChildViewById(rootView, id);
      if (guideline21 == null) {
        break missingId;
      }

      id = R.id.guideline22;
      Guideline guideline22 = ViewBindings.findChildViewById(rootView, id);
      if (guideline22 == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is wrapped right after its lookup, before the remaining lookups run, so a
      // failure inside HeaderBinding.bind surfaces ahead of any later missing-view error.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.min_rssi_text;
      TextView minRssiText = ViewBindings.findChildViewById(rootView, id);
      if (minRssiText == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // The ConstraintLayout cast fails with ClassCastException if the layout's root is another
      // type.
      return new ActivityFilterBinding((ConstraintLayout) rootView, deviceNameEt, deviceRssiSeekBar,
          deviceRssiTv, divider10, guideline21, guideline22, binding_header, minRssiText, textView8);
    }
    // Example: with every view present except textView8, all eight earlier lookups pass and the
    // message ends in id/textView8.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
