/*
 * Holds typed references to the eighteen views of the altbeacon_parameter_setting layout so
 * callers can read and set the AltBeacon fields without repeated lookups. inflate adds that
 * layout's views straight into a parent the caller supplies, then calls bind on that parent, so
 * the parent becomes the binding's root. bind looks each view up in a fixed order and either
 * builds the binding from all of them or throws naming the first id it could not find. Once built,
 * a binding never changes, because every field is final.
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

/**
 * Implements ViewBinding so shared code can reach the root through getRoot; the constructor is
 * private, so instances come only from bind or inflate.
 */
public final class AltbeaconParameterSettingBinding implements ViewBinding {
  /**
   * Typed as a plain View because inflate stores the caller's parent here, and this class does not
   * fix that parent's concrete type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText altBeaconId1;

  @NonNull
  public final EditText altBeaconId2;

  @NonNull
  public final EditText altBeaconId3;

  @NonNull
  public final TextView altBeaconMajorLabel;

  @NonNull
  public final EditText altBeaconManufactureId;

  @NonNull
  public final TextView altBeaconManufactureIdLabel;

  @NonNull
  public final EditText altBeaconManufactureReserved;

  @NonNull
  public final TextView altBeaconManufactureReservedLabel;

  @NonNull
  public final TextView altBeaconMinorLabel;

  @NonNull
  public final EditText altBeaconRssi;

  @NonNull
  public final TextView altBeaconRssiLabel;

  @NonNull
  public final TextView altBeaconUuidLabel;

  @NonNull
  public final EditText altbeaconInterval;

  @NonNull
  public final TextView altbeaconIntervalLabel;

  @NonNull
  public final LinearLayout altbeaconIntervalLl;

  @NonNull
  public final SwitchButton beaconEnable;

  @NonNull
  public final LabelSpinnerView phyLabelSpinner;

  @NonNull
  public final LabelSpinnerView txPowerLabelSpinner;

  /**
   * Private so that every argument has already passed bind's null checks before it is stored.
   */
  private AltbeaconParameterSettingBinding(@NonNull View rootView, @NonNull EditText altBeaconId1,
      @NonNull EditText altBeaconId2, @NonNull EditText altBeaconId3,
      @NonNull TextView altBeaconMajorLabel, @NonNull EditText altBeaconManufactureId,
      @NonNull TextView altBeaconManufactureIdLabel,
      @NonNull EditText altBeaconManufactureReserved,
      @NonNull TextView altBeaconManufactureReservedLabel, @NonNull TextView altBeaconMinorLabel,
      @NonNull EditText altBeaconRssi, @NonNull TextView altBeaconRssiLabel,
      @NonNull TextView altBeaconUuidLabel, @NonNull EditText altbeaconInterval,
      @NonNull TextView altbeaconIntervalLabel, @NonNull LinearLayout altbeaconIntervalLl,
      @NonNull SwitchButton beaconEnable, @NonNull LabelSpinnerView phyLabelSpinner,
      @NonNull LabelSpinnerView txPowerLabelSpinner) {
    this.rootView = rootView;
    this.altBeaconId1 = altBeaconId1;
    this.altBeaconId2 = altBeaconId2;
    this.altBeaconId3 = altBeaconId3;
    this.altBeaconMajorLabel = altBeaconMajorLabel;
    this.altBeaconManufactureId = altBeaconManufactureId;
    this.altBeaconManufactureIdLabel = altBeaconManufactureIdLabel;
    this.altBeaconManufactureReserved = altBeaconManufactureReserved;
    this.altBeaconManufactureReservedLabel = altBeaconManufactureReservedLabel;
    this.altBeaconMinorLabel = altBeaconMinorLabel;
    this.altBeaconRssi = altBeaconRssi;
    this.altBeaconRssiLabel = altBeaconRssiLabel;
    this.altBeaconUuidLabel = altBeaconUuidLabel;
    this.altbeaconInterval = altbeaconInterval;
    this.altbeaconIntervalLabel = altbeaconIntervalLabel;
    this.altbeaconIntervalLl = altbeaconIntervalLl;
    this.beaconEnable = beaconEnable;
    this.phyLabelSpinner = phyLabelSpinner;
    this.txPowerLabelSpinner = txPowerLabelSpinner;
  }

