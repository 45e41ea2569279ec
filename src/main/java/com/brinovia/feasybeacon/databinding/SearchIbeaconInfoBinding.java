/*
 * Binds the search_ibeacon_info layout's seven TextViews for company, length, major, minor, RSSI,
 * type and UUID. The layout is inflated straight into a required parent, which becomes the
 * binding's root. bind collects the seven views from below that root and fails with the name of
 * the first absent id.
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

public final class SearchIbeaconInfoBinding implements ViewBinding {
  /**
   * Held as View because the root is the caller's container, not a view the layout itself
   * declares.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvIbeaconCompany;

  @NonNull
  public final TextView tvIbeaconLength;

  @NonNull
  public final TextView tvIbeaconMajor;

  @NonNull
  public final TextView tvIbeaconMinor;

  @NonNull
  public final TextView tvIbeaconRssi;

  @NonNull
  public final TextView tvIbeaconType;

  @NonNull
  public final TextView tvIbeaconUuid;

  private SearchIbeaconInfoBinding(@NonNull View rootView,
      @NonNull TextView tvIbeaconCompany, @NonNull TextView tvIbeaconLength,
      @NonNull TextView tvIbeaconMajor, @NonNull TextView tvIbeaconMinor,
      @NonNull TextView tvIbeaconRssi, @NonNull TextView tvIbeaconType,
      @NonNull TextView tvIbeaconUuid) {
    this.rootView = rootView;
    this.tvIbeaconCompany = tvIbeaconCompany;
    this.tvIbeaconLength = tvIbeaconLength;
    this.tvIbeaconMajor = tvIbeaconMajor;
    this.tvIbeaconMinor = tvIbeaconMinor;
    this.tvIbeaconRssi = tvIbeaconRssi;
    this.tvIbeaconType = tvIbeaconType;
    this.tvIbeaconUuid = tvIbeaconUuid;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchIbeaconInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with the message parent, because @NonNull is not checked at
    // run time and the parent is needed as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated content to parent during inflation, so bind searches parent for the
    // views rather than a separate returned view.
    inflater.inflate(R.layout.search_ibeacon_info, parent);
    return bind(parent);
  }

  @NonNull
  public static SearchIbeaconInfoBinding bind(@NonNull View rootView) {
    int id;
    // There are seven lookups in field order, and id is set before each, so after a break it holds
    // the first missing id. For instance, with every view present except the UUID text, the first
    // six succeed and the message names R.id.tv_ibeacon_uuid.
    missingId: {
      id = R.id.tv_ibeacon_company;
      TextView tvIbeaconCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvIbeaconCompany == null) {
        break missingId;
      }

      id = R.id.tv_ibeacon_length;
      TextView tvIbeaconLength = ViewBindings.findChildViewById(rootView, id);
      if (tvIbeaconLength == null) {
        break missingId;
      }

      id = R.id.tv_ibeacon_major;
      TextView tvIbeaconMajor = ViewBindings.findChildViewById(rootView, id);
      if (tvIbeaconMajor == null) {
        break missingId;
      }

      id = R.id.tv_ibeacon_minor;
      TextView tvIbeaconMinor = ViewBindings.findChildViewById(rootView, id);
      if (tvIbeaconMinor == null) {
        break missingId;
      }

      id = R.id.tv_ibeacon_rssi;
      TextView tvIbeaconRssi = ViewBindings.findChildViewById(rootView, id);
      if (tvIbeaconRssi == null) {
        break missingId;
      }

      id = R.id.tv_ibeacon_type;
      TextView tvIbeaconType = ViewBindings.findChildViewById(rootView, id);
      if (tvIbeaconType == null) {
        break missingId;
      }

      id = R.id.tv_ibeacon_uuid;
      TextView tvIbeaconUuid = ViewBindings.findChildViewById(rootView, id);
      if (tvIbeaconUuid == null) {
        break missingId;
      }

      // Unlike the bindings with a typed root, this one does not cast the root, so any View
      // containing these seven ids can be bound.
      return new SearchIbeaconInfoBinding(rootView, tvIbeaconCompany, tvIbeaconLength,
          tvIbeaconMajor, tvIbeaconMinor, tvIbeaconRssi, tvIbeaconType, tvIbeaconUuid);
    }
    // getResourceName gives the id as package:type/name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
