/*
 * Wraps the activity_feedback layout in a typed holder, so callers reach its child views through
 * fields instead of repeated findViewById calls. Control runs from either inflate overload into
 * bind, which is the only place an instance is built. bind looks up each required child in a fixed
 * order, wraps the included header with HeaderBinding.bind, and then calls the private
 * constructor. If any child is absent, no object is built and a NullPointerException names the
 * first missing view. getRoot hands back the ConstraintLayout that the caller places on screen.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton abnormalFunction;

  @NonNull
  public final RadioButton cooperation;

  @NonNull
  public final EditText dataEv;

  @NonNull
  public final Guideline guideline17;

  @NonNull
  public final Guideline guideline18;

  @NonNull
  public final Guideline guideline24;

  @NonNull
  public final Guideline guideline25;

  @NonNull
  public final Guideline guideline26;

  /**
   * Holds the result of HeaderBinding.bind on the included header view, not the raw View, so
   * header children are reached through that object.
   */
  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final RadioButton interfaceAbnormality;

  @NonNull
  public final RadioButton proposal;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final Button submit;

  private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton abnormalFunction, @NonNull RadioButton cooperation,
      @NonNull EditText dataEv, @NonNull Guideline guideline17, @NonNull Guideline guideline18,
      @NonNull Guideline guideline24, @NonNull Guideline guideline25,
      @NonNull Guideline guideline26, @NonNull HeaderBinding header,
      @NonNull RadioButton interfaceAbnormality, @NonNull RadioButton proposal,
      @NonNull RadioGroup radioGroup, @NonNull Button submit) {
    this.rootView = rootView;
    this.abnormalFunction = abnormalFunction;
    this.cooperation = cooperation;
    this.dataEv = dataEv;
    this.guideline17 = guideline17;
    this.guideline18 = guideline18;
    this.guideline24 = guideline24;
    this.guideline25 = guideline25;
    this.guideline26 = guideline26;
    this.header = header;
    this.interfaceAbnormality = interfaceAbnormality;
    this.proposal = proposal;
    this.radioGroup = radioGroup;
    this.submit = submit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no container layout parameters and the caller must
   * attach getRoot() itself.
   */
  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here in every case so the inflater never attaches the view; a non-null parent
    // only supplies layout parameters. Attachment happens below, and attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and reassigned before each lookup, so after a break it
    // still holds the id of the view that was not found.
    int id;
    // Any failed lookup breaks out of this block to the throw at the end; reaching the return
    // means all thirteen required views were found.
    missingId: {
      id = R.id.abnormal_function;
      RadioButton abnormalFunction = ViewBindings.findChildViewById(rootView, id);
      if (abnormalFunction == null) {
        break missingId;
      }

      id = R.id.cooperation;
      RadioButton cooperation = ViewBindings.findChildViewById(rootView, id);
      if (cooperation == null) {
        break missingId;
      }

      id = R.id.data_ev;
      EditText dataEv = ViewBindings.findChildViewById(rootView, id);
      if (dataEv == null) {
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

      id = R.id.guideline24;
      Guideline guideline24 = ViewBindings.findChildViewById(rootView, id);
      if (guideline24 == null) {
        break missingId;
      }

      id = R.id.guideline25;
      Guideline guideline25 = ViewBindings.findChildViewById(rootView, id);
      if (guideline25 == null) {
        break missingId;
      }

      id = R.id.guideline26;
      Guideline guideline26 = ViewBindings.findChildViewById(rootView, id);
      if (guideline26 == null) {
        break missingId;
      }

      id = R.id.header;
      // Fetched as a plain View and then passed to HeaderBinding.bind; an exception from that call
      // is not caught by this block and reaches the caller unchanged.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.interface_abnormality;
      RadioButton interfaceAbnormality = ViewBindings.findChildViewById(rootView, id);
      if (interfaceAbnormality == null) {
        break missingId;
      }

      id = R.id.proposal;
      RadioButton proposal = ViewBindings.findChildViewById(rootView, id);
      if (proposal == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException even when every child was found.
      return new ActivityFeedbackBinding((ConstraintLayout) rootView, abnormalFunction, cooperation,
          dataEv, guideline17, guideline18, guideline24, guideline25, guideline26, binding_header,
          interfaceAbnormality, proposal, radioGroup, submit);
    }
    // Turns the numeric id into its full resource name for the message. Example: if data_ev is
    // absent, the abnormal_function and cooperation lookups succeed, id then holds the data_ev id,
    // and the message ends in id/data_ev. Lookups after the first gap never run, so only one
    // missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
