/*
 * Binds an EditText and a TextView from interval_edit_view after inflate places the layout's views
 * directly into a parent the caller supplies. The binding's root is that parent. bind checks
 * interval_edit before intervalLabel and throws a NullPointerException naming whichever is missing
 * first.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;

import java.util.Objects;

public final class IntervalEditViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText intervalEdit;

  @NonNull
  public final TextView intervalLabel;

  private IntervalEditViewBinding(@NonNull View rootView, @NonNull EditText intervalEdit,
      @NonNull TextView intervalLabel) {
    this.rootView = rootView;
    this.intervalEdit = intervalEdit;
    this.intervalLabel = intervalLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IntervalEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The views are attached to parent and bind then searches parent itself, so a null parent is
    // reported here by name instead of failing later.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.interval_edit_view, parent);
    return bind(parent);
  }

  @NonNull
  public static IntervalEditViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.interval_edit;
      EditText intervalEdit = ViewBindings.findChildViewById(rootView, id);
      if (intervalEdit == null) {
        break missingId;
      }

      // R.id.intervalLabel is also looked up by GsensoSpinnerViewBinding; since lookups cover all
      // of rootView's descendants, a parent holding both layouts would bind whichever match is
      // found first.
      id = R.id.intervalLabel;
      TextView intervalLabel = ViewBindings.findChildViewById(rootView, id);
      if (intervalLabel == null) {
        break missingId;
      }

      return new IntervalEditViewBinding(rootView, intervalEdit, intervalLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
