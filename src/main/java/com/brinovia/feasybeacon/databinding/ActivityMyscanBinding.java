/*
 * Binds the activity_myscan layout: a camera PreviewView and a flash button inside a
 * RelativeLayout root. The inflate overloads feed bind, which requires both children and then
 * builds the object. A missing child makes bind throw a NullPointerException naming its id. The
 * root is exposed twice, once through getRoot and once as the rlparent field.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;

public final class ActivityMyscanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnOpenflash;

  @NonNull
  public final PreviewView pvCamera;

  /**
   * The same object as rootView, not a separate child, so changes made through rlparent also apply
   * to getRoot().
   */
  @NonNull
  public final RelativeLayout rlparent;

  private ActivityMyscanBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnOpenflash, @NonNull PreviewView pvCamera,
      @NonNull RelativeLayout rlparent) {
    this.rootView = rootView;
    this.btnOpenflash = btnOpenflash;
    this.pvCamera = pvCamera;
    this.rlparent = rlparent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyscanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyscanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater itself; addView below does it only on request and
    // needs a non-null parent then.
    View root = inflater.inflate(R.layout.activity_myscan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyscanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_openflash;
      AppCompatButton btnOpenflash = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenflash == null) {
        break missingId;
      }

      id = R.id.pv_camera;
      PreviewView pvCamera = ViewBindings.findChildViewById(rootView, id);
      if (pvCamera == null) {
        break missingId;
      }

      // Taken from rootView with a cast and no lookup, so it cannot trigger the missing-view
      // error; a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout rlparent = (RelativeLayout) rootView;

      return new ActivityMyscanBinding((RelativeLayout) rootView, btnOpenflash, pvCamera, rlparent);
    }
    // Only the two child lookups can reach this point; for example, a missing pv_camera gives a
    // message ending in id/pv_camera.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