  /**
   * Returns the view given to bind. After inflate, that is the caller's parent, so it can also
   * hold children that were in it before inflation.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent: the layout's views must go into an existing ViewGroup,
   * and that group becomes the binding's root.
   */
  @NonNull
  public static AltbeaconParameterSettingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with a message naming the parameter when parent is null, before any inflation
    // is attempted.
    Objects.requireNonNull(parent, "parent");
    // Because parent is non-null, this two-argument inflate attaches the inflated views directly
    // to parent, and the views it returns are not kept.
    inflater.inflate(R.layout.altbeacon_parameter_setting, parent);
    // Binds parent rather than the inflate result, so the lookups below search the group the views
    // were just added to.
    return bind(parent);
  }

  @NonNull
  public static AltbeaconParameterSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // This is a labeled block: a failed lookup breaks out with id still set to the view it was
    // looking for. For example, if altBeacon_id_1 and altBeacon_id_2 are found but altBeacon_id_3
    // is not, id equals R.id.altBeacon_id_3 at the break. The remaining fifteen lookups are
    // skipped, and the error names that id.
    missingId: {
      id = R.id.altBeacon_id_1;
      EditText altBeaconId1 = ViewBindings.findChildViewById(rootView, id);
      if (altBeaconId1 == null) {
        break missingId;
      }

      id = R.id.altBeacon_id_2;
      EditText altBeaconId2 = ViewBindings.findChildViewById(rootView, id);
      if (altBeaconId2 == null) {
        break missingId;
      }

      id = R.id.altBeacon_id_3;
      EditText altBeaconId3 = ViewBindings.findChildViewById(rootView, id);
      if (altBeaconId3 == null) {
        break missingId;
      }

      id = R.id.altBeacon_major_label;
      TextView altBeaconMajorLabel = ViewBindings.findChildViewById(rootView, id);
      if (altBeaconMajorLabel == null) {
        break missingId;
      }

      id = R.id.altBeacon_manufacture_id;
      EditText altBeaconManufactureId = ViewBindings.findChildViewById(rootView, id);
      if (altBeaconManufactureId == null) {
        break missingId;
      }

      id = R.id.altBeacon_manufacture_id_label;
      TextView altBeaconManufactureIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (altBeaconManufactureIdLabel == null) {
        break missingId;
      }

      id = R.id.altBeacon_manufacture_reserved;
      EditText altBeaconManufactureReserved = ViewBindings.findChildViewById(rootView, id);
      if (altBeaconManufactureReserved == null) {
        break missingId;
      }

      id = R.id.altBeacon_manufacture_reserved_label;
      TextView altBeaconManufactureReservedLabel = ViewBindings.findChildViewById(rootView, id);
      if (altBeaconManufactureReservedLabel == null) {
        break missingId;
      }

      id = R.id.altBeacon_minor_label;
      TextView altBeaconMinorLabel = ViewBindings.findChildViewById(rootView, id);
      if (altBeaconMinorLabel == null) {
        break missingId;
      }

      id = R.id.altBeacon_rssi;
      EditText altBeaconRssi = ViewBindings.findChildViewById(rootView, id);
      if (altBeaconRssi == null) {
        break missingId;
      }

      id = R.id.altBeacon_rssi_label;
      TextView altBeaconRssiLabel = ViewBindings.findChildViewById(rootView, id);
      if (altBeaconRssiLabel == null) {
        break missingId;
      }

      id = R.id.altBeacon_uuid_label;
      TextView altBeaconUuidLabel = ViewBindings.findChildViewById(rootView, id);
      if (altBeaconUuidLabel == null) {
        break missingId;
      }

      id = R.id.altbeacon_interval;
      EditText altbeaconInterval = ViewBindings.findChildViewById(rootView, id);
      if (altbeaconInterval == null) {
        break missingId;
      }

      id = R.id.altbeacon_interval_label;
      TextView altbeaconIntervalLabel = ViewBindings.findChildViewById(rootView, id);
      if (altbeaconIntervalLabel == null) {
        break missingId;
      }

      id = R.id.altbeacon_interval_ll;
      LinearLayout altbeaconIntervalLl = ViewBindings.findChildViewById(rootView, id);
      if (altbeaconIntervalLl == null) {
        break missingId;
      }

      // findChildViewById returns a generic type that is cast to the declared variable type. So a
      // view with this id but of another class fails with a ClassCastException, not with the
      // missing-view message.
      id = R.id.beacon_enable;
      SwitchButton beaconEnable = ViewBindings.findChildViewById(rootView, id);
      if (beaconEnable == null) {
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

      // Reached only when all eighteen lookups succeeded. The arguments follow the constructor's
      // parameter order, so adding or moving a field means changing both lists together.
      return new AltbeaconParameterSettingBinding(rootView, altBeaconId1, altBeaconId2,
          altBeaconId3, altBeaconMajorLabel, altBeaconManufactureId, altBeaconManufactureIdLabel,
          altBeaconManufactureReserved, altBeaconManufactureReservedLabel, altBeaconMinorLabel,
          altBeaconRssi, altBeaconRssiLabel, altBeaconUuidLabel, altbeaconInterval,
          altbeaconIntervalLabel, altbeaconIntervalLl, beaconEnable, phyLabelSpinner,
          txPowerLabelSpinner);
    }
    // Turns the integer id into its package:type/entry resource name so the message can be read.
    // Only the first missing view is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the absent view as a NullPointerException that carries the resolved name, not the
    // raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
