/*
 * Binds the PIN entry dialog layout, holding its LinearLayout root plus the PIN field, two
 * buttons, three text views and a keyboard container as final fields. Both inflate overloads build
 * the tree from R.layout.dialog_pin_input and pass its root to bind, which resolves all seven
 * child ids before constructing the object. A binding therefore exists only when every view was
 * found; otherwise bind throws instead of returning a partial one.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;

public final class DialogPinInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final EditText inputPin;

  /**
   * A nested LinearLayout located by id under the root, separate from rootView.
   */
  @NonNull
  public final LinearLayout keyboardParent;

  @NonNull
  public final TextView showMac;

  @NonNull
  public final TextView showName;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final Button yes;

  private DialogPinInputBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull EditText inputPin, @NonNull LinearLayout keyboardParent,
      @NonNull TextView showMac, @NonNull TextView showName, @NonNull TextView tvDialogTitle,
      @NonNull Button yes) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.inputPin = inputPin;
    this.keyboardParent = keyboardParent;
    this.showMac = showMac;
    this.showName = showName;
    this.tvDialogTitle = tvDialogTitle;
    this.yes = yes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPinInputBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps default layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPinInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params;
    // attaching happens only in the step below.
    View root = inflater.inflate(R.layout.dialog_pin_input, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPinInputBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Ids are checked in this fixed order, so only the first absent one is reported: if show_mac
      // and yes were both missing, the message names show_mac.
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.input_pin;
      EditText inputPin = ViewBindings.findChildViewById(rootView, id);
      if (inputPin == null) {
        break missingId;
      }

      id = R.id.keyboardParent;
      LinearLayout keyboardParent = ViewBindings.findChildViewById(rootView, id);
      if (keyboardParent == null) {
        break missingId;
      }

      id = R.id.show_mac;
      TextView showMac = ViewBindings.findChildViewById(rootView, id);
      if (showMac == null) {
        break missingId;
      }

      id = R.id.show_name;
      TextView showName = ViewBindings.findChildViewById(rootView, id);
      if (showName == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.yes;
      Button yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // Casting requires the layout's root to be a LinearLayout.
      return new DialogPinInputBinding((LinearLayout) rootView, cancel, inputPin, keyboardParent,
          showMac, showName, tvDialogTitle, yes);
    }
    // getResourceName turns the numeric id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
