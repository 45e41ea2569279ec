/*
 * Binds the activity_ota layout to typed fields for its file-selection area, version and module
 * labels, progress views, reset checkbox, start button and shared header. Either inflate overload
 * inflates the layout, attaches it only if asked, and hands the root to bind. bind searches twenty
 * children in a fixed order and wraps the header with HeaderBinding.bind. It calls the private
 * constructor only when every lookup succeeded, so every field is non-null on any instance. The
 * first missing child stops the search with a NullPointerException naming it. getRoot returns the
 * LinearLayout root.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;
import com.brinovia.feasybeacon.ui.view.CircleNumberProgress;

public final class ActivityOtaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout OTAInfoLL;

  @NonNull
  public final TextView currentModule;

  @NonNull
  public final TextView currentVersion;

  @NonNull
  public final ImageButton downloadFileImg;

  @NonNull
  public final TextView downloadFileTv;

  @NonNull
  public final TextView exceptBLVersion;

  @NonNull
  public final TextView exceptModule;

  @NonNull
  public final TextView exceptVersion;

  @NonNull
  public final LinearLayout fileLinear;

  /**
   * Set from HeaderBinding.bind on the header view, so header children are reached through that
   * object.
   */
  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final TextView otaFileName;

  /**
   * Typed as CircleNumberProgress; the view under this id must be that class for bind to succeed.
   */
  @NonNull
  public final CircleNumberProgress otaProgress;

  @NonNull
  public final LinearLayout otaProgressLL;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CheckBox reset;

  @NonNull
  public final LinearLayout resetLL;

  /**
   * A ConstraintLayout nested inside the LinearLayout root; it is looked up like any other child
   * and is not the root.
   */
  @NonNull
  public final ConstraintLayout selectFileConstraint;

  @NonNull
  public final ImageButton selectFileImage;

  @NonNull
  public final TextView selectFileTv;

  @NonNull
  public final Button startOTA;

  /**
   * Private, with arguments in the same order as the lookups in bind; since bind is the only
   * caller and checks each value first, no field can be null.
   */
  private ActivityOtaBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout OTAInfoLL,
      @NonNull TextView currentModule, @NonNull TextView currentVersion,
      @NonNull ImageButton downloadFileImg, @NonNull TextView downloadFileTv,
      @NonNull TextView exceptBLVersion, @NonNull TextView exceptModule,
      @NonNull TextView exceptVersion, @NonNull LinearLayout fileLinear,
      @NonNull HeaderBinding header, @NonNull TextView otaFileName,
      @NonNull CircleNumberProgress otaProgress, @NonNull LinearLayout otaProgressLL,
      @NonNull ProgressBar progressBar, @NonNull CheckBox reset, @NonNull LinearLayout resetLL,
      @NonNull ConstraintLayout selectFileConstraint, @NonNull ImageButton selectFileImage,
      @NonNull TextView selectFileTv, @NonNull Button startOTA) {
    this.rootView = rootView;
    this.OTAInfoLL = OTAInfoLL;
    this.currentModule = currentModule;
    this.currentVersion = currentVersion;
    this.downloadFileImg = downloadFileImg;
    this.downloadFileTv = downloadFileTv;
    this.exceptBLVersion = exceptBLVersion;
    this.exceptModule = exceptModule;
    this.exceptVersion = exceptVersion;
    this.fileLinear = fileLinear;
    this.header = header;
    this.otaFileName = otaFileName;
    this.otaProgress = otaProgress;
    this.otaProgressLL = otaProgressLL;
    this.progressBar = progressBar;
    this.reset = reset;
    this.resetLL = resetLL;
    this.selectFileConstraint = selectFileConstraint;
    this.selectFileImage = selectFileImage;
    this.selectFileTv = selectFileTv;
    this.startOTA = startOTA;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller attaches getRoot() where it wants the screen shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here; parent only supplies layout parameters, and
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_ota, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtaBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that after a break it still identifies the child that was
    // not found.
    int id;
    // Each null lookup breaks to the throw below; the return inside runs only after all twenty
    // lookups succeed.
    missingId: {
      id = R.id.OTAInfoLL;
      LinearLayout OTAInfoLL = ViewBindings.findChildViewById(rootView, id);
      if (OTAInfoLL == null) {
        break missingId;
      }

      id = R.id.currentModule;
      TextView currentModule = ViewBindings.findChildViewById(rootView, id);
      if (currentModule == null) {
        break missingId;
      }

      id = R.id.currentVersion;
      TextView currentVersion = ViewBindings.findChildViewById(rootView, id);
      if (currentVersion == null) {
        break missingId;
      }

      id = R.id.download_file_img;
      ImageButton downloadFileImg = ViewBindings.findChildViewById(rootView, id);
      if (downloadFileImg == null) {
        break missingId;
      }

      id = R.id.download_file_tv;
      TextView downloadFileTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadFileTv == null) {
        break missingId;
      }

      id = R.id.exceptBLVersion;
      TextView exceptBLVersion = ViewBindings.findChildViewById(rootView, id);
      if (exceptBLVersion == null) {
        break missingId;
      }

      id = R.id.exceptModule;
      TextView exceptModule = ViewBindings.findChildViewById(rootView, id);
      if (exceptModule == null) {
        break missingId;
      }

      id = R.id.exceptVersion;
      TextView exceptVersion = ViewBindings.findChildViewById(rootView, id);
      if (exceptVersion == null) {
        break missingId;
      }

      id = R.id.file_linear;
      LinearLayout fileLinear = ViewBindings.findChildViewById(rootView, id);
      if (fileLinear == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // An exception from HeaderBinding.bind is not turned into the missing-view error; it
      // propagates as is, and the lookups after it never run.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.otaFileName;
      TextView otaFileName = ViewBindings.findChildViewById(rootView, id);
      if (otaFileName == null) {
        break missingId;
      }

      id = R.id.otaProgress;
      // The generic lookup is assigned to a CircleNumberProgress variable, so a view of another
      // class under this id throws ClassCastException here, not the NullPointerException below.
      CircleNumberProgress otaProgress = ViewBindings.findChildViewById(rootView, id);
      if (otaProgress == null) {
        break missingId;
      }

      id = R.id.otaProgressLL;
      LinearLayout otaProgressLL = ViewBindings.findChildViewById(rootView, id);
      if (otaProgressLL == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reset;
      CheckBox reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.resetLL;
      LinearLayout resetLL = ViewBindings.findChildViewById(rootView, id);
      if (resetLL == null) {
        break missingId;
      }

      id = R.id.select_file_constraint;
      ConstraintLayout selectFileConstraint = ViewBindings.findChildViewById(rootView, id);
      if (selectFileConstraint == null) {
        break missingId;
      }

      id = R.id.select_file_image;
      ImageButton selectFileImage = ViewBindings.findChildViewById(rootView, id);
      if (selectFileImage == null) {
        break missingId;
      }

      id = R.id.select_file_tv;
      TextView selectFileTv = ViewBindings.findChildViewById(rootView, id);
      if (selectFileTv == null) {
        break missingId;
      }

      id = R.id.startOTA;
      Button startOTA = ViewBindings.findChildViewById(rootView, id);
      if (startOTA == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException even when all children exist.
      return new ActivityOtaBinding((LinearLayout) rootView, OTAInfoLL, currentModule,
          currentVersion, downloadFileImg, downloadFileTv, exceptBLVersion, exceptModule,
          exceptVersion, fileLinear, binding_header, otaFileName, otaProgress, otaProgressLL,
          progressBar, reset, resetLL, selectFileConstraint, selectFileImage, selectFileTv,
          startOTA);
    }
    // Only the first gap in lookup order is reported. For example, if reset and startOTA are both
    // absent, the search stops at reset, and the message ends in id/reset without mentioning
    // startOTA.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
