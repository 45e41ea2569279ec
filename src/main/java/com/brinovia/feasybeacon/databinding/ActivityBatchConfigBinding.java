/*
 * Binds the views of the activity_batch_config layout to typed final fields so callers reach each
 * check box, edit field, label, group and switch without their own lookups. Both inflate overloads
 * build the tree from that layout and pass its root to bind, which looks up every child by ID in a
 * fixed order and only then calls the private constructor. On the first null lookup, bind throws
 * with that ID's resource name, so no binding holds a partial set of views. The header view is
 * wrapped in its own HeaderBinding, and the root must be a ConstraintLayout for the final cast.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;
import com.brinovia.feasybeacon.ui.view.SwitchButton;

/**
 * Instances come only from bind, directly or through inflate, and every public field is final, so
 * the references fixed at bind time stay the same for the binding's life.
 */
public final class ActivityBatchConfigBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its ConstraintLayout type rests on the cast in bind,
   * not on a check.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText gsensorAdvinEdit;

  @NonNull
  public final CheckBox gsensorCheckBox;

  @NonNull
  public final View gsensorDivider;

  @NonNull
  public final EditText gsensorDurationEdit;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so one call can
   * show or hide several views at once.
   */
  @NonNull
  public final Group gsensorGroup;

  @NonNull
  public final TextView gsensorLabel;

  @NonNull
  public final LinearLayout gsensorLayout;

  @NonNull
  public final EditText gsensorSensitivityEdit;

  /**
   * Guidelines only position other views in the ConstraintLayout and are not drawn, so they carry
   * no user input.
   */
  @NonNull
  public final Guideline guideline17;

  @NonNull
  public final Guideline guideline8;

  /**
   * A nested binding rather than a View: the header's own child views are reached through it, and
   * its root is the view found under R.id.header.
   */
  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final CheckBox intervalCheckBox;

  @NonNull
  public final View intervalDivider;

  @NonNull
  public final EditText intervalEdit;

  @NonNull
  public final TextView intervalLabel;

  @NonNull
  public final EditText keyAdvin;

  @NonNull
  public final CheckBox keyCheckBox;

  @NonNull
  public final View keyDivider;

  @NonNull
  public final EditText keyDuration;

  @NonNull
  public final Group keyGroup;

  @NonNull
  public final TextView keyLabel;

  /**
   * Named longRandGroup, unlike the longRange fields beside it; it maps to R.id.long_rand_group.
   */
  @NonNull
  public final Group longRandGroup;

  /**
   * SwitchButton is this app's own view class; the lookup in bind casts to it, so the layout must
   * declare that class or a subclass at long_range_button.
   */
  @NonNull
  public final SwitchButton longRangeButton;

  @NonNull
  public final CheckBox longRangeCheckBox;

  @NonNull
  public final View longRangeDivider;

  @NonNull
  public final TextView longRangeLabel;

  /**
   * Typed TextView although its name ends in Edit like the EditText fields, so callers get only
   * TextView methods here.
   */
  @NonNull
  public final TextView moduleEdit;

  @NonNull
  public final TextView moduleLabel;

  @NonNull
  public final CheckBox nameCheckBox;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final CheckBox pinCheckBox;

  @NonNull
  public final EditText pinEdit;

  @NonNull
  public final TextView pinLabel;

  /**
   * Maps to R.id.textView10; the lookup only requires a TextView or a subclass.
   */
  @NonNull
  public final TextView textView10;

  @NonNull
  public final SwitchButton tlmButton;

  @NonNull
  public final CheckBox tlmCheckBox;

  @NonNull
  public final View tlmDivider;

  @NonNull
  public final Group tlmGroup;

  @NonNull
  public final TextView tlmLabel;

  @NonNull
  public final CheckBox txPowerCheckBox;

  @NonNull
  public final TextView txPowerLabel;

  @NonNull
  public final Spinner txPowerSpinner;

  @NonNull
  public final EditText versionEnd;

  @NonNull
  public final TextView versionLabel;

  @NonNull
  public final EditText versionStart;

  /**
   * view, view2, view3, view5 and view6 are typed as plain View, so any view class in the layout
   * satisfies the lookup; there is no view4 field.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view5;

  @NonNull
  public final View view6;

  /**
   * Private, so the only path here is through bind after all lookups returned non-null; it only
   * copies its arguments into the final fields.
   */
  private ActivityBatchConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText gsensorAdvinEdit, @NonNull CheckBox gsensorCheckBox,
      @NonNull View gsensorDivider, @NonNull EditText gsensorDurationEdit,
      @NonNull Group gsensorGroup, @NonNull TextView gsensorLabel,
      @NonNull LinearLayout gsensorLayout, @NonNull EditText gsensorSensitivityEdit,
      @NonNull Guideline guideline17, @NonNull Guideline guideline8, @NonNull HeaderBinding header,
      @NonNull CheckBox intervalCheckBox, @NonNull View intervalDivider,
      @NonNull EditText intervalEdit, @NonNull TextView intervalLabel, @NonNull EditText keyAdvin,
      @NonNull CheckBox keyCheckBox, @NonNull View keyDivider, @NonNull EditText keyDuration,
      @NonNull Group keyGroup, @NonNull TextView keyLabel, @NonNull Group longRandGroup,
      @NonNull SwitchButton longRangeButton, @NonNull CheckBox longRangeCheckBox,
      @NonNull View longRangeDivider, @NonNull TextView longRangeLabel,
      @NonNull TextView moduleEdit, @NonNull TextView moduleLabel, @NonNull CheckBox nameCheckBox,
      @NonNull EditText nameEdit, @NonNull TextView nameLabel, @NonNull CheckBox pinCheckBox,
      @NonNull EditText pinEdit, @NonNull TextView pinLabel, @NonNull TextView textView10,
      @NonNull SwitchButton tlmButton, @NonNull CheckBox tlmCheckBox, @NonNull View tlmDivider,
      @NonNull Group tlmGroup, @NonNull TextView tlmLabel, @NonNull CheckBox txPowerCheckBox,
      @NonNull TextView txPowerLabel, @NonNull Spinner txPowerSpinner,
      @NonNull EditText versionEnd, @NonNull TextView versionLabel,
      @NonNull EditText versionStart, @NonNull View view, @NonNull View view2, @NonNull View view3,
      @NonNull View view5, @NonNull View view6) {
    // Assignments follow the parameter order, which matches the argument order in bind's
    // constructor call; swapping two same-typed arguments there would compile but store the wrong
    // views.
    this.rootView = rootView;
    this.gsensorAdvinEdit = gsensorAdvinEdit;
    this.gsensorCheckBox = gsensorCheckBox;
    this.gsensorDivider = gsensorDivider;
    this.gsensorDurationEdit = gsensorDurationEdit;
    this.gsensorGroup = gsensorGroup;
    this.gsensorLabel = gsensorLabel;
    this.gsensorLayout = gsensorLayout;
    this.gsensorSensitivityEdit = gsensorSensitivityEdit;
    this.guideline17 = guideline17;
    this.guideline8 = guideline8;
    this.header = header;
    this.intervalCheckBox = intervalCheckBox;
    this.intervalDivider = intervalDivider;
    this.intervalEdit = intervalEdit;
    this.intervalLabel = intervalLabel;
    this.keyAdvin = keyAdvin;
    this.keyCheckBox = keyCheckBox;
    this.keyDivider = keyDivider;
    this.keyDuration = keyDuration;
    this.keyGroup = keyGroup;
    this.keyLabel = keyLabel;
    this.longRandGroup = longRandGroup;
    this.longRangeButton = longRangeButton;
    this.longRangeCheckBox = longRangeCheckBox;
    this.longRangeDivider = longRangeDivider;
    this.longRangeLabel = longRangeLabel;
    this.moduleEdit = moduleEdit;
    this.moduleLabel = moduleLabel;
    this.nameCheckBox = nameCheckBox;
    this.nameEdit = nameEdit;
    this.nameLabel = nameLabel;
    this.pinCheckBox = pinCheckBox;
    this.pinEdit = pinEdit;
    this.pinLabel = pinLabel;
    this.textView10 = textView10;
    this.tlmButton = tlmButton;
    this.tlmCheckBox = tlmCheckBox;
    this.tlmDivider = tlmDivider;
    this.tlmGroup = tlmGroup;
    this.tlmLabel = tlmLabel;
    this.txPowerCheckBox = txPowerCheckBox;
    this.txPowerLabel = txPowerLabel;
    this.txPowerSpinner = txPowerSpinner;
    this.versionEnd = versionEnd;
    this.versionLabel = versionLabel;
    this.versionStart = versionStart;
    this.view = view;
    this.view2 = view2;
    this.view3 = view3;
    this.view5 = view5;
    this.view6 = view6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind; for inflate callers this is the inflated
    // layout root, attached or not.
    return rootView;
  }

  @NonNull
  public static ActivityBatchConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are not turned into LayoutParams and
    // the view is left unattached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatchConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching but still passes parent, letting the inflater build LayoutParams
    // of the parent's type; attaching separately means the binding gets the layout root rather
    // than the parent. attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_batch_config, parent, false);
    // This is the only place the view is added to parent; with false, the caller must attach it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatchConfigBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it still names the view that was not
    // found, which the message below reports.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, so the method
    // returns only when all lookups succeed. Lookups run in field-name order and stop at the first
    // miss: if both pin_edit and view6 were absent, only pin_edit would be reported.
    missingId: {
      id = R.id.gsensor_advin_edit;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when nothing matches. Its generic return is cast to the declared type, so a view of
      // another class under this ID throws ClassCastException here instead of breaking to the
      // message.
      EditText gsensorAdvinEdit = ViewBindings.findChildViewById(rootView, id);
      if (gsensorAdvinEdit == null) {
        break missingId;
      }

      id = R.id.gsensor_check_box;
      CheckBox gsensorCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (gsensorCheckBox == null) {
        break missingId;
      }

      id = R.id.gsensor_divider;
      View gsensorDivider = ViewBindings.findChildViewById(rootView, id);
      if (gsensorDivider == null) {
        break missingId;
      }

      id = R.id.gsensor_duration_edit;
      EditText gsensorDurationEdit = ViewBindings.findChildViewById(rootView, id);
      if (gsensorDurationEdit == null) {
        break missingId;
      }

      id = R.id.gsensor_group;
      Group gsensorGroup = ViewBindings.findChildViewById(rootView, id);
      if (gsensorGroup == null) {
        break missingId;
      }

      id = R.id.gsensor_label;
      TextView gsensorLabel = ViewBindings.findChildViewById(rootView, id);
      if (gsensorLabel == null) {
        break missingId;
      }

      id = R.id.gsensor_layout;
      LinearLayout gsensorLayout = ViewBindings.findChildViewById(rootView, id);
      if (gsensorLayout == null) {
        break missingId;
      }

      id = R.id.gsensor_sensitivity_edit;
      EditText gsensorSensitivityEdit = ViewBindings.findChildViewById(rootView, id);
      if (gsensorSensitivityEdit == null) {
        break missingId;
      }

      id = R.id.guideline17;
      Guideline guideline17 = ViewBindings.findChildViewById(rootView, id);
      if (guideline17 == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.header;
      // Looked up as a plain View because it stands for a nested layout; HeaderBinding.bind is
      // then applied to it at once, before the remaining lookups below run.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // An exception raised inside HeaderBinding.bind is not caught here and passes straight out
      // of this method.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.interval_check_box;
      CheckBox intervalCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (intervalCheckBox == null) {
        break missingId;
      }

      id = R.id.interval_divider;
      View intervalDivider = ViewBindings.findChildViewById(rootView, id);
      if (intervalDivider == null) {
        break missingId;
      }

      id = R.id.interval_edit;
      EditText intervalEdit = ViewBindings.findChildViewById(rootView, id);
      if (intervalEdit == null) {
        break missingId;
      }

      id = R.id.interval_label;
      TextView intervalLabel = ViewBindings.findChildViewById(rootView, id);
      if (intervalLabel == null) {
        break missingId;
      }

      id = R.id.key_advin;
      EditText keyAdvin = ViewBindings.findChildViewById(rootView, id);
      if (keyAdvin == null) {
        break missingId;
      }

      id = R.id.key_check_box;
      CheckBox keyCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (keyCheckBox == null) {
        break missingId;
      }

      id = R.id.key_divider;
      View keyDivider = ViewBindings.findChildViewById(rootView, id);
      if (keyDivider == null) {
        break missingId;
      }

      id = R.id.key_duration;
      EditText keyDuration = ViewBindings.findChildViewById(rootView, id);
      if (keyDuration == null) {
        break missingId;
      }

      id = R.id.key_group;
      Group keyGroup = ViewBindings.findChildViewById(rootView, id);
      if (keyGroup == null) {
        break missingId;
      }

      id = R.id.key_label;
      TextView keyLabel = ViewBindings.findChildViewById(rootView, id);
      if (keyLabel == null) {
        break missingId;
      }

      id = R.id.long_rand_group;
      Group longRandGroup = ViewBindings.findChildViewById(rootView, id);
      if (longRandGroup == null) {
        break missingId;
      }

      id = R.id.long_range_button;
      SwitchButton longRangeButton = ViewBindings.findChildViewById(rootView, id);
      // longRangeButton and tlmButton are the two SwitchButton lookups, and both need that class
      // or a subclass in the layout.
      if (longRangeButton == null) {
        break missingId;
      }

      id = R.id.long_range_check_box;
      CheckBox longRangeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (longRangeCheckBox == null) {
        break missingId;
      }

      id = R.id.long_range_divider;
      View longRangeDivider = ViewBindings.findChildViewById(rootView, id);
      if (longRangeDivider == null) {
        break missingId;
      }

      id = R.id.long_range_label;
      TextView longRangeLabel = ViewBindings.findChildViewById(rootView, id);
      if (longRangeLabel == null) {
        break missingId;
      }

      id = R.id.module_edit;
      // The cast checks only the declared TextView type, so an EditText at module_edit also passes
      // because it extends TextView.
      TextView moduleEdit = ViewBindings.findChildViewById(rootView, id);
      if (moduleEdit == null) {
        break missingId;
      }

      id = R.id.module_label;
      TextView moduleLabel = ViewBindings.findChildViewById(rootView, id);
      if (moduleLabel == null) {
        break missingId;
      }

      id = R.id.name_check_box;
      CheckBox nameCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (nameCheckBox == null) {
        break missingId;
      }

      id = R.id.name_edit;
      EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.name_label;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.pin_check_box;
      CheckBox pinCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (pinCheckBox == null) {
        break missingId;
      }

      id = R.id.pin_edit;
      EditText pinEdit = ViewBindings.findChildViewById(rootView, id);
      if (pinEdit == null) {
        break missingId;
      }

      id = R.id.pin_label;
      TextView pinLabel = ViewBindings.findChildViewById(rootView, id);
      if (pinLabel == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.tlm_button;
      SwitchButton tlmButton = ViewBindings.findChildViewById(rootView, id);
      if (tlmButton == null) {
        break missingId;
      }

      id = R.id.tlm_check_box;
      CheckBox tlmCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (tlmCheckBox == null) {
        break missingId;
      }

      id = R.id.tlm_divider;
      View tlmDivider = ViewBindings.findChildViewById(rootView, id);
      if (tlmDivider == null) {
        break missingId;
      }

      id = R.id.tlm_group;
      Group tlmGroup = ViewBindings.findChildViewById(rootView, id);
      if (tlmGroup == null) {
        break missingId;
      }

      id = R.id.tlm_label;
      TextView tlmLabel = ViewBindings.findChildViewById(rootView, id);
      if (tlmLabel == null) {
        break missingId;
      }

      id = R.id.tx_power_check_box;
      CheckBox txPowerCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (txPowerCheckBox == null) {
        break missingId;
      }

      id = R.id.tx_power_label;
      TextView txPowerLabel = ViewBindings.findChildViewById(rootView, id);
      if (txPowerLabel == null) {
        break missingId;
      }

      id = R.id.tx_power_spinner;
      // bind sets no adapter or selection on the spinner; that is left to whoever uses the
      // binding.
      Spinner txPowerSpinner = ViewBindings.findChildViewById(rootView, id);
      if (txPowerSpinner == null) {
        break missingId;
      }

      id = R.id.version_end;
      EditText versionEnd = ViewBindings.findChildViewById(rootView, id);
      if (versionEnd == null) {
        break missingId;
      }

      id = R.id.version_label;
      TextView versionLabel = ViewBindings.findChildViewById(rootView, id);
      if (versionLabel == null) {
        break missingId;
      }

      id = R.id.version_start;
      EditText versionStart = ViewBindings.findChildViewById(rootView, id);
      if (versionStart == null) {
        break missingId;
      }

      id = R.id.view;
      // Plain View lookups accept any view class, so only an absent ID can fail them.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; the cast to ConstraintLayout throws
      // ClassCastException if the layout root is another ViewGroup type, even though every child
      // was found.
      return new ActivityBatchConfigBinding((ConstraintLayout) rootView, gsensorAdvinEdit,
          gsensorCheckBox, gsensorDivider, gsensorDurationEdit, gsensorGroup, gsensorLabel,
          gsensorLayout, gsensorSensitivityEdit, guideline17, guideline8, binding_header,
          intervalCheckBox, intervalDivider, intervalEdit, intervalLabel, keyAdvin, keyCheckBox,
          keyDivider, keyDuration, keyGroup, keyLabel, longRandGroup, longRangeButton,
          longRangeCheckBox, longRangeDivider, longRangeLabel, moduleEdit, moduleLabel, nameCheckBox,
          nameEdit, nameLabel, pinCheckBox, pinEdit, pinLabel, textView10, tlmButton, tlmCheckBox,
          tlmDivider, tlmGroup, tlmLabel, txPowerCheckBox, txPowerLabel, txPowerSpinner, versionEnd,
          versionLabel, versionStart, view, view2, view3, view5, view6);
    }
    // Runs only after a break; getResourceName turns the saved ID into a name of the form
    // package:type/entry, for example one ending in id/view6 when that was the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here as a NullPointerException with that name appended, rather than
    // as a null field later on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
