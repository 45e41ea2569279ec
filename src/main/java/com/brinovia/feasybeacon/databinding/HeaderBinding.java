/*
 * Binds the header layout's ConstraintLayout root to five TextViews, an ImageView and a Spinner,
 * each looked up by ID. Callers either go through one of the two inflate overloads, which build
 * the view tree detached and optionally add it to a parent, or call bind on an already inflated
 * header view. Either way bind checks the seven IDs in declaration order and throws a
 * NullPointerException naming the first one absent. A layout that matches only in part therefore
 * never yields a binding.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;

public final class HeaderBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot callers can use constraint-specific methods without
   * casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView customBroadcastTv;

  @NonNull
  public final TextView headerLeft;

  @NonNull
  public final TextView headerRight;

  @NonNull
  public final TextView headerSetKey;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView qrcodeScanIv;

  @NonNull
  public final Spinner spinnerBeaconType;

  private HeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView customBroadcastTv,
      @NonNull TextView headerLeft, @NonNull TextView headerRight, @NonNull TextView headerSetKey,
      @NonNull TextView headerTitle, @NonNull ImageView qrcodeScanIv,
      @NonNull Spinner spinnerBeaconType) {
    this.rootView = rootView;
    this.customBroadcastTv = customBroadcastTv;
    this.headerLeft = headerLeft;
    this.headerRight = headerRight;
    this.headerSetKey = headerSetKey;
    this.headerTitle = headerTitle;
    this.qrcodeScanIv = qrcodeScanIv;
    this.spinnerBeaconType = spinnerBeaconType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached header whose root layout_ attributes get no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and calling addView separately keeps the inflated root as
    // the return value; attaching inside inflate would return the parent instead.
    View root = inflater.inflate(R.layout.header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // A null lookup here means no descendant of rootView carries the ID, as when bind is handed a
    // view from a different layout.
    missingId: {
      id = R.id.custom_broadcast_tv;
      TextView customBroadcastTv = ViewBindings.findChildViewById(rootView, id);
      if (customBroadcastTv == null) {
        break missingId;
      }

      id = R.id.header_left;
      TextView headerLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerLeft == null) {
        break missingId;
      }

      id = R.id.header_right;
      TextView headerRight = ViewBindings.findChildViewById(rootView, id);
      if (headerRight == null) {
        break missingId;
      }

      id = R.id.header_set_key;
      TextView headerSetKey = ViewBindings.findChildViewById(rootView, id);
      if (headerSetKey == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.qrcode_scan_iv;
      ImageView qrcodeScanIv = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeScanIv == null) {
        break missingId;
      }

      id = R.id.spinner_beacon_type;
      Spinner spinnerBeaconType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBeaconType == null) {
        break missingId;
      }

      // The cast runs only after all seven views are found, so a wrong root type surfaces as
      // ClassCastException rather than as the missing-view message.
      return new HeaderBinding((ConstraintLayout) rootView, customBroadcastTv, headerLeft,
          headerRight, headerSetKey, headerTitle, qrcodeScanIv, spinnerBeaconType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
