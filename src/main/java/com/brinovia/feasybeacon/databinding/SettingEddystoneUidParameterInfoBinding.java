/*
 * Wraps an inflated setting_eddystone_uid_parameter_info tree and keeps references to two
 * TextViews, an ImageView and an Eddystone_UIDView under a LinearLayout root. Both inflate
 * overloads call bind. bind resolves the four ids in order and only constructs the holder when all
 * are found; otherwise it throws, naming the first missing id. The fields are final and set once,
 * so each holder stays tied to the tree it was bound to.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;
import com.brinovia.feasybeacon.ui.view.Eddystone_UIDView;

public final class SettingEddystoneUidParameterInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView beaconIndex;

  @NonNull
  public final TextView beaconTitle;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Eddystone_UIDView settingParameterEddystoneUid;

  private SettingEddystoneUidParameterInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView beaconIndex, @NonNull TextView beaconTitle, @NonNull ImageView image,
      @NonNull Eddystone_UIDView settingParameterEddystoneUid) {
    this.rootView = rootView;
    this.beaconIndex = beaconIndex;
    this.beaconTitle = beaconTitle;
    this.image = image;
    this.settingParameterEddystoneUid = settingParameterEddystoneUid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingEddystoneUidParameterInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingEddystoneUidParameterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params during inflation; adding happens in the next step. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.setting_eddystone_uid_parameter_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findChildViewById call searches below rootView and yields null for an absent id; that
   * null sends control out of the labeled block instead of into the constructor.
   */
  @NonNull
  public static SettingEddystoneUidParameterInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.beacon_index;
      TextView beaconIndex = ViewBindings.findChildViewById(rootView, id);
      if (beaconIndex == null) {
        break missingId;
      }

      id = R.id.beacon_title;
      TextView beaconTitle = ViewBindings.findChildViewById(rootView, id);
      if (beaconTitle == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.setting_parameter_eddystone_uid;
      Eddystone_UIDView settingParameterEddystoneUid = ViewBindings.findChildViewById(rootView, id);
      if (settingParameterEddystoneUid == null) {
        break missingId;
      }

      // The LinearLayout cast requires that root type and throws ClassCastException for any other.
      return new SettingEddystoneUidParameterInfoBinding((LinearLayout) rootView, beaconIndex,
          beaconTitle, image, settingParameterEddystoneUid);
    }
    // Example: if beacon_title is absent, beacon_index was already found, image and
    // setting_parameter_eddystone_uid are never tried, and the message names id/beacon_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
