/*
 * Binds the search_altbeacon_info layout's five TextViews for beacon id, company, feature, type
 * and RSSI. The layout is inflated straight into a caller-supplied parent, and that parent becomes
 * the binding's root. bind finds the five text views beneath whatever root it is given and throws,
 * naming the first one that is absent.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;

public final class SearchAltbeaconInfoBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is the container the views were inflated into or bound
   * from, not a view the layout declares.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvAltBeaconBeaconId;

  @NonNull
  public final TextView tvAltBeaconCompany;

  @NonNull
  public final TextView tvAltBeaconFeature;

  @NonNull
  public final TextView tvAltBeaconType;

  @NonNull
  public final TextView tvAltbeaconRssi;

  private SearchAltbeaconInfoBinding(@NonNull View rootView,
      @NonNull TextView tvAltBeaconBeaconId, @NonNull TextView tvAltBeaconCompany,
      @NonNull TextView tvAltBeaconFeature, @NonNull TextView tvAltBeaconType,
      @NonNull TextView tvAltbeaconRssi) {
    this.rootView = rootView;
    this.tvAltBeaconBeaconId = tvAltBeaconBeaconId;
    this.tvAltBeaconCompany = tvAltBeaconCompany;
    this.tvAltBeaconFeature = tvAltBeaconFeature;
    this.tvAltBeaconType = tvAltBeaconType;
    this.tvAltbeaconRssi = tvAltbeaconRssi;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchAltbeaconInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here, with the message
    // parent, before the inflater is reached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, which is why parent itself
    // is handed to bind and searched for the children.
    inflater.inflate(R.layout.search_altbeacon_info, parent);
    return bind(parent);
  }

  @NonNull
  public static SearchAltbeaconInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each sets id first, so a break leaves id at the first missing
    // view. For example, a layout lacking only the RSSI view passes four lookups and reports
    // R.id.tv_altbeacon_rssi.
    missingId: {
      id = R.id.tv_altBeacon_beacon_id;
      TextView tvAltBeaconBeaconId = ViewBindings.findChildViewById(rootView, id);
      if (tvAltBeaconBeaconId == null) {
        break missingId;
      }

      id = R.id.tv_altBeacon_company;
      TextView tvAltBeaconCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvAltBeaconCompany == null) {
        break missingId;
      }

      id = R.id.tv_altBeacon_feature;
      TextView tvAltBeaconFeature = ViewBindings.findChildViewById(rootView, id);
      if (tvAltBeaconFeature == null) {
        break missingId;
      }

      id = R.id.tv_altBeacon_type;
      TextView tvAltBeaconType = ViewBindings.findChildViewById(rootView, id);
      if (tvAltBeaconType == null) {
        break missingId;
      }

      id = R.id.tv_altbeacon_rssi;
      TextView tvAltbeaconRssi = ViewBindings.findChildViewById(rootView, id);
      if (tvAltbeaconRssi == null) {
        break missingId;
      }

      // The root is not cast here, so any View containing these five ids can be bound.
      return new SearchAltbeaconInfoBinding(rootView, tvAltBeaconBeaconId, tvAltBeaconCompany,
          tvAltBeaconFeature, tvAltBeaconType, tvAltbeaconRssi);
    }
    // getResourceName gives the id in package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
