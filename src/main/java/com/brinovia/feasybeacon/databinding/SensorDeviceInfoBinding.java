/*
 * Binds the views of the sensor_device_info layout into typed fields, so callers can reach them
 * without repeated lookups. Both inflate overloads create the layout and hand its root to bind.
 * bind looks up each child by ID and builds the binding only when all eight are found. A missing
 * child stops the lookup and raises an exception naming that ID.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brinovia.feasybeacon.R;

public final class SensorDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chargePic;

  @NonNull
  public final TextView chargeValue;

  @NonNull
  public final TextView humidityTv;

  @NonNull
  public final ProgressBar pbRssi;

  @NonNull
  public final TextView temperatureTv;

  @NonNull
  public final TextView tvAddr;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRssi;

  private SensorDeviceInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView chargePic,
      @NonNull TextView chargeValue, @NonNull TextView humidityTv, @NonNull ProgressBar pbRssi,
      @NonNull TextView temperatureTv, @NonNull TextView tvAddr, @NonNull TextView tvName,
      @NonNull TextView tvRssi) {
    this.rootView = rootView;
    this.chargePic = chargePic;
    this.chargeValue = chargeValue;
    this.humidityTv = humidityTv;
    this.pbRssi = pbRssi;
    this.temperatureTv = temperatureTv;
    this.tvAddr = tvAddr;
    this.tvName = tvName;
    this.tvRssi = tvRssi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SensorDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater does not resolve the layout parameters of the layout's root
    // element against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SensorDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and added separately, so the returned root is
    // always the inflated layout rather than the parent. If attachToParent is true, parent must
    // not be null, or addView fails.
    View root = inflater.inflate(R.layout.sensor_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SensorDeviceInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the absent view's
    // ID, so the error names the first missing view in lookup order.
    missingId: {
      id = R.id.charge_pic;
      ImageView chargePic = (ImageView) rootView.findViewById(id);
      if (chargePic == null) {
        break missingId;
      }

      id = R.id.charge_value;
      TextView chargeValue = (TextView) rootView.findViewById(id);
      if (chargeValue == null) {
        break missingId;
      }

      id = R.id.humidity_tv;
      TextView humidityTv = (TextView) rootView.findViewById(id);
      if (humidityTv == null) {
        break missingId;
      }

      id = R.id.pb_rssi;
      ProgressBar pbRssi = (ProgressBar) rootView.findViewById(id);
      if (pbRssi == null) {
        break missingId;
      }

      id = R.id.temperature_tv;
      TextView temperatureTv = (TextView) rootView.findViewById(id);
      if (temperatureTv == null) {
        break missingId;
      }

      id = R.id.tv_addr;
      TextView tvAddr = (TextView) rootView.findViewById(id);
      if (tvAddr == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_rssi;
      TextView tvRssi = (TextView) rootView.findViewById(id);
      if (tvRssi == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so passing any other view type fails here even when all
      // children exist.
      return new SensorDeviceInfoBinding((LinearLayout) rootView, chargePic, chargeValue,
          humidityTv, pbRssi, temperatureTv, tvAddr, tvName, tvRssi);
    }
    // The numeric ID is turned into its resource name, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
