/*
 * Wraps the custom-broadcast screen's layout, giving typed, final access to each child view that
 * the screen reads or toggles. Callers either call inflate, which inflates the layout and passes
 * the result to bind, or call bind on an existing view. bind looks up each required child by id in
 * a fixed order and stops at the first one missing. It then raises a NullPointerException that
 * names that id's resource. When every lookup succeeds, bind passes the views to the private
 * constructor, which stores them in public final fields that stay fixed for the life of the
 * binding.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;
import com.brinovia.feasybeacon.ui.view.SwitchButton;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * Every field is therefore assigned once, from views already checked to be non-null.
 */
public final class ActivityCustomBroadcastBinding implements ViewBinding {
  /**
   * The same view object bind received, cast to LinearLayout, and returned as-is by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three Channel radio buttons are found by ids of the same names, so a field name and its
   * layout id match exactly here.
   */
  @NonNull
  public final RadioButton Channel37;

  @NonNull
  public final RadioButton Channel38;

  @NonNull
  public final RadioButton Channel39;

  /**
   * The layout ids carry underscores that the field names drop: R.id.MODE_LOW_LATENCY becomes
   * MODELOWLATENCY. Renaming an id in the layout therefore renames the field.
   */
  @NonNull
  public final RadioButton MODEBALANCED;

  @NonNull
  public final RadioButton MODELOWLATENCY;

  @NonNull
  public final RadioButton MODELOWPOWER;

  /**
   * Four TX power buttons, found by ids such as TX_POWER_ULTRA_LOW, with the same
   * underscore-dropping rule as the MODE fields.
   */
  @NonNull
  public final RadioButton TXPOWERHIGH;

  @NonNull
  public final RadioButton TXPOWERLOW;

  @NonNull
  public final RadioButton TXPOWERMEDIUM;

  @NonNull
  public final RadioButton TXPOWERULTRALOW;

  /**
   * The altBeacon group holds six EditText fields, one SwitchButton and one LinearLayout, all
   * looked up under ids that begin with altBeacon_.
   */
  @NonNull
  public final EditText altBeaconBroadcastId1;

  @NonNull
  public final EditText altBeaconBroadcastId2;

  @NonNull
  public final EditText altBeaconBroadcastId3;

  @NonNull
  public final EditText altBeaconBroadcastManufacturerId;

  @NonNull
  public final EditText altBeaconBroadcastManufacturerReserved;

  @NonNull
  public final EditText altBeaconBroadcastRssi;

  /**
   * SwitchButton is this project's own view class. The lookup result is cast to it, so a view of
   * another type under this id fails with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final SwitchButton altBeaconBroadcastSwitch;

  @NonNull
  public final LinearLayout altBeaconLayout;

  /**
   * The aoaBeacon group holds one EditText and three SwitchButtons, plus its LinearLayout.
   */
  @NonNull
  public final SwitchButton aoaBeaconAlarmSwitch;

  @NonNull
  public final EditText aoaBeaconBroadcastMac;

  @NonNull
  public final SwitchButton aoaBeaconBroadcastSwitch;

  @NonNull
  public final LinearLayout aoaBeaconLayout;

  @NonNull
  public final SwitchButton aoaBeaconMovingSwitch;

  /**
   * The eddyTlm group holds four EditText fields, a switch and a layout. Their ids use the
   * eddyTlm_ prefix.
   */
  @NonNull
  public final EditText eddyTlmBroadcastBattery;

  @NonNull
  public final EditText eddyTlmBroadcastCount;

  @NonNull
  public final SwitchButton eddyTlmBroadcastSwitch;

  @NonNull
  public final EditText eddyTlmBroadcastTemperature;

  @NonNull
  public final EditText eddyTlmBroadcastTime;

  @NonNull
  public final LinearLayout eddyTlmLayout;

  /**
   * The eddyUid group holds four EditText fields, a switch and a layout. Their ids use the
   * eddyUid_ prefix.
   */
  @NonNull
  public final EditText eddyUidBroadcastInstance;

  @NonNull
  public final EditText eddyUidBroadcastNamespace;

