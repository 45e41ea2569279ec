/*
 * Binds the Eddystone UID parameter form, whose layout is inflated straight into a caller-supplied
 * parent. inflate attaches R.layout.eddystone_uid_parameter_setting to parent and then calls bind
 * on parent itself, so getRoot returns that parent and the fourteen child views are searched for
 * beneath it. bind resolves every id before constructing the object and throws naming the first
 * one it cannot find, so a returned binding never holds a null view. Unlike the dialog bindings,
 * there is no detached inflate and no choice about attaching.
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

public final class EddystoneUidParameterSettingBinding implements ViewBinding {
  /**
   * Typed as View rather than LinearLayout because it is the caller's parent, whose concrete type
   * this class does not fix.
   */
  @NonNull
  private final View rootView;

  /**
   * Found by id under the root; if the view there is not a SwitchButton, the assignment in bind
   * fails with ClassCastException.
   */
  @NonNull
  public final SwitchButton beaconEnable;

  @NonNull
  public final EditText eddystoneInstance;

  @NonNull
  public final TextView eddystoneInstanceLabel;

  @NonNull
  public final EditText eddystoneNamespace;

  @NonNull
  public final TextView eddystoneNamespaceLabel;

  @NonNull
  public final EditText eddystoneReserved;

  @NonNull
  public final TextView eddystoneReservedLabel;

  @NonNull
  public final EditText eddystoneRssi;

  @NonNull
  public final TextView eddystoneRssiLable;

  @NonNull
  public final LabelSpinnerView phyLabelSpinner;

  @NonNull
  public final LabelSpinnerView txPowerLabelSpinner;

  @NonNull
  public final EditText uidInterval;

  @NonNull
  public final TextView uidIntervalLabel;

  /**
   * A LinearLayout looked up by id, separate from the root.
   */
  @NonNull
  public final LinearLayout uidIntervalLl;

  private EddystoneUidParameterSettingBinding(@NonNull View rootView,
      @NonNull SwitchButton beaconEnable, @NonNull EditText eddystoneInstance,
      @NonNull TextView eddystoneInstanceLabel, @NonNull EditText eddystoneNamespace,
      @NonNull TextView eddystoneNamespaceLabel, @NonNull EditText eddystoneReserved,
      @NonNull TextView eddystoneReservedLabel, @NonNull EditText eddystoneRssi,
      @NonNull TextView eddystoneRssiLable, @NonNull LabelSpinnerView phyLabelSpinner,
      @NonNull LabelSpinnerView txPowerLabelSpinner, @NonNull EditText uidInterval,
      @NonNull TextView uidIntervalLabel, @NonNull LinearLayout uidIntervalLl) {
    this.rootView = rootView;
    this.beaconEnable = beaconEnable;
    this.eddystoneInstance = eddystoneInstance;
    this.eddystoneInstanceLabel = eddystoneInstanceLabel;
    this.eddystoneNamespace = eddystoneNamespace;
    this.eddystoneNamespaceLabel = eddystoneNamespaceLabel;
    this.eddystoneReserved = eddystoneReserved;
    this.eddystoneReservedLabel = eddystoneReservedLabel;
    this.eddystoneRssi = eddystoneRssi;
    this.eddystoneRssiLable = eddystoneRssiLable;
    this.phyLabelSpinner = phyLabelSpinner;
    this.txPowerLabelSpinner = txPowerLabelSpinner;
    this.uidInterval = uidInterval;
    this.uidIntervalLabel = uidIntervalLabel;
    this.uidIntervalLl = uidIntervalLl;
  }

  /**
   * Returns the parent given to inflate, or the view given to bind, not a view created by this
   * class.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required because the layout is attached to it and it becomes the binding's root.
   */
  @NonNull
  public static EddystoneUidParameterSettingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message parent, despite the NonNull annotation, before any inflation
    // happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent since parent is non-null; its
    // return value is ignored because bind works from parent.
    inflater.inflate(R.layout.eddystone_uid_parameter_setting, parent);
    // Lookups run against the whole parent, so if it already held a view with one of these ids, an
    // earlier child in parent's order could be matched instead of the newly added one.
    return bind(parent);
  }

  @NonNull
  public static EddystoneUidParameterSettingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The fourteen ids are checked in this order; with several missing, only the first is
      // reported, for example beacon_enable ahead of uid_interval_ll.
      id = R.id.beacon_enable;
      SwitchButton beaconEnable = ViewBindings.findChildViewById(rootView, id);
      if (beaconEnable == null) {
        break missingId;
      }

      id = R.id.eddystone_instance;
      EditText eddystoneInstance = ViewBindings.findChildViewById(rootView, id);
      if (eddystoneInstance == null) {
        break missingId;
      }

      id = R.id.eddystone_instanceLabel;
      TextView eddystoneInstanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (eddystoneInstanceLabel == null) {
        break missingId;
      }

      id = R.id.eddystone_namespace;
      EditText eddystoneNamespace = ViewBindings.findChildViewById(rootView, id);
      if (eddystoneNamespace == null) {
        break missingId;
      }

      id = R.id.eddystone_namespaceLabel;
      TextView eddystoneNamespaceLabel = ViewBindings.findChildViewById(rootView, id);
      if (eddystoneNamespaceLabel == null) {
        break missingId;
      }

      id = R.id.eddystone_reserved;
      EditText eddystoneReserved = ViewBindings.findChildViewById(rootView, id);
      if (eddystoneReserved == null) {
        break missingId;
      }

      id = R.id.eddystone_reservedLabel;
      TextView eddystoneReservedLabel = ViewBindings.findChildViewById(rootView, id);
      if (eddystoneReservedLabel == null) {
        break missingId;
      }

      id = R.id.eddystone_rssi;
      EditText eddystoneRssi = ViewBindings.findChildViewById(rootView, id);
      if (eddystoneRssi == null) {
        break missingId;
      }

      id = R.id.eddystone_rssi_lable;
      TextView eddystoneRssiLable = ViewBindings.findChildViewById(rootView, id);
      if (eddystoneRssiLable == null) {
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

      id = R.id.uid_interval;
      EditText uidInterval = ViewBindings.findChildViewById(rootView, id);
      if (uidInterval == null) {
        break missingId;
      }

      id = R.id.uid_interval_label;
      TextView uidIntervalLabel = ViewBindings.findChildViewById(rootView, id);
      if (uidIntervalLabel == null) {
        break missingId;
      }

      id = R.id.uid_interval_ll;
      LinearLayout uidIntervalLl = ViewBindings.findChildViewById(rootView, id);
      if (uidIntervalLl == null) {
        break missingId;
      }

      // No cast here: the root is kept as the plain View that was searched.
      return new EddystoneUidParameterSettingBinding(rootView, beaconEnable, eddystoneInstance,
          eddystoneInstanceLabel, eddystoneNamespace, eddystoneNamespaceLabel, eddystoneReserved,
          eddystoneReservedLabel, eddystoneRssi, eddystoneRssiLable, phyLabelSpinner,
          txPowerLabelSpinner, uidInterval, uidIntervalLabel, uidIntervalLl);
    }
    // getResourceName gives the failing id's full name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
