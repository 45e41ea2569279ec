/*
 * Binds the item_broadcast layout's ConstraintLayout root to an ImageView and three custom item
 * views of types AltBeaconItem, EddystoneBeaconItem and IBeaconItem. All three item views must be
 * present for bind to succeed, and the binding does not choose or toggle among them. inflate
 * builds the tree detached and attaches it only when asked. bind throws naming the first missing
 * ID, in the order altBeacon_item_view, beacon_pic, gBeacon_item_view, iBeacon_item_view.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;
import com.brinovia.feasybeacon.ui.view.AltBeaconItem;
import com.brinovia.feasybeacon.ui.view.EddystoneBeaconItem;
import com.brinovia.feasybeacon.ui.view.IBeaconItem;

public final class ItemBroadcastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AltBeaconItem altBeaconItemView;

  @NonNull
  public final ImageView beaconPic;

  @NonNull
  public final EddystoneBeaconItem gBeaconItemView;

  @NonNull
  public final IBeaconItem iBeaconItemView;

  private ItemBroadcastBinding(@NonNull ConstraintLayout rootView,
      @NonNull AltBeaconItem altBeaconItemView, @NonNull ImageView beaconPic,
      @NonNull EddystoneBeaconItem gBeaconItemView, @NonNull IBeaconItem iBeaconItemView) {
    this.rootView = rootView;
    this.altBeaconItemView = altBeaconItemView;
    this.beaconPic = beaconPic;
    this.gBeaconItemView = gBeaconItemView;
    this.iBeaconItemView = iBeaconItemView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields an unattached view, since a null parent leaves nothing to add it to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, which bind needs; parent
    // only supplies LayoutParams here.
    View root = inflater.inflate(R.layout.item_broadcast, parent, false);
    // Needs a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBroadcastBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.altBeacon_item_view;
      // findChildViewById's result is cast to AltBeaconItem on assignment, so a layout putting
      // another class under this ID throws ClassCastException rather than the missing-view
      // message.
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

      // The cast to ConstraintLayout runs only after all four views are found, so a wrong root
      // type fails here with ClassCastException.
      return new ItemBroadcastBinding((ConstraintLayout) rootView, altBeaconItemView, beaconPic,
          gBeaconItemView, iBeaconItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
