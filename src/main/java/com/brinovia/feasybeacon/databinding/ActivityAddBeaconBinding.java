/*
 * Gives typed access to the two includes of the activity_add_beacon layout, each wrapped in its
 * own nested binding. inflate builds the layout and hands the root to bind, and bind can also be
 * called on a root inflated elsewhere. The constructor is reached only after both children are
 * found, so both fields are always set.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;

public final class ActivityAddBeaconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a nested binding, so callers reach the parameter views through this object rather than
   * looking them up from the root.
   */
  @NonNull
  public final SettingBeaconParameterInfoBinding beaconInfo;

  @NonNull
  public final HeaderBinding header;

  private ActivityAddBeaconBinding(@NonNull LinearLayout rootView,
      @NonNull SettingBeaconParameterInfoBinding beaconInfo, @NonNull HeaderBinding header) {
    this.rootView = rootView;
    this.beaconInfo = beaconInfo;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddBeaconBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddBeaconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; attaching happens only through addView, so passing
    // attachToParent true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.activity_add_beacon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddBeaconBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.beacon_info;
      View beaconInfo = ViewBindings.findChildViewById(rootView, id);
      if (beaconInfo == null) {
        break missingId;
      }
      // The nested binding is built only once the child is confirmed present, so a missing include
      // reports beacon_info instead of failing inside the nested bind.
      SettingBeaconParameterInfoBinding binding_beaconInfo = SettingBeaconParameterInfoBinding.bind(beaconInfo);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBinding binding_header = HeaderBinding.bind(header);

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityAddBeaconBinding((LinearLayout) rootView, binding_beaconInfo, binding_header);
    }
    // Because id was set before each lookup, it names whichever child was missing first, in the
    // order beacon_info then header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
