/*
 * Binds the scan list screen: a LinearLayout root with a RecyclerView device list, two TextViews,
 * a header include and a SwipeRefreshLayout. inflate creates the tree from R.layout.activity_scan,
 * and bind resolves the five children in the order device_list, empty, header, prompt,
 * swipe_to_refresh, throwing a NullPointerException that names the first absent one. The fields
 * are final and filled once by the private constructor, so a binding never changes which views it
 * points to.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;

public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final TextView empty;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final TextView prompt;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  private ActivityScanBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView deviceList,
      @NonNull TextView empty, @NonNull HeaderBinding header, @NonNull TextView prompt,
      @NonNull SwipeRefreshLayout swipeToRefresh) {
    this.rootView = rootView;
    this.deviceList = deviceList;
    this.empty = empty;
    this.header = header;
    this.prompt = prompt;
    this.swipeToRefresh = swipeToRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here keeps the return value as the inflated root; parent, if given,
    // only supplies LayoutParams until the explicit addView.
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.device_list;
      // The generic lookup casts to RecyclerView; a device_list of another view type throws
      // ClassCastException here rather than the missing-view exception.
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // HeaderBinding.bind runs before prompt and swipe_to_refresh are checked, so it runs even if
      // one of them then proves absent.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.prompt;
      TextView prompt = ViewBindings.findChildViewById(rootView, id);
      if (prompt == null) {
        break missingId;
      }

      id = R.id.swipe_to_refresh;
      SwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root other than LinearLayout throws
      // ClassCastException after all five children were found.
      return new ActivityScanBinding((LinearLayout) rootView, deviceList, empty, binding_header,
          prompt, swipeToRefresh);
    }
    // Example: with device_list, empty and header found but prompt absent, id is left as
    // R.id.prompt, and the message ends with that resource's package:id/prompt name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
