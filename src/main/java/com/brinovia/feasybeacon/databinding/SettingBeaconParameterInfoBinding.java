/*
 * Wraps an inflated setting_beacon_parameter_info tree and holds one view of each of four custom
 * types: AltBeaconView, Eddystone_UIDView, Eddystone_URLView and iBeaconView. Unlike the
 * single-type holders, it has no index, title or image fields. Both inflate overloads funnel into
 * bind. bind resolves the four ids in a fixed order, and the private constructor only receives
 * references after all four are found. The fields are final, so a holder always points at the
 * views of the one tree it was bound to.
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
import com.brinovia.feasybeacon.ui.view.AltBeaconView;
import com.brinovia.feasybeacon.ui.view.Eddystone_UIDView;
import com.brinovia.feasybeacon.ui.view.Eddystone_URLView;
import com.brinovia.feasybeacon.ui.view.iBeaconView;

public final class SettingBeaconParameterInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AltBeaconView settingParameterAltbeacon;

  @NonNull
  public final Eddystone_UIDView settingParameterEddystoneUid;

  @NonNull
  public final Eddystone_URLView settingParameterEddystoneUrl;

  @NonNull
  public final iBeaconView settingParameterIbeacon;

  private SettingBeaconParameterInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AltBeaconView settingParameterAltbeacon,
      @NonNull Eddystone_UIDView settingParameterEddystoneUid,
      @NonNull Eddystone_URLView settingParameterEddystoneUrl,
      @NonNull iBeaconView settingParameterIbeacon) {
    this.rootView = rootView;
    this.settingParameterAltbeacon = settingParameterAltbeacon;
    this.settingParameterEddystoneUid = settingParameterEddystoneUid;
    this.settingParameterEddystoneUrl = settingParameterEddystoneUrl;
    this.settingParameterIbeacon = settingParameterIbeacon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBeaconParameterInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingBeaconParameterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; parent is only used for layout params here. When
    // attachToParent is true, the explicit addView below needs parent to be non-null.
    View root = inflater.inflate(R.layout.setting_beacon_parameter_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child below rootView with ViewBindings.findChildViewById, which yields null for
   * an absent id. The first null leaves the labeled block for the error path, so a returned holder
   * always has four non-null views.
   */
  @NonNull
  public static SettingBeaconParameterInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.setting_parameter_altbeacon;
      AltBeaconView settingParameterAltbeacon = ViewBindings.findChildViewById(rootView, id);
      if (settingParameterAltbeacon == null) {
        break missingId;
      }

      id = R.id.setting_parameter_eddystone_uid;
      Eddystone_UIDView settingParameterEddystoneUid = ViewBindings.findChildViewById(rootView, id);
      if (settingParameterEddystoneUid == null) {
        break missingId;
      }

      id = R.id.setting_parameter_eddystone_url;
      Eddystone_URLView settingParameterEddystoneUrl = ViewBindings.findChildViewById(rootView, id);
      if (settingParameterEddystoneUrl == null) {
        break missingId;
      }

      id = R.id.setting_parameter_ibeacon;
      iBeaconView settingParameterIbeacon = ViewBindings.findChildViewById(rootView, id);
      if (settingParameterIbeacon == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the LinearLayout cast fails with
      // ClassCastException if the layout's root is another type.
      return new SettingBeaconParameterInfoBinding((LinearLayout) rootView,
          settingParameterAltbeacon, settingParameterEddystoneUid, settingParameterEddystoneUrl,
          settingParameterIbeacon);
    }
    // Example: if setting_parameter_eddystone_url is missing, the altbeacon and eddystone_uid
    // lookups have already succeeded, ibeacon is never tried, and the message names
    // id/setting_parameter_eddystone_url.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
