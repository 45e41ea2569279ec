/*
 * Gives typed access to the seven views of the activity_batch_sacn layout: three header text
 * views, two more text views, a RecyclerView and the SmartRefreshLayout around the list. Unlike
 * layouts that include a header, the header texts here are found as ordinary children rather than
 * through a nested binding. inflate builds the tree and passes its root to bind. bind finds the
 * seven views in a fixed order and creates the instance only if none is missing. The first missing
 * view aborts with a NullPointerException naming its id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityBatchSacnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three header text views are direct lookups, so renaming their ids in the layout breaks
   * this binding at bind time.
   */
  @NonNull
  public final TextView headerLeft;

  @NonNull
  public final TextView headerRight;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView leftTv;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Refresh container from the SmartRefreshLayout library; it is looked up by its own id,
   * separately from the recycler.
   */
  @NonNull
  public final SmartRefreshLayout refreshableView;

  @NonNull
  public final TextView rightTv;

  private ActivityBatchSacnBinding(@NonNull LinearLayout rootView, @NonNull TextView headerLeft,
      @NonNull TextView headerRight, @NonNull TextView headerTitle, @NonNull TextView leftTv,
      @NonNull RecyclerView recycler, @NonNull SmartRefreshLayout refreshableView,
      @NonNull TextView rightTv) {
    this.rootView = rootView;
    this.headerLeft = headerLeft;
    this.headerRight = headerRight;
    this.headerTitle = headerTitle;
    this.leftTv = leftTv;
    this.recycler = recycler;
    this.refreshableView = refreshableView;
    this.rightTv = rightTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBatchSacnBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root keeps default layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatchSacnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only provides layout params; attaching relies on
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_batch_sacn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatchSacnBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks run header_left, header_right, header_title, left_tv, recycler, refreshable_view,
    // right_tv, so with several views gone the earliest one in this order is reported.
    missingId: {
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

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.left_tv;
      TextView leftTv = ViewBindings.findChildViewById(rootView, id);
      if (leftTv == null) {
        break missingId;
      }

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

      id = R.id.right_tv;
      TextView rightTv = ViewBindings.findChildViewById(rootView, id);
      if (rightTv == null) {
        break missingId;
      }

      // Only reached once all seven lookups succeeded; the root must be a LinearLayout for the
      // cast.
      return new ActivityBatchSacnBinding((LinearLayout) rootView, headerLeft, headerRight,
          headerTitle, leftTv, recycler, refreshableView, rightTv);
    }
    // getResourceName resolves the saved id to its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
