/*
 * Binds the item_beacon layout, rooted in a CardView, to four TextViews, two RecyclerViews, a
 * plain View and a Guideline. The inflate overloads create the card detached, add it to a parent
 * only when asked and pass it to bind, which can also be called directly on an existing card. bind
 * resolves all eight children in order and throws naming the first missing ID. Only when all eight
 * are found does it cast the root to CardView.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;

public final class ItemBeaconBinding implements ViewBinding {
  /**
   * Typed as CardView to match the cast in bind, so getRoot needs no cast at the call site.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView addressTv;

  @NonNull
  public final RecyclerView broadcastList;

  /**
   * Looked up as a bare View, so any view class placed under divider11 satisfies bind.
   */
  @NonNull
  public final View divider11;

  @NonNull
  public final RecyclerView gBeaconTlmList;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final TextView intervalTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView rssiTv;

  private ItemBeaconBinding(@NonNull CardView rootView, @NonNull TextView addressTv,
      @NonNull RecyclerView broadcastList, @NonNull View divider11,
      @NonNull RecyclerView gBeaconTlmList, @NonNull Guideline guideline3,
      @NonNull TextView intervalTv, @NonNull TextView nameTv, @NonNull TextView rssiTv) {
    this.rootView = rootView;
    this.addressTv = addressTv;
    this.broadcastList = broadcastList;
    this.divider11 = divider11;
    this.gBeaconTlmList = gBeaconTlmList;
    this.guideline3 = guideline3;
    this.intervalTv = intervalTv;
    this.nameTv = nameTv;
    this.rssiTv = rssiTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBeaconBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached card whose root layout_ attributes have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBeaconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false lets the inflater derive LayoutParams from parent
    // without attaching; attachment happens only through addView below.
    View root = inflater.inflate(R.layout.item_beacon, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBeaconBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.address_tv;
      TextView addressTv = ViewBindings.findChildViewById(rootView, id);
      if (addressTv == null) {
        break missingId;
      }

      id = R.id.broadcast_list;
      // The RecyclerViews are only located here; the binding sets no adapter or layout manager,
      // leaving both to the caller.
      RecyclerView broadcastList = ViewBindings.findChildViewById(rootView, id);
      if (broadcastList == null) {
        break missingId;
      }

      id = R.id.divider11;
      View divider11 = ViewBindings.findChildViewById(rootView, id);
      if (divider11 == null) {
        break missingId;
      }

      id = R.id.gBeacon_tlm_list;
      RecyclerView gBeaconTlmList = ViewBindings.findChildViewById(rootView, id);
      if (gBeaconTlmList == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.interval_tv;
      TextView intervalTv = ViewBindings.findChildViewById(rootView, id);
      if (intervalTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.rssi_tv;
      TextView rssiTv = ViewBindings.findChildViewById(rootView, id);
      if (rssiTv == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here, after all eight lookups have
      // passed.
      return new ItemBeaconBinding((CardView) rootView, addressTv, broadcastList, divider11,
          gBeaconTlmList, guideline3, intervalTv, nameTv, rssiTv);
    }
    // id holds the ID from the lookup that broke out, for example rssi_tv if only the last check
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
