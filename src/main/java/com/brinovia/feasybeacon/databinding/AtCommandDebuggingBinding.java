/*
 * Binds the at_command_debugging layout, whose root is a ConstraintLayout, to typed fields: two
 * text fields, two text views, two buttons, five guidelines and a nested header binding. Both
 * inflate overloads build the view tree without attaching it, add it to a parent only on request,
 * and hand the new root to bind. bind looks each view up in a fixed order, wraps the header view
 * in a Header1Binding, and throws naming the first missing id.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;

public final class AtCommandDebuggingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton clearDataAcb;

  @NonNull
  public final Guideline guideline14;

  @NonNull
  public final Guideline guideline15;

  @NonNull
  public final Guideline guideline16;

  @NonNull
  public final Guideline guideline17;

  @NonNull
  public final Guideline guideline18;

  /**
   * Holds a binding for the included header, not the bare header view found in bind.
   */
  @NonNull
  public final Header1Binding header;

  @NonNull
  public final AppCompatTextView receiveDataAtv;

  @NonNull
  public final EditText receiveDataEt;

  @NonNull
  public final AppCompatButton sendDataAcb;

  @NonNull
  public final AppCompatTextView sendDataAtv;

  @NonNull
  public final EditText sendDataEt;

  private AtCommandDebuggingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton clearDataAcb, @NonNull Guideline guideline14,
      @NonNull Guideline guideline15, @NonNull Guideline guideline16, @NonNull Guideline guideline17,
      @NonNull Guideline guideline18, @NonNull Header1Binding header,
      @NonNull AppCompatTextView receiveDataAtv, @NonNull EditText receiveDataEt,
      @NonNull AppCompatButton sendDataAcb, @NonNull AppCompatTextView sendDataAtv,
      @NonNull EditText sendDataEt) {
    this.rootView = rootView;
    this.clearDataAcb = clearDataAcb;
    this.guideline14 = guideline14;
    this.guideline15 = guideline15;
    this.guideline16 = guideline16;
    this.guideline17 = guideline17;
    this.guideline18 = guideline18;
    this.header = header;
    this.receiveDataAtv = receiveDataAtv;
    this.receiveDataEt = receiveDataEt;
    this.sendDataAcb = sendDataAcb;
    this.sendDataAtv = sendDataAtv;
    this.sendDataEt = sendDataEt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that builds a detached tree with no parent.
   */
  @NonNull
  public static AtCommandDebuggingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Pass attachToParent as true only together with a non-null parent, because the addView call
   * below needs a parent to add to.
   */
  @NonNull
  public static AtCommandDebuggingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets parent shape the root's layout parameters,
    // and leaves attachment to the explicit addView below.
    View root = inflater.inflate(R.layout.at_command_debugging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the inflated root rather than parent, so getRoot returns the layout's own
    // ConstraintLayout.
    return bind(root);
  }

  @NonNull
  public static AtCommandDebuggingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // A failed check breaks out with id naming the missing view. For example, if clear_data_acb
    // and guideline14 exist but guideline15 does not, id holds R.id.guideline15 at the break, and
    // the nine later lookups never run.
    missingId: {
      id = R.id.clear_data_acb;
      AppCompatButton clearDataAcb = ViewBindings.findChildViewById(rootView, id);
      if (clearDataAcb == null) {
        break missingId;
      }

      id = R.id.guideline14;
      Guideline guideline14 = ViewBindings.findChildViewById(rootView, id);
      if (guideline14 == null) {
        break missingId;
      }

      id = R.id.guideline15;
      Guideline guideline15 = ViewBindings.findChildViewById(rootView, id);
      if (guideline15 == null) {
        break missingId;
      }

      id = R.id.guideline16;
      Guideline guideline16 = ViewBindings.findChildViewById(rootView, id);
      if (guideline16 == null) {
        break missingId;
      }

      id = R.id.guideline17;
      Guideline guideline17 = ViewBindings.findChildViewById(rootView, id);
      if (guideline17 == null) {
        break missingId;
      }

      id = R.id.guideline18;
      Guideline guideline18 = ViewBindings.findChildViewById(rootView, id);
      if (guideline18 == null) {
        break missingId;
      }

      id = R.id.header;
      // Looked up as a plain View because here it is only checked for presence before being handed
      // to Header1Binding.bind.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Called as soon as the header is found, before the remaining lookups, so any exception it
      // raises comes out of here rather than through this method's missing-view message.
      Header1Binding binding_header = Header1Binding.bind(header);

      id = R.id.receive_data_atv;
      AppCompatTextView receiveDataAtv = ViewBindings.findChildViewById(rootView, id);
      if (receiveDataAtv == null) {
        break missingId;
      }

      id = R.id.receive_data_et;
      EditText receiveDataEt = ViewBindings.findChildViewById(rootView, id);
      if (receiveDataEt == null) {
        break missingId;
      }

      id = R.id.send_data_acb;
      AppCompatButton sendDataAcb = ViewBindings.findChildViewById(rootView, id);
      if (sendDataAcb == null) {
        break missingId;
      }

      id = R.id.send_data_atv;
      AppCompatTextView sendDataAtv = ViewBindings.findChildViewById(rootView, id);
      if (sendDataAtv == null) {
        break missingId;
      }

      id = R.id.send_data_et;
      EditText sendDataEt = ViewBindings.findChildViewById(rootView, id);
      if (sendDataEt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a ConstraintLayout,
      // even when every child was found.
      return new AtCommandDebuggingBinding((ConstraintLayout) rootView, clearDataAcb, guideline14,
          guideline15, guideline16, guideline17, guideline18, binding_header, receiveDataAtv,
          receiveDataEt, sendDataAcb, sendDataAtv, sendDataEt);
    }
    // Resolves the name only for the first missing id, so the successful path never touches
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
