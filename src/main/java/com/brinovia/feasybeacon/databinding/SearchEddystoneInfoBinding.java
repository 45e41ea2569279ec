/*
 * Binds the search_eddystone_info layout: three LinearLayout groups whose ids name UID, URL and
 * TLM, plus twelve text views for namespace, instance, reserved, URL, two RSSI values, four
 * telemetry readings and frame type. The layout is inflated directly into a caller's parent, which
 * then serves as the binding's root. bind resolves all fifteen children under that root in a fixed
 * order. It either returns the finished binding or throws a NullPointerException naming the first
 * id it could not find.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;

public final class SearchEddystoneInfoBinding implements ViewBinding {
  /**
   * Plain View because the root is the parent container the content was inflated into, or whatever
   * view the caller passes to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout llEddystoneTlm;

  @NonNull
  public final LinearLayout llEddystoneUid;

  @NonNull
  public final LinearLayout llEddystoneUrl;

  @NonNull
  public final TextView tvEddystoneIntance;

  @NonNull
  public final TextView tvEddystoneNamespace;

  @NonNull
  public final TextView tvEddystoneReserved;

  @NonNull
  public final TextView tvEddystoneTlmAdvertisementsCount;

  @NonNull
  public final TextView tvEddystoneTlmBatteryVoltage;

  /**
   * This is the only field typed AppCompatTextView. The generic lookup casts to the declared type,
   * so the view under this id must be an AppCompatTextView or a subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvEddystoneTlmTemperature;

  @NonNull
  public final TextView tvEddystoneTlmTimeSincePowerUp;

  @NonNull
  public final TextView tvEddystoneTlmVersion;

  @NonNull
  public final TextView tvEddystoneUidRssi;

  @NonNull
  public final TextView tvEddystoneUrl;

  @NonNull
  public final TextView tvEddystoneUrlRssi;

  @NonNull
  public final TextView tvFrameType;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private SearchEddystoneInfoBinding(@NonNull View rootView,
      @NonNull LinearLayout llEddystoneTlm, @NonNull LinearLayout llEddystoneUid,
      @NonNull LinearLayout llEddystoneUrl, @NonNull TextView tvEddystoneIntance,
      @NonNull TextView tvEddystoneNamespace, @NonNull TextView tvEddystoneReserved,
      @NonNull TextView tvEddystoneTlmAdvertisementsCount,
      @NonNull TextView tvEddystoneTlmBatteryVoltage,
      @NonNull AppCompatTextView tvEddystoneTlmTemperature,
      @NonNull TextView tvEddystoneTlmTimeSincePowerUp, @NonNull TextView tvEddystoneTlmVersion,
      @NonNull TextView tvEddystoneUidRssi, @NonNull TextView tvEddystoneUrl,
      @NonNull TextView tvEddystoneUrlRssi, @NonNull TextView tvFrameType) {
    this.rootView = rootView;
    this.llEddystoneTlm = llEddystoneTlm;
    this.llEddystoneUid = llEddystoneUid;
    this.llEddystoneUrl = llEddystoneUrl;
    this.tvEddystoneIntance = tvEddystoneIntance;
    this.tvEddystoneNamespace = tvEddystoneNamespace;
    this.tvEddystoneReserved = tvEddystoneReserved;
    this.tvEddystoneTlmAdvertisementsCount = tvEddystoneTlmAdvertisementsCount;
    this.tvEddystoneTlmBatteryVoltage = tvEddystoneTlmBatteryVoltage;
    this.tvEddystoneTlmTemperature = tvEddystoneTlmTemperature;
    this.tvEddystoneTlmTimeSincePowerUp = tvEddystoneTlmTimeSincePowerUp;
    this.tvEddystoneTlmVersion = tvEddystoneTlmVersion;
    this.tvEddystoneUidRssi = tvEddystoneUidRssi;
    this.tvEddystoneUrl = tvEddystoneUrl;
    this.tvEddystoneUrlRssi = tvEddystoneUrlRssi;
    this.tvFrameType = tvFrameType;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchEddystoneInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent. The annotation alone does not stop a null
    // at run time, and the binding needs the parent as its root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent and no attach flag attaches the content to parent, which is why
    // parent, and not a returned view, is handed to bind.
    inflater.inflate(R.layout.search_eddystone_info, parent);
    return bind(parent);
  }

  @NonNull
  public static SearchEddystoneInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so breaking out leaves id naming the first missing
    // view. For example, if the layout has the UID and URL groups but no TLM group, the very first
    // lookup fails and the message names R.id.ll_eddystone_tlm, even though later views exist.
    missingId: {
      id = R.id.ll_eddystone_tlm;
      LinearLayout llEddystoneTlm = ViewBindings.findChildViewById(rootView, id);
      if (llEddystoneTlm == null) {
        break missingId;
      }

      id = R.id.ll_eddystone_uid;
      LinearLayout llEddystoneUid = ViewBindings.findChildViewById(rootView, id);
      if (llEddystoneUid == null) {
        break missingId;
      }

      id = R.id.ll_eddystone_url;
      LinearLayout llEddystoneUrl = ViewBindings.findChildViewById(rootView, id);
      if (llEddystoneUrl == null) {
        break missingId;
      }

      id = R.id.tv_eddystone_intance;
      TextView tvEddystoneIntance = ViewBindings.findChildViewById(rootView, id);
      if (tvEddystoneIntance == null) {
        break missingId;
      }

      id = R.id.tv_eddystone_namespace;
      TextView tvEddystoneNamespace = ViewBindings.findChildViewById(rootView, id);
      if (tvEddystoneNamespace == null) {
        break missingId;
      }

      id = R.id.tv_eddystone_reserved;
      TextView tvEddystoneReserved = ViewBindings.findChildViewById(rootView, id);
      if (tvEddystoneReserved == null) {
        break missingId;
      }

      id = R.id.tv_eddystone_tlm_advertisements_count;
      TextView tvEddystoneTlmAdvertisementsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvEddystoneTlmAdvertisementsCount == null) {
        break missingId;
      }

      id = R.id.tv_eddystone_tlm_battery_voltage;
      TextView tvEddystoneTlmBatteryVoltage = ViewBindings.findChildViewById(rootView, id);
      if (tvEddystoneTlmBatteryVoltage == null) {
        break missingId;
      }

      // Lookup order follows field declaration order. Reordering changes only which missing id is
      // reported when several are absent.
      id = R.id.tv_eddystone_tlm_temperature;
      AppCompatTextView tvEddystoneTlmTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvEddystoneTlmTemperature == null) {
        break missingId;
      }

      id = R.id.tv_eddystone_tlm_time_since_power_up;
      TextView tvEddystoneTlmTimeSincePowerUp = ViewBindings.findChildViewById(rootView, id);
      if (tvEddystoneTlmTimeSincePowerUp == null) {
        break missingId;
      }

      id = R.id.tv_eddystone_tlm_version;
      TextView tvEddystoneTlmVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvEddystoneTlmVersion == null) {
        break missingId;
      }

      id = R.id.tv_eddystone_uid_rssi;
      TextView tvEddystoneUidRssi = ViewBindings.findChildViewById(rootView, id);
      if (tvEddystoneUidRssi == null) {
        break missingId;
      }

      id = R.id.tv_eddystone_url;
      TextView tvEddystoneUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvEddystoneUrl == null) {
        break missingId;
      }

      id = R.id.tv_eddystone_url_rssi;
      TextView tvEddystoneUrlRssi = ViewBindings.findChildViewById(rootView, id);
      if (tvEddystoneUrlRssi == null) {
        break missingId;
      }

      id = R.id.tv_frame_type;
      TextView tvFrameType = ViewBindings.findChildViewById(rootView, id);
      if (tvFrameType == null) {
        break missingId;
      }

      // Arguments must stay in constructor order. Many share the TextView type, so a swap would
      // still compile and silently bind the wrong views to fields.
      return new SearchEddystoneInfoBinding(rootView, llEddystoneTlm, llEddystoneUid, llEddystoneUrl,
          tvEddystoneIntance, tvEddystoneNamespace, tvEddystoneReserved,
          tvEddystoneTlmAdvertisementsCount, tvEddystoneTlmBatteryVoltage,
          tvEddystoneTlmTemperature, tvEddystoneTlmTimeSincePowerUp, tvEddystoneTlmVersion,
          tvEddystoneUidRssi, tvEddystoneUrl, tvEddystoneUrlRssi, tvFrameType);
    }
    // Turns the numeric id into its package:type/name resource name. The exception type is
    // NullPointerException, matching the null result of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
