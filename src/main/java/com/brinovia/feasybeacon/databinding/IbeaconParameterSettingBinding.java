/*
 * Gives typed handles to the ibeacon_parameter_setting views: a SwitchButton, five EditText
 * fields, five TextViews, a LinearLayout and two LabelSpinnerView widgets. inflate adds the
 * layout's views directly into the supplied parent and binds against that parent, so the binding
 * has no root of its own. bind resolves all fourteen views in a fixed order and throws a
 * NullPointerException naming the first ID not found. Either every field is set, or no binding
 * exists.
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

import java.util.Objects;

public final class IbeaconParameterSettingBinding implements ViewBinding {
  /**
   * Is the view passed to bind; after inflate it is the caller's parent, so getRoot returns a
   * container that may hold views beyond these fourteen.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SwitchButton beaconEnable;

  @NonNull
  public final EditText ibeaconInterval;

  @NonNull
  public final TextView ibeaconIntervalLabel;

  @NonNull
  public final LinearLayout ibeaconIntervalLl;

  @NonNull
  public final EditText ibeaconMajor;

  @NonNull
  public final TextView ibeaconMajorLabel;

  @NonNull
  public final EditText ibeaconMinor;

  @NonNull
  public final TextView ibeaconMinorLabel;

  @NonNull
  public final EditText ibeaconRssi;

  @NonNull
  public final TextView ibeaconRssiLabel;

  @NonNull
  public final EditText ibeaconUuid;

  @NonNull
  public final TextView ibeaconUuidLabel;

  @NonNull
  public final LabelSpinnerView phyLabelSpinner;

  @NonNull
  public final LabelSpinnerView txPowerLabelSpinner;

  private IbeaconParameterSettingBinding(@NonNull View rootView,
      @NonNull SwitchButton beaconEnable, @NonNull EditText ibeaconInterval,
      @NonNull TextView ibeaconIntervalLabel, @NonNull LinearLayout ibeaconIntervalLl,
      @NonNull EditText ibeaconMajor, @NonNull TextView ibeaconMajorLabel,
      @NonNull EditText ibeaconMinor, @NonNull TextView ibeaconMinorLabel,
      @NonNull EditText ibeaconRssi, @NonNull TextView ibeaconRssiLabel,
      @NonNull EditText ibeaconUuid, @NonNull TextView ibeaconUuidLabel,
      @NonNull LabelSpinnerView phyLabelSpinner, @NonNull LabelSpinnerView txPowerLabelSpinner) {
    this.rootView = rootView;
    this.beaconEnable = beaconEnable;
    this.ibeaconInterval = ibeaconInterval;
    this.ibeaconIntervalLabel = ibeaconIntervalLabel;
    this.ibeaconIntervalLl = ibeaconIntervalLl;
    this.ibeaconMajor = ibeaconMajor;
    this.ibeaconMajorLabel = ibeaconMajorLabel;
    this.ibeaconMinor = ibeaconMinor;
    this.ibeaconMinorLabel = ibeaconMinorLabel;
    this.ibeaconRssi = ibeaconRssi;
    this.ibeaconRssiLabel = ibeaconRssiLabel;
    this.ibeaconUuid = ibeaconUuid;
    this.ibeaconUuidLabel = ibeaconUuidLabel;
    this.phyLabelSpinner = phyLabelSpinner;
    this.txPowerLabelSpinner = txPowerLabelSpinner;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IbeaconParameterSettingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches whenever parent is non-null, and bind then searches
    // parent, so a null parent is refused up front with a named message.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.ibeacon_parameter_setting, parent);
    // bind searches all of parent, so if parent already held a view with one of these IDs, that
    // earlier view may be the one bound.
    return bind(parent);
  }

  @NonNull
  public static IbeaconParameterSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Fourteen checks run in declaration order, so when several views are absent only the earliest
    // appears in the error; beacon_enable, for example, is reported before ibeacon_uuid.
    missingId: {
      id = R.id.beacon_enable;
      SwitchButton beaconEnable = ViewBindings.findChildViewById(rootView, id);
      if (beaconEnable == null) {
        break missingId;
      }

      id = R.id.ibeacon_interval;
      EditText ibeaconInterval = ViewBindings.findChildViewById(rootView, id);
      if (ibeaconInterval == null) {
        break missingId;
      }

      id = R.id.ibeacon_interval_label;
      TextView ibeaconIntervalLabel = ViewBindings.findChildViewById(rootView, id);
      if (ibeaconIntervalLabel == null) {
        break missingId;
      }

      id = R.id.ibeacon_interval_ll;
      LinearLayout ibeaconIntervalLl = ViewBindings.findChildViewById(rootView, id);
      if (ibeaconIntervalLl == null) {
        break missingId;
      }

      id = R.id.ibeacon_major;
      EditText ibeaconMajor = ViewBindings.findChildViewById(rootView, id);
      if (ibeaconMajor == null) {
        break missingId;
      }

      id = R.id.ibeacon_major_label;
      TextView ibeaconMajorLabel = ViewBindings.findChildViewById(rootView, id);
      if (ibeaconMajorLabel == null) {
        break missingId;
      }

      id = R.id.ibeacon_minor;
      EditText ibeaconMinor = ViewBindings.findChildViewById(rootView, id);
      if (ibeaconMinor == null) {
        break missingId;
      }

      id = R.id.ibeacon_minor_label;
      TextView ibeaconMinorLabel = ViewBindings.findChildViewById(rootView, id);
      if (ibeaconMinorLabel == null) {
        break missingId;
      }

      id = R.id.ibeacon_rssi;
      EditText ibeaconRssi = ViewBindings.findChildViewById(rootView, id);
      if (ibeaconRssi == null) {
        break missingId;
      }

      id = R.id.ibeacon_rssi_label;
      TextView ibeaconRssiLabel = ViewBindings.findChildViewById(rootView, id);
      if (ibeaconRssiLabel == null) {
        break missingId;
      }

      id = R.id.ibeacon_uuid;
      EditText ibeaconUuid = ViewBindings.findChildViewById(rootView, id);
      if (ibeaconUuid == null) {
        break missingId;
      }

      id = R.id.ibeacon_uuid_label;
      TextView ibeaconUuidLabel = ViewBindings.findChildViewById(rootView, id);
      if (ibeaconUuidLabel == null) {
        break missingId;
      }

      id = R.id.phy_label_spinner;
      // findChildViewById's result is cast to LabelSpinnerView on assignment, so a layout placing
      // another view class under this ID throws ClassCastException instead of the missing-view
      // message.
      LabelSpinnerView phyLabelSpinner = ViewBindings.findChildViewById(rootView, id);
      if (phyLabelSpinner == null) {
        break missingId;
      }

      id = R.id.tx_power_label_spinner;
      LabelSpinnerView txPowerLabelSpinner = ViewBindings.findChildViewById(rootView, id);
      if (txPowerLabelSpinner == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null; the constructor stores them as
      // the binding's final fields.
      return new IbeaconParameterSettingBinding(rootView, beaconEnable, ibeaconInterval,
          ibeaconIntervalLabel, ibeaconIntervalLl, ibeaconMajor, ibeaconMajorLabel, ibeaconMinor,
          ibeaconMinorLabel, ibeaconRssi, ibeaconRssiLabel, ibeaconUuid, ibeaconUuidLabel,
          phyLabelSpinner, txPowerLabelSpinner);
    }
    // id is left at the ID of the lookup that broke out, and getResourceName renders it as a
    // package:type/entry string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
