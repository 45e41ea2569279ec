/*
 * Binds the Eddystone URL parameter form, inflating R.layout.eddystone_url_parameter_setting
 * directly into a caller-supplied parent and then binding that parent as the root. bind finds ten
 * child views under the root in a fixed order. It constructs the object only when all exist,
 * otherwise throwing with the first missing id's name. Several ids, such as beacon_enable,
 * eddystone_rssi and the two spinners, are the same ones EddystoneUidParameterSettingBinding looks
 * up.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;
import com.brinovia.feasybeacon.ui.view.LabelSpinnerView;
import com.brinovia.feasybeacon.ui.view.SwitchButton;

public final class EddystoneUrlParameterSettingBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate or the view passed to bind, so it is typed as plain View.
   */
  @NonNull
  private final View rootView;

  /**
   * If the view under beacon_enable is not a SwitchButton, the implicit cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final SwitchButton beaconEnable;

  @NonNull
  public final EditText eddystoneRssi;

  @NonNull
  public final TextView eddystoneRssiLabel;

  @NonNull
  public final EditText eddystoneUrl;

  @NonNull
  public final TextView eddystoneUrlLabel;

  @NonNull
  public final LabelSpinnerView phyLabelSpinner;

  @NonNull
  public final LabelSpinnerView txPowerLabelSpinner;

  @NonNull
  public final EditText urlInterval;

  @NonNull
  public final TextView urlIntervalLabel;

  /**
   * A LinearLayout found by id under the root, not the root itself.
   */
  @NonNull
  public final LinearLayout urlIntervalLl;

  private EddystoneUrlParameterSettingBinding(@NonNull View rootView,
      @NonNull SwitchButton beaconEnable, @NonNull EditText eddystoneRssi,
      @NonNull TextView eddystoneRssiLabel, @NonNull EditText eddystoneUrl,
      @NonNull TextView eddystoneUrlLabel, @NonNull LabelSpinnerView phyLabelSpinner,
      @NonNull LabelSpinnerView txPowerLabelSpinner, @NonNull EditText urlInterval,
      @NonNull TextView urlIntervalLabel, @NonNull LinearLayout urlIntervalLl) {
    this.rootView = rootView;
    this.beaconEnable = beaconEnable;
    this.eddystoneRssi = eddystoneRssi;
    this.eddystoneRssiLabel = eddystoneRssiLabel;
    this.eddystoneUrl = eddystoneUrl;
    this.eddystoneUrlLabel = eddystoneUrlLabel;
    this.phyLabelSpinner = phyLabelSpinner;
    this.txPowerLabelSpinner = txPowerLabelSpinner;
    this.urlInterval = urlInterval;
    this.urlIntervalLabel = urlIntervalLabel;
    this.urlIntervalLl = urlIntervalLl;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EddystoneUrlParameterSettingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check throws NullPointerException with message parent before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root the two-argument inflate attaches, so the new views join parent.
    inflater.inflate(R.layout.eddystone_url_parameter_setting, parent);
    // Binding parent means lookups cover all of its children; if it already contains the UID form,
    // shared ids like beacon_enable may resolve to that earlier view.
    return bind(parent);
  }

  @NonNull
  public static EddystoneUrlParameterSettingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order decides the error: with both eddystone_url and url_interval_ll missing, the
      // message names eddystone_url.
      id = R.id.beacon_enable;
      SwitchButton beaconEnable = ViewBindings.findChildViewById(rootView, id);
      if (beaconEnable == null) {
        break missingId;
      }

      id = R.id.eddystone_rssi;
      EditText eddystoneRssi = ViewBindings.findChildViewById(rootView, id);
      if (eddystoneRssi == null) {
        break missingId;
      }

      id = R.id.eddystone_rssi_label;
      TextView eddystoneRssiLabel = ViewBindings.findChildViewById(rootView, id);
      if (eddystoneRssiLabel == null) {
        break missingId;
      }

      id = R.id.eddystone_url;
      EditText eddystoneUrl = ViewBindings.findChildViewById(rootView, id);
      if (eddystoneUrl == null) {
        break missingId;
      }

      id = R.id.eddystone_urlLabel;
      TextView eddystoneUrlLabel = ViewBindings.findChildViewById(rootView, id);
      if (eddystoneUrlLabel == null) {
        break missingId;
      }

      id = R.id.phy_label_spinner;
      LabelSpinnerView phyLabelSpinner = ViewBindings.findChildViewById(rootView, id);
      if (phyLabelSpinner == null) {
        break missingId;
      }

      id = R.id.tx_power_label_spinner;
      LabelSpinnerView txPowerLabelSpinner = ViewBindings.findChildViewById(rootView, id);
      if (txPowerLabelSpinner == null) {
        break missingId;
      }

      id = R.id.url_interval;
      EditText urlInterval = ViewBindings.findChildViewById(rootView, id);
      if (urlInterval == null) {
        break missingId;
      }

      id = R.id.url_interval_label;
      TextView urlIntervalLabel = ViewBindings.findChildViewById(rootView, id);
      if (urlIntervalLabel == null) {
        break missingId;
      }

      id = R.id.url_interval_ll;
      LinearLayout urlIntervalLl = ViewBindings.findChildViewById(rootView, id);
      if (urlIntervalLl == null) {
        break missingId;
      }

      // No cast is needed since the root stays typed as View.
      return new EddystoneUrlParameterSettingBinding(rootView, beaconEnable, eddystoneRssi,
          eddystoneRssiLabel, eddystoneUrl, eddystoneUrlLabel, phyLabelSpinner, txPowerLabelSpinner,
          urlInterval, urlIntervalLabel, urlIntervalLl);
    }
    // The failing id is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
