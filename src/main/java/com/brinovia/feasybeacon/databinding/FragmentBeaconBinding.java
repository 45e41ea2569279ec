/*
 * Binds the fragment_beacon layout. Its six required children are a status text, an image used as
 * a floating button, a RecyclerView inside a SmartRefreshLayout, and the header and foot includes,
 * which become nested bindings. inflate builds the tree and passes its root to bind. bind checks
 * each child in order and only then constructs the instance, throwing a NullPointerException
 * naming the first missing id. The root of this layout is a ConstraintLayout.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentBeaconBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns that type rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView broadcastStatus;

  /**
   * Declared as an ImageView, so the view under R.id.fab is used through the ImageView type.
   */
  @NonNull
  public final ImageView fab;

  /**
   * Nested binding for the included navigation bar, created inside bind after the include is
   * found.
   */
  @NonNull
  public final FootBinding foot;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refreshableView;

  private FragmentBeaconBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView broadcastStatus, @NonNull ImageView fab, @NonNull FootBinding foot,
      @NonNull HeaderBinding header, @NonNull RecyclerView recycler,
      @NonNull SmartRefreshLayout refreshableView) {
    this.rootView = rootView;
    this.broadcastStatus = broadcastStatus;
    this.fab = fab;
    this.foot = foot;
    this.header = header;
    this.recycler = recycler;
    this.refreshableView = refreshableView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBeaconBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeaconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; addView does, so attachToParent true must be paired with
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_beacon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBeaconBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Order is broadcast_status, fab, foot, header, recycler, refreshable_view; the first absent
    // one in that order is reported.
    missingId: {
      id = R.id.broadcast_status;
      TextView broadcastStatus = ViewBindings.findChildViewById(rootView, id);
      if (broadcastStatus == null) {
        break missingId;
      }

      id = R.id.fab;
      ImageView fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.foot;
      View foot = ViewBindings.findChildViewById(rootView, id);
      if (foot == null) {
        break missingId;
      }
      // The foot is wrapped before the header and list views are checked, so a failure inside it
      // surfaces before those lookups run.
      FootBinding binding_foot = FootBinding.bind(foot);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refreshable_view;
      SmartRefreshLayout refreshableView = ViewBindings.findChildViewById(rootView, id);
      if (refreshableView == null) {
        break missingId;
      }

      // Reached only after every lookup passes; the root must be a ConstraintLayout for the cast.
      return new FragmentBeaconBinding((ConstraintLayout) rootView, broadcastStatus, fab,
          binding_foot, binding_header, recycler, refreshableView);
    }
    // id keeps the failing lookup; for example, a layout without refreshable_view yields a message
    // ending in id/refreshable_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