  @NonNull
  public final EditText eddyUidBroadcastReserved;

  @NonNull
  public final EditText eddyUidBroadcastRssi;

  @NonNull
  public final SwitchButton eddyUidBroadcastSwitch;

  @NonNull
  public final LinearLayout eddyUidLayout;

  /**
   * The eddyUrl group holds two EditText fields, a switch and a layout. Their ids use the eddyUrl_
   * prefix.
   */
  @NonNull
  public final EditText eddyUrlBroadcastRssi;

  @NonNull
  public final SwitchButton eddyUrlBroadcastSwitch;

  @NonNull
  public final EditText eddyUrlBroadcastUrl;

  @NonNull
  public final LinearLayout eddyUrlLayout;

  /**
   * A nested binding rather than a View: bind finds the header view and wraps it with
   * HeaderBinding.bind. The header's own children are reached through this object.
   */
  @NonNull
  public final HeaderBinding header;

  /**
   * The field and id spell iBeacon with a capital B (R.id.iBeacon_layout), while the other ibeacon
   * fields use ids with a lowercase b.
   */
  @NonNull
  public final LinearLayout iBeaconLayout;

  @NonNull
  public final EditText ibeaconBroadcastMajor;

  @NonNull
  public final EditText ibeaconBroadcastMinor;

  @NonNull
  public final EditText ibeaconBroadcastRssi;

  @NonNull
  public final SwitchButton ibeaconBroadcastSwitch;

  @NonNull
  public final EditText ibeaconBroadcastUuid;

  /**
   * The three TextView labels are found by camel-case ids (labelChannel, labelMode, labelTxPower)
   * that match their field names.
   */
  @NonNull
  public final TextView labelChannel;

  @NonNull
  public final TextView labelMode;

  @NonNull
  public final TextView labelTxPower;

  /**
   * The three RadioGroups are found by camel-case ids that match their field names.
   */
  @NonNull
  public final RadioGroup radioGroupChannel;

  @NonNull
  public final RadioGroup radioGroupMode;

  @NonNull
  public final RadioGroup radioGroupTxPower;

