/*
 * Holds typed references to every named view of the parameter screen layout, so callers avoid
 * repeated findViewById calls. inflate creates the tree from R.layout.activity_parmeter and hands
 * it to bind, which looks up each child in a fixed order and passes them all to the private
 * constructor. Construction fails as a whole if any one child is absent. The nested header include
 * is exposed as its own HeaderBinding rather than as a raw View, and all fields are final, so a
 * binding keeps pointing at the views found at bind time.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;
import com.brinovia.feasybeacon.ui.view.GsensorEditView;
import com.brinovia.feasybeacon.ui.view.IntervalEditView;
import com.brinovia.feasybeacon.ui.view.KeycfgEditView;
import com.brinovia.feasybeacon.ui.view.LabelButtonView;
import com.brinovia.feasybeacon.ui.view.LabelEditView;
import com.brinovia.feasybeacon.ui.view.LabelSpinnerView;

public final class ActivityParmeterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final Button atCommandDebuggingButton;

  @NonNull
  public final Button batchButton;

  @NonNull
  public final View gsensorDivider;

  @NonNull
  public final GsensorEditView gsensorEdit;

  /**
   * gsensorGroup, keyGroup, longRandGroup and tlmGroup are ConstraintLayout Group helpers; setting
   * a Group's visibility applies to every view it references in the layout, so a caller can show
   * or hide a set of views through one field.
   */
  @NonNull
  public final Group gsensorGroup;

  /**
   * header is a nested binding, not a View; reach the include's own views through its fields and
   * its root through header.getRoot().
   */
  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final View intervalDivider;

  @NonNull
  public final IntervalEditView intervalLabelEdit;

  @NonNull
  public final Group keyGroup;

  @NonNull
  public final View keycfgDivider;

  @NonNull
  public final KeycfgEditView keycfgEdit;

  @NonNull
  public final Group longRandGroup;

  @NonNull
  public final View longRangeDivider;

  @NonNull
  public final LabelButtonView longRangeLabelButton;

  @NonNull
  public final LabelEditView moduleLabelEdit;

  @NonNull
  public final LabelEditView nameLabelEdit;

  @NonNull
  public final Button otaButton;

  @NonNull
  public final RecyclerView parameterListview;

  @NonNull
  public final LabelEditView pinLabelEdit;

  @NonNull
  public final Button resettingButton;

  @NonNull
  public final View tlmDivider;

  @NonNull
  public final Group tlmGroup;

  @NonNull
  public final LabelButtonView tlmLabelButton;

  @NonNull
  public final LabelSpinnerView txPowerLabelSpinner;

  @NonNull
  public final LabelEditView versionLabelEdit;

  /**
   * view, view2, view3, view5 and view6 are bound as plain View, so only View methods are
   * available on them without a cast.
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

  private ActivityParmeterBinding(@NonNull ConstraintLayout rootView, @NonNull Button addButton,
      @NonNull Button atCommandDebuggingButton, @NonNull Button batchButton,
      @NonNull View gsensorDivider, @NonNull GsensorEditView gsensorEdit,
      @NonNull Group gsensorGroup, @NonNull HeaderBinding header, @NonNull View intervalDivider,
      @NonNull IntervalEditView intervalLabelEdit, @NonNull Group keyGroup,
      @NonNull View keycfgDivider, @NonNull KeycfgEditView keycfgEdit, @NonNull Group longRandGroup,
      @NonNull View longRangeDivider, @NonNull LabelButtonView longRangeLabelButton,
      @NonNull LabelEditView moduleLabelEdit, @NonNull LabelEditView nameLabelEdit,
      @NonNull Button otaButton, @NonNull RecyclerView parameterListview,
      @NonNull LabelEditView pinLabelEdit, @NonNull Button resettingButton,
      @NonNull View tlmDivider, @NonNull Group tlmGroup, @NonNull LabelButtonView tlmLabelButton,
      @NonNull LabelSpinnerView txPowerLabelSpinner, @NonNull LabelEditView versionLabelEdit,
      @NonNull View view, @NonNull View view2, @NonNull View view3, @NonNull View view5,
      @NonNull View view6) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.atCommandDebuggingButton = atCommandDebuggingButton;
    this.batchButton = batchButton;
    this.gsensorDivider = gsensorDivider;
    this.gsensorEdit = gsensorEdit;
    this.gsensorGroup = gsensorGroup;
    this.header = header;
    this.intervalDivider = intervalDivider;
    this.intervalLabelEdit = intervalLabelEdit;
    this.keyGroup = keyGroup;
    this.keycfgDivider = keycfgDivider;
    this.keycfgEdit = keycfgEdit;
    this.longRandGroup = longRandGroup;
    this.longRangeDivider = longRangeDivider;
    this.longRangeLabelButton = longRangeLabelButton;
    this.moduleLabelEdit = moduleLabelEdit;
    this.nameLabelEdit = nameLabelEdit;
    this.otaButton = otaButton;
    this.parameterListview = parameterListview;
    this.pinLabelEdit = pinLabelEdit;
    this.resettingButton = resettingButton;
    this.tlmDivider = tlmDivider;
    this.tlmGroup = tlmGroup;
    this.tlmLabelButton = tlmLabelButton;
    this.txPowerLabelSpinner = txPowerLabelSpinner;
    this.versionLabelEdit = versionLabelEdit;
    this.view = view;
    this.view2 = view2;
    this.view3 = view3;
    this.view5 = view5;
    this.view6 = view6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // rootView is the inflated root already cast to ConstraintLayout in bind, so callers need no
    // cast of their own.
    return rootView;
  }

  @NonNull
  public static ActivityParmeterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for standalone use: with no parent the root is not attached and gets no
    // LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParmeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false even when attachment is asked for makes inflate return
    // the new root rather than the parent, which bind needs; a non-null parent is still used to
    // build the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_parmeter, parent, false);
    if (attachToParent) {
      // Runs only when attaching; a null parent here throws NullPointerException, so
      // attachToParent true requires a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree that is already inflated by any means; rootView must be the ConstraintLayout
   * root of this layout, otherwise the final cast throws ClassCastException.
   */
  @NonNull
  public static ActivityParmeterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id being looked up, so when any lookup breaks out of this block the code
    // after it reports exactly that id; only the first missing view in this order is named, even
    // if several are absent.
    missingId: {
      id = R.id.add_button;
      // findChildViewById is generic, so the declared type is the cast target; if add_button maps
      // to something other than a Button, this line throws ClassCastException instead of the
      // missing-view error.
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.at_command_debugging_button;
      Button atCommandDebuggingButton = ViewBindings.findChildViewById(rootView, id);
      if (atCommandDebuggingButton == null) {
        break missingId;
      }

      id = R.id.batch_button;
      Button batchButton = ViewBindings.findChildViewById(rootView, id);
      if (batchButton == null) {
        break missingId;
      }

      id = R.id.gsensor_divider;
      View gsensorDivider = ViewBindings.findChildViewById(rootView, id);
      if (gsensorDivider == null) {
        break missingId;
      }

      id = R.id.gsensor_edit;
      GsensorEditView gsensorEdit = ViewBindings.findChildViewById(rootView, id);
      if (gsensorEdit == null) {
        break missingId;
      }

      id = R.id.gsensor_group;
      Group gsensorGroup = ViewBindings.findChildViewById(rootView, id);
      if (gsensorGroup == null) {
        break missingId;
      }

      id = R.id.header;
      // The include's root is fetched as a plain View and only then wrapped in its own binding
      // below.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // HeaderBinding.bind runs as soon as the header view is found, before the lookups that
      // follow; if a later id turns out to be missing, this binding is simply dropped along with
      // the others.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.interval_divider;
      View intervalDivider = ViewBindings.findChildViewById(rootView, id);
      if (intervalDivider == null) {
        break missingId;
      }

      id = R.id.interval_label_edit;
      IntervalEditView intervalLabelEdit = ViewBindings.findChildViewById(rootView, id);
      if (intervalLabelEdit == null) {
        break missingId;
      }

      id = R.id.key_group;
      Group keyGroup = ViewBindings.findChildViewById(rootView, id);
      if (keyGroup == null) {
        break missingId;
      }

      id = R.id.keycfg_divider;
      View keycfgDivider = ViewBindings.findChildViewById(rootView, id);
      if (keycfgDivider == null) {
        break missingId;
      }

      id = R.id.keycfg_edit;
      KeycfgEditView keycfgEdit = ViewBindings.findChildViewById(rootView, id);
      if (keycfgEdit == null) {
        break missingId;
      }

      id = R.id.long_rand_group;
      Group longRandGroup = ViewBindings.findChildViewById(rootView, id);
      if (longRandGroup == null) {
        break missingId;
      }

      id = R.id.long_range_divider;
      View longRangeDivider = ViewBindings.findChildViewById(rootView, id);
      if (longRangeDivider == null) {
        break missingId;
      }

      id = R.id.long_range_label_button;
      LabelButtonView longRangeLabelButton = ViewBindings.findChildViewById(rootView, id);
      if (longRangeLabelButton == null) {
        break missingId;
      }

      id = R.id.module_label_edit;
      LabelEditView moduleLabelEdit = ViewBindings.findChildViewById(rootView, id);
      if (moduleLabelEdit == null) {
        break missingId;
      }

      id = R.id.name_label_edit;
      LabelEditView nameLabelEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameLabelEdit == null) {
        break missingId;
      }

      id = R.id.ota_button;
      Button otaButton = ViewBindings.findChildViewById(rootView, id);
      if (otaButton == null) {
        break missingId;
      }

      id = R.id.parameter_listview;
      RecyclerView parameterListview = ViewBindings.findChildViewById(rootView, id);
      if (parameterListview == null) {
        break missingId;
      }

      id = R.id.pin_label_edit;
      LabelEditView pinLabelEdit = ViewBindings.findChildViewById(rootView, id);
      if (pinLabelEdit == null) {
        break missingId;
      }

      id = R.id.resetting_button;
      Button resettingButton = ViewBindings.findChildViewById(rootView, id);
      if (resettingButton == null) {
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

      id = R.id.tlm_label_button;
      LabelButtonView tlmLabelButton = ViewBindings.findChildViewById(rootView, id);
      if (tlmLabelButton == null) {
        break missingId;
      }

      id = R.id.tx_power_label_spinner;
      LabelSpinnerView txPowerLabelSpinner = ViewBindings.findChildViewById(rootView, id);
      if (txPowerLabelSpinner == null) {
        break missingId;
      }

      id = R.id.version_label_edit;
      LabelEditView versionLabelEdit = ViewBindings.findChildViewById(rootView, id);
      if (versionLabelEdit == null) {
        break missingId;
      }

      // Example: if every view up to version_label_edit is present but view is absent, id is
      // R.id.view when the block is left, and the message names that resource.
      id = R.id.view;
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

      // Reached only after all 31 child lookups succeed; the root itself is cast rather than
      // looked up.
      return new ActivityParmeterBinding((ConstraintLayout) rootView, addButton,
          atCommandDebuggingButton, batchButton, gsensorDivider, gsensorEdit, gsensorGroup,
          binding_header, intervalDivider, intervalLabelEdit, keyGroup, keycfgDivider, keycfgEdit,
          longRandGroup, longRangeDivider, longRangeLabelButton, moduleLabelEdit, nameLabelEdit,
          otaButton, parameterListview, pinLabelEdit, resettingButton, tlmDivider, tlmGroup,
          tlmLabelButton, txPowerLabelSpinner, versionLabelEdit, view, view2, view3, view5, view6);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry, so the
    // failure message names the view; it throws Resources.NotFoundException if the id has no
    // resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure type is NullPointerException, so only a catch for that type, not a custom
    // exception, intercepts a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
