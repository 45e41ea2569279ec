/*
 * Wraps the dfu_name_fragment layout: two buttons and a text field, exposed as typed fields.
 * inflate creates the view tree and calls bind on its root. bind looks up close, confirm and
 * dfuName in that order. It constructs the binding only when all three are found, and otherwise
 * throws a NullPointerException naming the missing id.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;

public final class DfuNameFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button close;

  @NonNull
  public final Button confirm;

  /**
   * Its id is written dfuName in the layout, unlike the underscore-style ids used for the buttons,
   * so the lookup uses R.id.dfuName.
   */
  @NonNull
  public final EditText dfuName;

  private DfuNameFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button close,
      @NonNull Button confirm, @NonNull EditText dfuName) {
    this.rootView = rootView;
    this.close = close;
    this.confirm = confirm;
    this.dfuName = dfuName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DfuNameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is passed, so the inflated root has no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DfuNameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; addView does, so a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dfu_name_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DfuNameFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.dfuName;
      EditText dfuName = ViewBindings.findChildViewById(rootView, id);
      if (dfuName == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a LinearLayout for the
      // cast.
      return new DfuNameFragmentBinding((LinearLayout) rootView, close, confirm, dfuName);
    }
    // With both buttons present but the text field absent, this resolves id to a name ending in
    // id/dfuName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
