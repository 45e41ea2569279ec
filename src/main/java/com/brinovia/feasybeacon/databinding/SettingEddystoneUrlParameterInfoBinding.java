/*
 * Wraps an inflated setting_eddystone_url_parameter_info tree and keeps references to two
 * TextViews, an ImageView and an Eddystone_URLView under a LinearLayout root. Both inflate
 * overloads call bind. bind checks the four ids in a fixed order and constructs the holder only
 * when every one resolves; otherwise it throws, naming the first one missing. References are final
 * and set once in the private constructor.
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
import com.brinovia.feasybeacon.ui.view.Eddystone_URLView;

public final class SettingEddystoneUrlParameterInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView beaconIndex;

  @NonNull
  public final TextView beaconTitle;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Eddystone_URLView settingParameterEddystoneUrl;

  private SettingEddystoneUrlParameterInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView beaconIndex, @NonNull TextView beaconTitle, @NonNull ImageView image,
      @NonNull Eddystone_URLView settingParameterEddystoneUrl) {
    this.rootView = rootView;
    this.beaconIndex = beaconIndex;
    this.beaconTitle = beaconTitle;
    this.image = image;
    this.settingParameterEddystoneUrl = settingParameterEddystoneUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingEddystoneUrlParameterInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingEddystoneUrlParameterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation, and the explicit addView follows.
    // attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.setting_eddystone_url_parameter_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each id up below rootView; a null result breaks out of the labeled block, so the
   * constructor only ever receives four found views.
   */
  @NonNull
  public static SettingEddystoneUrlParameterInfoBinding bind(@NonNull View rootView) {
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

      id = R.id.setting_parameter_eddystone_url;
      Eddystone_URLView settingParameterEddystoneUrl = ViewBindings.findChildViewById(rootView, id);
      if (settingParameterEddystoneUrl == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SettingEddystoneUrlParameterInfoBinding((LinearLayout) rootView, beaconIndex,
          beaconTitle, image, settingParameterEddystoneUrl);
    }
    // Example: if only setting_parameter_eddystone_url is missing, the first three lookups pass,
    // id holds its id at the break, and the message ends with id/setting_parameter_eddystone_url.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