  /**
   * The parameters are positional, and many share a type. Swapping two EditText arguments here or
   * at the call in bind would still compile but wire the wrong views, so the order must match the
   * call exactly.
   */
  private ActivityCustomBroadcastBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton Channel37, @NonNull RadioButton Channel38,
      @NonNull RadioButton Channel39, @NonNull RadioButton MODEBALANCED,
      @NonNull RadioButton MODELOWLATENCY, @NonNull RadioButton MODELOWPOWER,
      @NonNull RadioButton TXPOWERHIGH, @NonNull RadioButton TXPOWERLOW,
      @NonNull RadioButton TXPOWERMEDIUM, @NonNull RadioButton TXPOWERULTRALOW,
      @NonNull EditText altBeaconBroadcastId1, @NonNull EditText altBeaconBroadcastId2,
      @NonNull EditText altBeaconBroadcastId3, @NonNull EditText altBeaconBroadcastManufacturerId,
      @NonNull EditText altBeaconBroadcastManufacturerReserved,
      @NonNull EditText altBeaconBroadcastRssi, @NonNull SwitchButton altBeaconBroadcastSwitch,
      @NonNull LinearLayout altBeaconLayout, @NonNull SwitchButton aoaBeaconAlarmSwitch,
      @NonNull EditText aoaBeaconBroadcastMac, @NonNull SwitchButton aoaBeaconBroadcastSwitch,
      @NonNull LinearLayout aoaBeaconLayout, @NonNull SwitchButton aoaBeaconMovingSwitch,
      @NonNull EditText eddyTlmBroadcastBattery, @NonNull EditText eddyTlmBroadcastCount,
      @NonNull SwitchButton eddyTlmBroadcastSwitch,
      @NonNull EditText eddyTlmBroadcastTemperature, @NonNull EditText eddyTlmBroadcastTime,
      @NonNull LinearLayout eddyTlmLayout, @NonNull EditText eddyUidBroadcastInstance,
      @NonNull EditText eddyUidBroadcastNamespace, @NonNull EditText eddyUidBroadcastReserved,
      @NonNull EditText eddyUidBroadcastRssi, @NonNull SwitchButton eddyUidBroadcastSwitch,
      @NonNull LinearLayout eddyUidLayout, @NonNull EditText eddyUrlBroadcastRssi,
      @NonNull SwitchButton eddyUrlBroadcastSwitch, @NonNull EditText eddyUrlBroadcastUrl,
      @NonNull LinearLayout eddyUrlLayout, @NonNull HeaderBinding header,
      @NonNull LinearLayout iBeaconLayout, @NonNull EditText ibeaconBroadcastMajor,
      @NonNull EditText ibeaconBroadcastMinor, @NonNull EditText ibeaconBroadcastRssi,
      @NonNull SwitchButton ibeaconBroadcastSwitch, @NonNull EditText ibeaconBroadcastUuid,
      @NonNull TextView labelChannel, @NonNull TextView labelMode, @NonNull TextView labelTxPower,
      @NonNull RadioGroup radioGroupChannel, @NonNull RadioGroup radioGroupMode,
      @NonNull RadioGroup radioGroupTxPower) {
    // No null checks are made here; the constructor relies on bind having rejected every missing
    // view first.
    this.rootView = rootView;
    this.Channel37 = Channel37;
    this.Channel38 = Channel38;
    this.Channel39 = Channel39;
    this.MODEBALANCED = MODEBALANCED;
    this.MODELOWLATENCY = MODELOWLATENCY;
    this.MODELOWPOWER = MODELOWPOWER;
    this.TXPOWERHIGH = TXPOWERHIGH;
    this.TXPOWERLOW = TXPOWERLOW;
    this.TXPOWERMEDIUM = TXPOWERMEDIUM;
    this.TXPOWERULTRALOW = TXPOWERULTRALOW;
    this.altBeaconBroadcastId1 = altBeaconBroadcastId1;
    this.altBeaconBroadcastId2 = altBeaconBroadcastId2;
    this.altBeaconBroadcastId3 = altBeaconBroadcastId3;
    this.altBeaconBroadcastManufacturerId = altBeaconBroadcastManufacturerId;
    this.altBeaconBroadcastManufacturerReserved = altBeaconBroadcastManufacturerReserved;
    this.altBeaconBroadcastRssi = altBeaconBroadcastRssi;
    this.altBeaconBroadcastSwitch = altBeaconBroadcastSwitch;
    this.altBeaconLayout = altBeaconLayout;
    this.aoaBeaconAlarmSwitch = aoaBeaconAlarmSwitch;
    this.aoaBeaconBroadcastMac = aoaBeaconBroadcastMac;
    this.aoaBeaconBroadcastSwitch = aoaBeaconBroadcastSwitch;
    this.aoaBeaconLayout = aoaBeaconLayout;
    this.aoaBeaconMovingSwitch = aoaBeaconMovingSwitch;
    this.eddyTlmBroadcastBattery = eddyTlmBroadcastBattery;
    this.eddyTlmBroadcastCount = eddyTlmBroadcastCount;
    this.eddyTlmBroadcastSwitch = eddyTlmBroadcastSwitch;
    this.eddyTlmBroadcastTemperature = eddyTlmBroadcastTemperature;
    this.eddyTlmBroadcastTime = eddyTlmBroadcastTime;
    this.eddyTlmLayout = eddyTlmLayout;
    this.eddyUidBroadcastInstance = eddyUidBroadcastInstance;
    this.eddyUidBroadcastNamespace = eddyUidBroadcastNamespace;
    this.eddyUidBroadcastReserved = eddyUidBroadcastReserved;
    this.eddyUidBroadcastRssi = eddyUidBroadcastRssi;
    this.eddyUidBroadcastSwitch = eddyUidBroadcastSwitch;
    this.eddyUidLayout = eddyUidLayout;
    this.eddyUrlBroadcastRssi = eddyUrlBroadcastRssi;
    this.eddyUrlBroadcastSwitch = eddyUrlBroadcastSwitch;
    this.eddyUrlBroadcastUrl = eddyUrlBroadcastUrl;
    this.eddyUrlLayout = eddyUrlLayout;
    this.header = header;
    this.iBeaconLayout = iBeaconLayout;
    this.ibeaconBroadcastMajor = ibeaconBroadcastMajor;
    this.ibeaconBroadcastMinor = ibeaconBroadcastMinor;
    this.ibeaconBroadcastRssi = ibeaconBroadcastRssi;
    this.ibeaconBroadcastSwitch = ibeaconBroadcastSwitch;
    this.ibeaconBroadcastUuid = ibeaconBroadcastUuid;
    this.labelChannel = labelChannel;
    this.labelMode = labelMode;
    this.labelTxPower = labelTxPower;
    this.radioGroupChannel = radioGroupChannel;
    this.radioGroupMode = radioGroupMode;
    this.radioGroupTxPower = radioGroupTxPower;
  }

  /**
   * Returns the LinearLayout type rather than plain View, so callers can use it as a LinearLayout
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching. With a null parent the inflater builds no LayoutParams from
   * the root's layout attributes, so the caller must set them when adding the view.
   */
  @NonNull
  public static ActivityCustomBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because the parent is used directly to add the
   * view.
   */
  @NonNull
  public static ActivityCustomBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets LayoutParams suited to it, but attach is false. Adding
    // the view is handled below, only when asked.
    View root = inflater.inflate(R.layout.activity_custom_broadcast, parent, false);
    // The view is added before bind runs. If bind then throws, the inflated view stays in the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so inflated and pre-existing views go through the same
    // required-view checks.
    return bind(root);
  }

  /**
   * Requires the given view to be a LinearLayout holding every id below. For example, if Channel37
   * exists but Channel38 does not, id is left at R.id.Channel38 and the block is left at that
   * point. Every later view goes unchecked, and the error names Channel38.
   */
  @NonNull
  public static ActivityCustomBroadcastBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view; id then names the view for the error below.
    int id;
    // The labelled block lets each failed lookup jump straight to the error code after it. A
    // successful pass returns from inside the block and never reaches that code.
    missingId: {
      // Each lookup searches the views beneath rootView for this id.
      id = R.id.Channel37;
      RadioButton Channel37 = ViewBindings.findChildViewById(rootView, id);
      if (Channel37 == null) {
        break missingId;
      }

      id = R.id.Channel38;
      RadioButton Channel38 = ViewBindings.findChildViewById(rootView, id);
      if (Channel38 == null) {
        break missingId;
      }

      id = R.id.Channel39;
      RadioButton Channel39 = ViewBindings.findChildViewById(rootView, id);
      if (Channel39 == null) {
        break missingId;
      }

      // The id keeps its underscores (MODE_BALANCED) while the local variable and field drop them.
      id = R.id.MODE_BALANCED;
      RadioButton MODEBALANCED = ViewBindings.findChildViewById(rootView, id);
      if (MODEBALANCED == null) {
        break missingId;
      }

      id = R.id.MODE_LOW_LATENCY;
      RadioButton MODELOWLATENCY = ViewBindings.findChildViewById(rootView, id);
      if (MODELOWLATENCY == null) {
        break missingId;
      }

      id = R.id.MODE_LOW_POWER;
      RadioButton MODELOWPOWER = ViewBindings.findChildViewById(rootView, id);
      if (MODELOWPOWER == null) {
        break missingId;
      }

      id = R.id.TX_POWER_HIGH;
      RadioButton TXPOWERHIGH = ViewBindings.findChildViewById(rootView, id);
      if (TXPOWERHIGH == null) {
        break missingId;
      }

      id = R.id.TX_POWER_LOW;
      RadioButton TXPOWERLOW = ViewBindings.findChildViewById(rootView, id);
      if (TXPOWERLOW == null) {
        break missingId;
      }

      id = R.id.TX_POWER_MEDIUM;
      RadioButton TXPOWERMEDIUM = ViewBindings.findChildViewById(rootView, id);
      if (TXPOWERMEDIUM == null) {
        break missingId;
      }

      id = R.id.TX_POWER_ULTRA_LOW;
      RadioButton TXPOWERULTRALOW = ViewBindings.findChildViewById(rootView, id);
      if (TXPOWERULTRALOW == null) {
        break missingId;
      }

      // The altBeacon lookups run in alphabetical order of id, the same order as the fields and
      // constructor parameters.
      id = R.id.altBeacon_broadcast_id1;
      EditText altBeaconBroadcastId1 = ViewBindings.findChildViewById(rootView, id);
      if (altBeaconBroadcastId1 == null) {
        break missingId;
      }

      id = R.id.altBeacon_broadcast_id2;
      EditText altBeaconBroadcastId2 = ViewBindings.findChildViewById(rootView, id);
      if (altBeaconBroadcastId2 == null) {
        break missingId;
      }

      id = R.id.altBeacon_broadcast_id3;
      EditText altBeaconBroadcastId3 = ViewBindings.findChildViewById(rootView, id);
      if (altBeaconBroadcastId3 == null) {
        break missingId;
      }

      id = R.id.altBeacon_broadcast_manufacturer_id;
      EditText altBeaconBroadcastManufacturerId = ViewBindings.findChildViewById(rootView, id);
      if (altBeaconBroadcastManufacturerId == null) {
        break missingId;
      }

      id = R.id.altBeacon_broadcast_manufacturer_reserved;
      EditText altBeaconBroadcastManufacturerReserved = ViewBindings.findChildViewById(rootView, id);
      if (altBeaconBroadcastManufacturerReserved == null) {
        break missingId;
      }

      id = R.id.altBeacon_broadcast_rssi;
      EditText altBeaconBroadcastRssi = ViewBindings.findChildViewById(rootView, id);
      if (altBeaconBroadcastRssi == null) {
        break missingId;
      }

      // If the id exists but holds a view that is not a SwitchButton, the assignment's cast throws
      // before the null check is reached.
      id = R.id.altBeacon_broadcast_switch;
      SwitchButton altBeaconBroadcastSwitch = ViewBindings.findChildViewById(rootView, id);
      if (altBeaconBroadcastSwitch == null) {
        break missingId;
      }

      id = R.id.altBeacon_layout;
      LinearLayout altBeaconLayout = ViewBindings.findChildViewById(rootView, id);
      if (altBeaconLayout == null) {
        break missingId;
      }

      // The aoaBeacon lookups start here. Each id in this run begins with aoaBeacon_.
      id = R.id.aoaBeacon_alarm_switch;
      SwitchButton aoaBeaconAlarmSwitch = ViewBindings.findChildViewById(rootView, id);
      if (aoaBeaconAlarmSwitch == null) {
        break missingId;
      }

      id = R.id.aoaBeacon_broadcast_mac;
      EditText aoaBeaconBroadcastMac = ViewBindings.findChildViewById(rootView, id);
      if (aoaBeaconBroadcastMac == null) {
        break missingId;
      }

      id = R.id.aoaBeacon_broadcast_switch;
      SwitchButton aoaBeaconBroadcastSwitch = ViewBindings.findChildViewById(rootView, id);
      if (aoaBeaconBroadcastSwitch == null) {
        break missingId;
      }

      id = R.id.aoaBeacon_layout;
      LinearLayout aoaBeaconLayout = ViewBindings.findChildViewById(rootView, id);
      if (aoaBeaconLayout == null) {
        break missingId;
      }

      id = R.id.aoaBeacon_moving_switch;
      SwitchButton aoaBeaconMovingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (aoaBeaconMovingSwitch == null) {
        break missingId;
      }

      // The eddyTlm lookups start here. Each id in this run begins with eddyTlm_.
      id = R.id.eddyTlm_broadcast_battery;
      EditText eddyTlmBroadcastBattery = ViewBindings.findChildViewById(rootView, id);
      if (eddyTlmBroadcastBattery == null) {
        break missingId;
      }

      id = R.id.eddyTlm_broadcast_count;
      EditText eddyTlmBroadcastCount = ViewBindings.findChildViewById(rootView, id);
      if (eddyTlmBroadcastCount == null) {
        break missingId;
      }

      id = R.id.eddyTlm_broadcast_switch;
      SwitchButton eddyTlmBroadcastSwitch = ViewBindings.findChildViewById(rootView, id);
      if (eddyTlmBroadcastSwitch == null) {
        break missingId;
      }

      id = R.id.eddyTlm_broadcast_temperature;
      EditText eddyTlmBroadcastTemperature = ViewBindings.findChildViewById(rootView, id);
      if (eddyTlmBroadcastTemperature == null) {
        break missingId;
      }

      id = R.id.eddyTlm_broadcast_time;
      EditText eddyTlmBroadcastTime = ViewBindings.findChildViewById(rootView, id);
      if (eddyTlmBroadcastTime == null) {
        break missingId;
      }

      id = R.id.eddyTlm_layout;
      LinearLayout eddyTlmLayout = ViewBindings.findChildViewById(rootView, id);
      if (eddyTlmLayout == null) {
        break missingId;
      }

      // The eddyUid lookups start here. Each id in this run begins with eddyUid_.
      id = R.id.eddyUid_broadcast_instance;
      EditText eddyUidBroadcastInstance = ViewBindings.findChildViewById(rootView, id);
      if (eddyUidBroadcastInstance == null) {
        break missingId;
      }

      id = R.id.eddyUid_broadcast_namespace;
      EditText eddyUidBroadcastNamespace = ViewBindings.findChildViewById(rootView, id);
      if (eddyUidBroadcastNamespace == null) {
        break missingId;
      }

      id = R.id.eddyUid_broadcast_reserved;
      EditText eddyUidBroadcastReserved = ViewBindings.findChildViewById(rootView, id);
      if (eddyUidBroadcastReserved == null) {
        break missingId;
      }

      id = R.id.eddyUid_broadcast_rssi;
      EditText eddyUidBroadcastRssi = ViewBindings.findChildViewById(rootView, id);
      if (eddyUidBroadcastRssi == null) {
        break missingId;
      }

      id = R.id.eddyUid_broadcast_switch;
      SwitchButton eddyUidBroadcastSwitch = ViewBindings.findChildViewById(rootView, id);
      if (eddyUidBroadcastSwitch == null) {
        break missingId;
      }

      id = R.id.eddyUid_layout;
      LinearLayout eddyUidLayout = ViewBindings.findChildViewById(rootView, id);
      if (eddyUidLayout == null) {
        break missingId;
      }

      // The eddyUrl lookups start here. Each id in this run begins with eddyUrl_.
      id = R.id.eddyUrl_broadcast_rssi;
      EditText eddyUrlBroadcastRssi = ViewBindings.findChildViewById(rootView, id);
      if (eddyUrlBroadcastRssi == null) {
        break missingId;
      }

      id = R.id.eddyUrl_broadcast_switch;
      SwitchButton eddyUrlBroadcastSwitch = ViewBindings.findChildViewById(rootView, id);
      if (eddyUrlBroadcastSwitch == null) {
        break missingId;
      }

      id = R.id.eddyUrl_broadcast_url;
      EditText eddyUrlBroadcastUrl = ViewBindings.findChildViewById(rootView, id);
      if (eddyUrlBroadcastUrl == null) {
        break missingId;
      }

      id = R.id.eddyUrl_layout;
      LinearLayout eddyUrlLayout = ViewBindings.findChildViewById(rootView, id);
      if (eddyUrlLayout == null) {
        break missingId;
      }

      // Found as a plain View because its own children are bound by HeaderBinding, not by this
      // class.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested binding is built right after the header is found and before iBeacon_layout is
      // looked up. Any failure it raises therefore surfaces before the remaining lookups run.
      HeaderBinding headerBinding = HeaderBinding.bind(header);

      id = R.id.iBeacon_layout;
      LinearLayout iBeaconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iBeaconLayout == null) {
        break missingId;
      }

      // The ibeacon lookups use a lowercase b in their ids, unlike R.id.iBeacon_layout just above.
      id = R.id.ibeacon_broadcast_major;
      EditText ibeaconBroadcastMajor = ViewBindings.findChildViewById(rootView, id);
      if (ibeaconBroadcastMajor == null) {
        break missingId;
      }

      id = R.id.ibeacon_broadcast_minor;
      EditText ibeaconBroadcastMinor = ViewBindings.findChildViewById(rootView, id);
      if (ibeaconBroadcastMinor == null) {
        break missingId;
      }

      id = R.id.ibeacon_broadcast_rssi;
      EditText ibeaconBroadcastRssi = ViewBindings.findChildViewById(rootView, id);
      if (ibeaconBroadcastRssi == null) {
        break missingId;
      }

      id = R.id.ibeacon_broadcast_switch;
      SwitchButton ibeaconBroadcastSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ibeaconBroadcastSwitch == null) {
        break missingId;
      }

      id = R.id.ibeacon_broadcast_uuid;
      EditText ibeaconBroadcastUuid = ViewBindings.findChildViewById(rootView, id);
      if (ibeaconBroadcastUuid == null) {
        break missingId;
      }

      // The three labels are looked up here, by ids that match their field names.
      id = R.id.labelChannel;
      TextView labelChannel = ViewBindings.findChildViewById(rootView, id);
      if (labelChannel == null) {
        break missingId;
      }

      id = R.id.labelMode;
      TextView labelMode = ViewBindings.findChildViewById(rootView, id);
      if (labelMode == null) {
        break missingId;
      }

      id = R.id.labelTxPower;
      TextView labelTxPower = ViewBindings.findChildViewById(rootView, id);
      if (labelTxPower == null) {
        break missingId;
      }

      // The three radio groups are looked up here, by ids that match their field names.
      id = R.id.radioGroupChannel;
      RadioGroup radioGroupChannel = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupChannel == null) {
        break missingId;
      }

      id = R.id.radioGroupMode;
      RadioGroup radioGroupMode = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupMode == null) {
        break missingId;
      }

      // This is the last required view. Passing this check is the only way to reach the
      // constructor call below.
      id = R.id.radioGroupTxPower;
      RadioGroup radioGroupTxPower = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupTxPower == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all lookups pass. A different root type that
      // still contains every id therefore fails here with a ClassCastException, not a missing-view
      // error.
      return new ActivityCustomBroadcastBinding((LinearLayout) rootView, Channel37, Channel38,
          Channel39, MODEBALANCED, MODELOWLATENCY, MODELOWPOWER, TXPOWERHIGH, TXPOWERLOW,
          TXPOWERMEDIUM, TXPOWERULTRALOW, altBeaconBroadcastId1, altBeaconBroadcastId2,
          altBeaconBroadcastId3, altBeaconBroadcastManufacturerId,
          altBeaconBroadcastManufacturerReserved, altBeaconBroadcastRssi, altBeaconBroadcastSwitch,
          altBeaconLayout, aoaBeaconAlarmSwitch, aoaBeaconBroadcastMac, aoaBeaconBroadcastSwitch,
          aoaBeaconLayout, aoaBeaconMovingSwitch, eddyTlmBroadcastBattery, eddyTlmBroadcastCount,
          eddyTlmBroadcastSwitch, eddyTlmBroadcastTemperature, eddyTlmBroadcastTime, eddyTlmLayout,
          eddyUidBroadcastInstance, eddyUidBroadcastNamespace, eddyUidBroadcastReserved,
          eddyUidBroadcastRssi, eddyUidBroadcastSwitch, eddyUidLayout, eddyUrlBroadcastRssi,
          eddyUrlBroadcastSwitch, eddyUrlBroadcastUrl, eddyUrlLayout, headerBinding, iBeaconLayout,
          ibeaconBroadcastMajor, ibeaconBroadcastMinor, ibeaconBroadcastRssi,
          ibeaconBroadcastSwitch, ibeaconBroadcastUuid, labelChannel, labelMode, labelTxPower,
          radioGroupChannel, radioGroupMode, radioGroupTxPower);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // gives the full name in package:type/entry form, such as an id entry ending in Channel38.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, with the full resource name appended so the missing view
    // can be found in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
