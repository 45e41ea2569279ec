/*
 * Binds the search_beacon_info layout. Its LinearLayout row holds a picture, an RSSI progress bar
 * and text view, and three custom item views for AltBeacon, Eddystone and iBeacon data. Inflation
 * creates the row and passes it to bind, which resolves all six children by id before it
 * constructs the binding. Any absent child ends in a NullPointerException naming its resource.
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
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;
import com.brinovia.feasybeacon.ui.view.AltBeaconItem;
import com.brinovia.feasybeacon.ui.view.EddystoneBeaconItem;
import com.brinovia.feasybeacon.ui.view.IBeaconItem;

public final class SearchBeaconInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three item views are custom classes from the ui.view package, and bind casts each lookup
   * to its field type. The layout must declare these exact classes under these ids, or
   * ClassCastException follows.
   */
  @NonNull
  public final AltBeaconItem altBeaconItemView;

  @NonNull
  public final ImageView beaconPic;

  @NonNull
  public final EddystoneBeaconItem gBeaconItemView;

  @NonNull
  public final IBeaconItem iBeaconItemView;

  @NonNull
  public final ProgressBar pbRssi;

  @NonNull
  public final TextView tvRssi;

  private SearchBeaconInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AltBeaconItem altBeaconItemView, @NonNull ImageView beaconPic,
      @NonNull EddystoneBeaconItem gBeaconItemView, @NonNull IBeaconItem iBeaconItemView,
      @NonNull ProgressBar pbRssi, @NonNull TextView tvRssi) {
    this.rootView = rootView;
    this.altBeaconItemView = altBeaconItemView;
    this.beaconPic = beaconPic;
    this.gBeaconItemView = gBeaconItemView;
    this.iBeaconItemView = iBeaconItemView;
    this.pbRssi = pbRssi;
    this.tvRssi = tvRssi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBeaconInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBeaconInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here, so the root stays the inflated row. Attaching
    // happens below when asked, and attachToParent true with a null parent reaches addView on
    // null.
    View root = inflater.inflate(R.layout.search_beacon_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBeaconInfoBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id holds the first unresolved id. For example, if only the image is missing, the
    // first lookup succeeds and the second stops with id equal to R.id.beacon_pic.
    missingId: {
      id = R.id.altBeacon_item_view;
      AltBeaconItem altBeaconItemView = ViewBindings.findChildViewById(rootView, id);
      if (altBeaconItemView == null) {
        break missingId;
      }

      id = R.id.beacon_pic;
      ImageView beaconPic = ViewBindings.findChildViewById(rootView, id);
      if (beaconPic == null) {
        break missingId;
      }

      id = R.id.gBeacon_item_view;
      EddystoneBeaconItem gBeaconItemView = ViewBindings.findChildViewById(rootView, id);
      if (gBeaconItemView == null) {
        break missingId;
      }

      id = R.id.iBeacon_item_view;
      IBeaconItem iBeaconItemView = ViewBindings.findChildViewById(rootView, id);
      if (iBeaconItemView == null) {
        break missingId;
      }

      id = R.id.pb_rssi;
      ProgressBar pbRssi = ViewBindings.findChildViewById(rootView, id);
      if (pbRssi == null) {
        break missingId;
      }

      id = R.id.tv_rssi;
      TextView tvRssi = ViewBindings.findChildViewById(rootView, id);
      if (tvRssi == null) {
        break missingId;
      }

      // The root must be a LinearLayout, because it is cast without a check.
      return new SearchBeaconInfoBinding((LinearLayout) rootView, altBeaconItemView, beaconPic,
          gBeaconItemView, iBeaconItemView, pbRssi, tvRssi);
    }
    // getResourceName gives the package:type/name form of the id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
