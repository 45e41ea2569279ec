/*
 * Gives typed access to the three EditText fields, the TextView and the two Guidelines of
 * gsenso_spinner_view once they sit under a given parent. inflate adds the layout's views straight
 * into the caller's parent and then hands that same parent to bind. The binding's root is
 * therefore the parent rather than a freshly inflated view. bind resolves each view by ID in a
 * fixed order and either builds the binding or throws, naming the first ID it could not find.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;

import java.util.Objects;

public final class GsensoSpinnerViewBinding implements ViewBinding {
  /**
   * Holds the view given to bind; after inflate this is the caller's parent, which may also
   * contain views outside this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText advinEdit;

  @NonNull
  public final EditText durationEdit;

  @NonNull
  public final Guideline guideline23;

  @NonNull
  public final Guideline guideline27;

  @NonNull
  public final TextView intervalLabel;

  @NonNull
  public final EditText sensitivityEdit;

  private GsensoSpinnerViewBinding(@NonNull View rootView, @NonNull EditText advinEdit,
      @NonNull EditText durationEdit, @NonNull Guideline guideline23,
      @NonNull Guideline guideline27, @NonNull TextView intervalLabel,
      @NonNull EditText sensitivityEdit) {
    this.rootView = rootView;
    this.advinEdit = advinEdit;
    this.durationEdit = durationEdit;
    this.guideline23 = guideline23;
    this.guideline27 = guideline27;
    this.intervalLabel = intervalLabel;
    this.sensitivityEdit = sensitivityEdit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GsensoSpinnerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument LayoutInflater.inflate attaches to a non-null parent, and bind then
    // searches that parent, so a null parent is refused here with a named message before either
    // step.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.gsenso_spinner_view, parent);
    return bind(parent);
  }

  @NonNull
  public static GsensoSpinnerViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The order of the lookups decides which ID is reported: if both durationEdit and
    // intervalLabel are absent, the message names durationEdit because it is checked first.
    missingId: {
      id = R.id.advinEdit;
      EditText advinEdit = ViewBindings.findChildViewById(rootView, id);
      if (advinEdit == null) {
        break missingId;
      }

      id = R.id.durationEdit;
      EditText durationEdit = ViewBindings.findChildViewById(rootView, id);
      if (durationEdit == null) {
        break missingId;
      }

      id = R.id.guideline23;
      Guideline guideline23 = ViewBindings.findChildViewById(rootView, id);
      if (guideline23 == null) {
        break missingId;
      }

      id = R.id.guideline27;
      Guideline guideline27 = ViewBindings.findChildViewById(rootView, id);
      if (guideline27 == null) {
        break missingId;
      }

      id = R.id.intervalLabel;
      TextView intervalLabel = ViewBindings.findChildViewById(rootView, id);
      if (intervalLabel == null) {
        break missingId;
      }

      id = R.id.sensitivityEdit;
      EditText sensitivityEdit = ViewBindings.findChildViewById(rootView, id);
      if (sensitivityEdit == null) {
        break missingId;
      }

      return new GsensoSpinnerViewBinding(rootView, advinEdit, durationEdit, guideline23,
          guideline27, intervalLabel, sensitivityEdit);
    }
    // id still holds the value assigned just before the failing lookup, and getResourceName turns
    // it into a readable package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
