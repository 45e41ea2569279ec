/*
 * Binds the views of the activity_batch_modify layout: two radio buttons, a radio group, a
 * guideline, a recycler view and the nested header. inflate builds the tree and hands its root to
 * bind, which looks up each child by ID in turn and either builds the binding or throws, naming
 * the first missing ID.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;

/**
 * The radio fields and radioGroup are separate references; bind checks only that each ID exists,
 * not that the buttons sit within radioGroup.
 */
public final class ActivityBatchModifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton configRadio;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final RadioButton notConfigRadio;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * bind sets no adapter or layout manager on the recycler; it only supplies the reference.
   */
  @NonNull
  public final RecyclerView recycler;

  private ActivityBatchModifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton configRadio, @NonNull Guideline guideline2, @NonNull HeaderBinding header,
      @NonNull RadioButton notConfigRadio, @NonNull RadioGroup radioGroup,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.configRadio = configRadio;
    this.guideline2 = guideline2;
    this.header = header;
    this.notConfigRadio = notConfigRadio;
    this.radioGroup = radioGroup;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBatchModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatchModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds to parent only when asked, so bind receives the layout root; a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_batch_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatchModifyBinding bind(@NonNull View rootView) {
    int id;
    // Each miss breaks to the throw below with id still set to the failed lookup; for example, if
    // config_radio is absent, the message names it and no later lookup runs.
    missingId: {
      id = R.id.config_radio;
      RadioButton configRadio = ViewBindings.findChildViewById(rootView, id);
      if (configRadio == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is bound as soon as it is found, before not_config_radio and the later IDs are
      // checked.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.not_config_radio;
      RadioButton notConfigRadio = ViewBindings.findChildViewById(rootView, id);
      if (notConfigRadio == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new ActivityBatchModifyBinding((ConstraintLayout) rootView, configRadio, guideline2,
          binding_header, notConfigRadio, radioGroup, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
